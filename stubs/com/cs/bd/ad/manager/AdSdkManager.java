package com.cs.bd.ad.manager;

import com.cs.bd.ad.bean.AdModuleInfoBean;

/** Stand-in for the cs.bd ad SDK's manager: the listeners of an ad request. */
public class AdSdkManager {

    public interface ILoadAdvertDataListener {
        void onAdInfoFinish(boolean isCache, AdModuleInfoBean adModuleInfoBean);

        void onAdImageFinish(AdModuleInfoBean adModuleInfoBean);

        void onAdFail(int statusCode);

        void onAdShowed(Object adObject);

        void onAdClicked(Object adObject);

        void onAdClosed(Object adObject);
    }

    public interface IVLoadAdvertDataListener extends ILoadAdvertDataListener {
        void onVideoPlayFinish(Object adObject);
    }

    public interface IVSLoadAdvertDataListener extends IVLoadAdvertDataListener {
        void onSkippedVideo(Object adObject);
    }

    public interface ITickLoadAdvertDataListener extends ILoadAdvertDataListener {
        void onAdTick(Object adObject, long millisUntilFinished);
    }
}
