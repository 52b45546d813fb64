/*
 * Checks whether the buy-channel string that BuyChannelApi returns for the application context
 * contains the given code as a substring. Missing channel info, a null buy channel, or a null or
 * empty code each give false.
 */
package com.garvira.util;

import com.cs.bd.buychannel.BuyChannelApi;
import com.cs.bd.buychannel.data.bean.BuyChannelBean;
import com.garvira.application.SecureApplication;

public class ChannelChecker {
    public static boolean containsChannel(String channelCode) {
        BuyChannelBean buyChannelInfo = BuyChannelApi.getBuyChannelBean(SecureApplication.getAppContext());
        if (buyChannelInfo == null ||
                channelCode == null || channelCode.equals("") ||
                buyChannelInfo.getBuyChannel() == null) {
            return false;
        } else {
            return buyChannelInfo.getBuyChannel().contains(channelCode);
        }
    }
}
