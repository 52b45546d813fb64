// Stand-in for the buy-channel SDK's channel query (the code names it com.cs.bd.buychannel.a_2):
// calls back with the install's buy channel as BuyChannelApi resolves it.
package com.cs.bd.buychannel;

import android.app.Application;

public final class a_2 {

    public interface Callback {
        void onBuyChannel(String buyChannel);
    }

    private a_2() {
    }

    public static void a(Application application, Callback callback) {
        callback.onBuyChannel(BuyChannelApi.getBuyChannelBean(application).getBuyChannel());
    }
}
