package com.ralrobex.function.clean.config;

import com.garvira.data.AppConfig;
import com.ralrobex.core.AppComponents;
import com.ralrobex.privacy.PrivacyConsent;

/**
 * The app's flags around cleaning and the first runs, kept in the app's preferences.
 */
public final class CleanConfig {

    private static final String KEY_SHOW_GUIDE = "key_show_guide";
    private static final String KEY_WALLPAPER_CHECK = "key_need_wallpaper_check";
    private static final String KEY_LAST_BOOST_TIME = "key_last_boost_time";

    private CleanConfig() {
    }

    /** True while the user has not agreed to the privacy policy. */
    public static boolean shouldShowPrivacy() {
        return !PrivacyConsent.isAgreed();
    }

    /** True until the main screen's one-time guide has run. */
    public static boolean shouldShowGuide() {
        return AppComponents.getInstance().getPreferences().getBoolean(KEY_SHOW_GUIDE, true);
    }

    public static void clearShowGuide() {
        AppComponents.getInstance().getPreferences().putBoolean(KEY_SHOW_GUIDE, false);
    }

    /** Installs that came through a paid channel run in commerce mode. */
    public static boolean isCommerceMode() {
        return AppConfig.getInstance().isBuyChannelValid();
    }

    public static void recordBoost() {
        AppComponents.getInstance().getPreferences().putLong(KEY_LAST_BOOST_TIME, System.currentTimeMillis());
    }

    public static boolean isFirstClean() {
        return com.ralrobex.function.clean.core.CleanConfig.isFirstClean();
    }

    public static boolean hasCleanRecord() {
        return !isFirstClean();
    }

    /** True while a wallpaper set from the clean flow still waits for its check on the home page. */
    public static boolean needWallpaperCheck() {
        return AppComponents.getInstance().getPreferences().getBoolean(KEY_WALLPAPER_CHECK, false);
    }

    public static void clearWallpaperCheck() {
        AppComponents.getInstance().getPreferences().putBoolean(KEY_WALLPAPER_CHECK, false);
    }
}
