/*
 * Hands out the exit and home ad singletons, each bound to a placement number chosen by test mode.
 * The number only counts on the first call, because those singletons keep the position they were
 * created with.
 */
package com.ralrobex.ad.commerce;

import com.garvira.data.AppConfig;

public class AdSlotProvider {
    private static int getExitPosId() {
        return AppConfig.getInstance().isTestMode() ? 719 : 8901;
    }

    public static ExitCommerceAd getExitAd() {
        return ExitCommerceAd.getInstance(CommerceAdHelper.getDummyActivity(), getExitPosId());
    }

    private static int getHomePosId() {
        return AppConfig.getInstance().isTestMode() ? 721 : 8903;
    }

    public static BaseCommerceAd getHomeAd() {
        return HomeCommerceAd.getInstance(CommerceAdHelper.getDummyActivity(), getHomePosId());
    }

}
