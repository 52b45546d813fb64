// Stand-in for the buy-channel SDK's channel query: calls back with the install's buy channel as
// BuyChannelApi resolves it.
package com.cs.bd.buychannel;

import android.app.Application;

public final class BuyChannelQuery {

    public interface Callback {
        void onBuyChannel(String buyChannel);
    }

    private BuyChannelQuery() {
    }

    public static void requestBuyChannel(Application application, Callback callback) {
        callback.onBuyChannel(BuyChannelApi.getBuyChannelBean(application).getBuyChannel());
    }
}
