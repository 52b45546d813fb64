/*
 * Posts InformEvent on the global bus from a periodic task, on each run that finds the attribution
 * already resolved.
 */
package com.garvira.buysdk;

import com.cs.bd.buychannel.BuyChannelApi;
import com.garvira.application.SecureApplication;

/**
 * The buy (install attribution) SDK's hook in the app: its periodic task reads the attribution
 * again and, once it is resolved, informs the subscribers on the global bus with an InformEvent.
 */
public final class BuySdkManager {

    private BuySdkManager() {
    }

    /**
     * The event carries no data. Subscribers read the attribution themselves.
     */
    public static class InformEvent {
    }

    public static final class ScheduledTask {

        private ScheduledTask() {
        }

        public static void run() {
            // A new event is posted on every run while the bean is valid, so subscribers may get
            // it more than once.
            if (BuyChannelApi.getBuyChannelBean(SecureApplication.getAppContext()).isValid()) {
                SecureApplication.getGlobalEventBus().post(new InformEvent());
            }
        }
    }
}
