// Stand-in for the maker's statistics SDK client (com.cs.statistic.StatisticsManager): its upload
// records each event it is given, with its function id and fields, to the log (tag
// "StatisticsManager"). This host has no Google advertising id.
package com.cs.statistic;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class StatisticsManager {

    public static final String TAG = "StatisticsManager";

    private StatisticsManager() {
    }

    public static String getGoogleAdID(Context context) {
        return "";
    }

    public static void upload(int functionId, Map<String, String> fields) {
        Log.i(TAG, "upload function_id=" + functionId + " " + fields);
    }
}
