package com.baidu.mobads.nativecpu;

import android.content.Context;
import android.view.View;

import adstandin.PlaceholderAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu content-union SDK's feed loader: a load answers on the main thread with a
 * page of placeholder items, every fifth one an ad. No network.
 */
public class NativeCPUManager {
    private final CPUAdListener listener;
    private int pageSize = 10;

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> items);

        void onAdError(String msg, int code);

        void onNoAd(String msg, int code);

        void onAdStatusChanged(String status);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdClick();
    }

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
    }

    public void setRequestTimeoutMillis(int millis) {
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Page, channel and refresh are ignored and the load never fails, whereas the real SDK fetches
     * that page of that channel and can answer onAdError or onNoAd.
     */
    public void loadAd(int page, int channel, boolean refresh) {
        PlaceholderAd.post(() -> {
            List<IBasicCPUData> items = new ArrayList<>();
            for (int i = 0; i < pageSize; i++) {
                items.add(new Item(i % 5 == 4 ? "ad" : "news"));
            }
            listener.onAdLoaded(items);
        });
    }

    private class Item implements IBasicCPUData {
        private final String type;

        Item(String type) {
            this.type = type;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public void onImpression(View view) {
        }

        @Override
        public void handleClick(View view) {
            if ("ad".equals(type)) {
                listener.onAdClick();
            }
        }
    }
}
