// Stand-in for the maker's commerce library app helper (com.cs.bd.commerce.util.AppUtils).
package com.cs.bd.commerce.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public final class AppUtils {

    private AppUtils() {
    }

    /** Package of the home screen app, or "" when none is set. */
    public static String getDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        return info == null || info.activityInfo == null ? "" : info.activityInfo.packageName;
    }
}
