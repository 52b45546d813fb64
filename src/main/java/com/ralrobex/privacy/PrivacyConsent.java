/*
 * Reads and writes the user's privacy agreement as a boolean in the preferences held by
 * AppComponents. It also stores the agreement time and announces it on the global event bus.
 */
package com.ralrobex.privacy;

import com.garvira.application.SecureApplication;
import com.ralrobex.core.AppComponents;
import com.ralrobex.eventbus.event.UserStateEvent;

/**
 * Whether the user has agreed to the privacy policy, kept in the app's preferences.
 */
public final class PrivacyConsent {

    private static final String KEY_AGREED = "key_privacy_agreed";
    private static final String KEY_AGREED_TIME = "key_privacy_agreed_time";

    private PrivacyConsent() {
    }

    public static boolean isAgreed() {
        return AppComponents.getInstance().getPreferences().getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(boolean agreed) {
        AppComponents.getInstance().getPreferences().putBoolean(KEY_AGREED, agreed);
    }

    /**
     * Keeps when the user agreed and tells the global bus (UserStateEvent).
     */
    public static void recordAgreement() {
        // recordAgreement never sets the agreed flag, so a caller that wants isAgreed to turn true
        // must call setAgreed as well.
        AppComponents.getInstance().getPreferences().putLong(KEY_AGREED_TIME, System.currentTimeMillis());
        SecureApplication.getGlobalEventBus().post(new UserStateEvent());
    }
}
