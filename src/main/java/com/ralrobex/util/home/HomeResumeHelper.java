/*
 * Stores the current wall-clock time in the app preferences each time the home page resumes.
 */
package com.ralrobex.util.home;

import com.ralrobex.core.AppComponents;

/**
 * Keeps when the home page was last resumed.
 */
public final class HomeResumeHelper {

    private static final String KEY_RESUME_TIME = "key_home_resume_time";

    private HomeResumeHelper() {
    }

    public static void onResume() {
        AppComponents.getInstance().getPreferences().putLong(KEY_RESUME_TIME, System.currentTimeMillis());
    }
}
