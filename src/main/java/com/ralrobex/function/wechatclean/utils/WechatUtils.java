/*
 * Asks the shared AppPackageChecker whether one fixed package name is installed; the answer
 * depends on the package name alone.
 */
package com.ralrobex.function.wechatclean.utils;

import android.content.Context;

import com.ralrobex.app.AppPackageChecker;

/**
 * WeChat on this phone.
 */
public final class WechatUtils {

    private WechatUtils() {
    }

    public static boolean isWechatInstalled(Context context) {
        return AppPackageChecker.getInstance().isAppInstalled("com.tencent.mm");
    }
}
