package com.ralrobex.function.wechatclean.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * WeChat on this phone.
 */
public final class WechatUtils {

    private WechatUtils() {
    }

    public static boolean isWechatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
