// Stand-in for the maker's commerce library HTTP-header helper (com.cs.bd.commerce.util.http.HttpHeadUtil):
// the app's version code from PackageManager.
package com.cs.bd.commerce.util.http;

import android.content.Context;
import android.content.pm.PackageManager;

public final class HttpHeadUtil {

    private HttpHeadUtil() {
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
