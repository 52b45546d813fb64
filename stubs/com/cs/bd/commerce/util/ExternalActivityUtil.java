// Stand-in for the maker's commerce library helper that opens an activity from outside the app's
// screens (com.cs.bd.commerce.util.ExternalActivityUtil).
package com.cs.bd.commerce.util;

import android.content.Context;
import android.content.Intent;

public final class ExternalActivityUtil {

    private ExternalActivityUtil() {
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
