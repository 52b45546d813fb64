// Stand-in for the maker's buy-channel SDK result (com.cs.bd.buychannel.data.bean.BuyChannelBean):
// the install's attribution channel and whether it is resolved.
package com.cs.bd.buychannel.data.bean;

public class BuyChannelBean {

    private final String buyChannel;
    private final boolean valid;

    public BuyChannelBean(String buyChannel, boolean valid) {
        this.buyChannel = buyChannel;
        this.valid = valid;
    }

    public String getBuyChannel() {
        return buyChannel;
    }

    public boolean isValid() {
        return valid;
    }
}
