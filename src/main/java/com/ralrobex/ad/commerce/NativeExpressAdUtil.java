/*
 * Handles raw ad objects that may be either a single TTNativeExpressAd or a list of them.
 */
package com.ralrobex.ad.commerce;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import flow.frame.util.CollectionUtils;

import java.util.List;

public class NativeExpressAdUtil {
    private static boolean initialized = false;


    /**
     * For a list, only the first element is considered. If that element is not an express ad, the
     * result is null even if later elements are.
     */
    public static TTNativeExpressAd toExpressAd(Object ad) {
        if (ad instanceof List) {
            ad = flow.frame.util.ListUtils.first(((List) ad));
        }
        if (ad instanceof TTNativeExpressAd) {
            return (TTNativeExpressAd) ad;
        }
        return null;
    }

    /**
     * Every express ad in a list is destroyed, and elements of other types are skipped.
     */
    public static void destroyAd(Object ad) {
        if (ad instanceof List) {
            for (Object item : ((List) ad)) {
                if (item instanceof TTNativeExpressAd) {
                    ((TTNativeExpressAd) item).destroy();
                }
            }
        } else if (ad instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) ad).destroy();
        }
    }

}
