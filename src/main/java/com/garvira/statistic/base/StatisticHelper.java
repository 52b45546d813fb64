/*
 * Reports an ad impression as a function 2107 event whose object is the calling context's package
 * name.
 */
package com.garvira.statistic.base;

import android.content.Context;

/**
 * Statistics shared by the ad views.
 */
public class StatisticHelper extends BaseStatistic {

    /** An ad row of a feed was shown. */
    public static void reportAdImpression(Context context) {
        upload(new EventBuilder().setFunctionId(2107).setOperation("ad_impression").setObject(context.getPackageName()));
    }
}
