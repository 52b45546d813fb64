// Stand-in for the maker's buy-channel (install attribution) SDK (com.cs.bd.buychannel.BuyChannelApi):
// no attribution service is reachable here, so every install reads as an organic one, resolved.
package com.cs.bd.buychannel;

import android.content.Context;

import com.cs.bd.buychannel.data.bean.BuyChannelBean;

public final class BuyChannelApi {

    private static final BuyChannelBean ORGANIC = new BuyChannelBean("organic", true);

    private BuyChannelApi() {
    }

    public static BuyChannelBean getBuyChannelBean(Context context) {
        return ORGANIC;
    }
}
