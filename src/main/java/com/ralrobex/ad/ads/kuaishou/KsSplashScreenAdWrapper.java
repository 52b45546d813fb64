/*
 * The SDK listener is attached only when fillContainer runs. The fragment the SDK builds then
 * takes the container's ID slot, and its callbacks become notifyAdShow, notifyAdClick and
 * notifyAdClose. A normal end, a skip and an unusable context all report a close, so the caller's
 * close handling covers those three outcomes. A show error alone reports nothing.
 */
package com.ralrobex.ad.ads.kuaishou;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ViewGroup;

import com.ralrobex.ad.ads.listener.AbstractSplashAd;
import com.ralrobex.ad.ads.listener.SplashAdProvider;
import com.ralrobex.ad.ads.listener.SplashCallback;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Splash ad shown as an SDK fragment inside the container. It records show, click and close from
 * the fragment's callbacks.
 */
public class KsSplashScreenAdWrapper extends AbstractSplashAd<SplashCallback, KsSplashScreenAd> implements SplashAdProvider {

    public KsSplashScreenAdWrapper(AdModuleInfoBean adModuleInfoBean, int index) {
        super(adModuleInfoBean, index);
    }

    /**
     * This is left empty because events are wired in fillContainer, so an ad that is never placed
     * reports nothing.
     */
    @Override
    protected void bindAdObject(KsSplashScreenAd obj) {

    }

    /**
     * adObject must be set before this runs, since it is read without a null check. The container
     * also needs a view ID present in the activity's layout, because the transaction finds the
     * container by that ID.
     */
    @Override
    public void fillContainer(ViewGroup container) {
        // The splash is shown as a fragment, so a FragmentActivity is needed
        if (container.getContext() instanceof FragmentActivity) {
            // The fragment replaces whatever sits in the container's ID slot. The commit allows
            // state loss, so it does not throw after the activity state is saved.
            Log.i("fillContainer: ", "containerId:" + container.getId());
            Log.i("fillContainer: ", "mAdObj:" + adObject.toString());
            ((FragmentActivity) container.getContext()).getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), adObject.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            notifyAdClick();
                            Log.i("ContainerLisener: ", "clicked");
                        }

                        @Override
                        public void onAdShowError(int code, String msg) {
                            // Show errors are only logged; no show or close is recorded.
                            Log.i("ContainerLisener: ", msg);

                        }

                        @Override
                        public void onAdShowEnd() {
                            notifyAdClose();
                            Log.i("ContainerLisener: ", "end");

                        }

                        @Override
                        public void onAdShowStart() {
                            // Start is the only event mapped to a show, so a splash that fails to
                            // show is never counted as shown.
                            notifyAdShow();
                            Log.i("ContainerLisener: ", "start");

                        }

                        @Override
                        public void onSkippedAd() {
                            // A skip counts as a close, the same as a normal end.
                            notifyAdClose();
                            Log.i("ContainerLisener: ", "ski");

                        }

                    }))
                    .commitAllowingStateLoss();
        } else {
            // Without a FragmentActivity nothing is shown; the failure is logged and reported as a
            // close, so the caller does not wait for the splash.
            Log.i("error", "container.getContext is not FragmentActivity");
            // In this case a close is reported with no show before it.
            notifyAdClose();
        }
    }
}
