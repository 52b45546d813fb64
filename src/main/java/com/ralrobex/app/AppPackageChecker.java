/*
 * Checks installation by asking the package manager for the package's info with no flags. Success
 * means the app is installed, and NameNotFoundException means it is not.
 */
package com.ralrobex.app;

import android.content.pm.PackageManager;

import com.garvira.application.SecureApplication;

/**
 * Tells whether an app is installed on the device.
 */
public class AppPackageChecker {

    /**
     * One shared instance, created eagerly; it holds no state.
     */
    private static final AppPackageChecker INSTANCE = new AppPackageChecker();

    public static AppPackageChecker getInstance() {
        return INSTANCE;
    }

    public boolean isAppInstalled(String packageName) {
        try {
            SecureApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
