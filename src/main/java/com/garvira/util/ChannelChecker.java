package com.garvira.util;

import com.cs.bd.buychannel.BuyChannelManager;
import com.cs.bd.buychannel.data.model.BuyChannelInfo;
import com.garvira.application.SecureApplication;

public class ChannelChecker {
    /**
     * Substring match, not equality; a null or empty code, or missing channel info, gives false.
     */
    public static boolean containsChannel(String channelCode) {
        BuyChannelInfo buyChannelInfo = BuyChannelManager.getBuyChannelInfo(SecureApplication.getAppContext());
        if (buyChannelInfo == null ||
                channelCode == null || channelCode.equals("") ||
                buyChannelInfo.getBuyChannel() == null) {
            return false;
        } else {
            return buyChannelInfo.getBuyChannel().contains(channelCode);
        }
    }
}
