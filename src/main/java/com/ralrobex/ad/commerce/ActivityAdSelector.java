/*
 * Picks the placement number for the shared banner ad and returns the banner singleton set to it.
 * A secure clean state always uses fixed numbers by test mode; otherwise a non-zero module id from
 * the keyword trigger manager wins.
 */
package com.ralrobex.ad.commerce;

import com.ralrobex.function.clean.activity.CleanStateHolder;
import com.ralrobex.function.clean.activity.KeywordTriggerManager;
import com.garvira.data.AppConfig;
import com.garvira.util.SecureUtils;

public class ActivityAdSelector {
    private static int getPlacementId() {
        if (SecureUtils.isSecure(CleanStateHolder.getInstance().getState())) {
            return AppConfig.getInstance().isTestMode() ? 787 : 9939;
        } else {
            // Example: with module id 0 outside test mode the result is 8699, while a module id of
            // 42 is returned as is even in test mode.
            return KeywordTriggerManager.getInstance().getModuleId7() != 0 ? KeywordTriggerManager.getInstance().getModuleId7()
                    : AppConfig.getInstance().isTestMode() ? 787 : 8699;
        }
    }

    public static BaseCommerceAd getAd() {
        return BannerCommerceAd.getInstance(CommerceAdHelper.getDummyActivity(), getPlacementId());
    }

}
