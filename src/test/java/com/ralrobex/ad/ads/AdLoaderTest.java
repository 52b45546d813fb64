/*
 * Exercises ThirdPartyAdLoader across data sources and ad types inside UsageDemoActivity. load()
 * asks for module 779 with a single source and type pair, idles the main looper so the callbacks
 * land, and returns the first binding or null. Listener callbacks and failure codes are written in
 * order to the shared events list, which most tests compare as a whole. SDK shadows stand in for
 * the SDKs answering with no ad.
 */
package com.ralrobex.ad.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstandin.AdPageActivity;

import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.ad.params.AdSet;
import com.cs.bd.ad.sdk.TouTiaoAdCfg;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdInfoBean;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.ralrobex.ad.ads.callback.VideoAdShower;
import com.ralrobex.ad.ads.core.interstitial.InterstitialListener;
import com.ralrobex.ad.ads.core.interstitial.InterstitialShower;
import com.ralrobex.ad.ads.core.nativead.NativeAdContent;
import com.ralrobex.ad.ads.gdt.*;
import com.ralrobex.ad.ads.kuaishou.*;
import com.ralrobex.ad.ads.listener.SplashAdProvider;
import com.ralrobex.ad.ads.listener.SplashCallback;
import com.ralrobex.ad.ads.provider.*;
import com.ralrobex.ad.ads.splash.TtSplashProvider;
import com.ralrobex.ad.ads.type.video.VideoPlayListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    private Activity activity;
    /**
     * Filled by both the load listener and Recorder, and never cleared between loads except where
     * a test does it explicitly.
     */
    private final List<String> events = new ArrayList<>();
    private List<? extends AdBinding> loaded;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UsageDemoActivity.class).setup().get();
    }

    private AdBinding load(int dataSource, int advType, TouTiaoAdCfg touTiaoAdCfg) {
        // The same module id 779 is the key of the view list in the express interstitial bean
        // further down.
        AdRequestBuilder builder = new AdRequestBuilder(779);
        builder.supportAdTypeArray(new AdSet.Builder().add(new AdSet.AdType(dataSource, advType)).build())
                .touTiaoAdCfg(touTiaoAdCfg);
        // Reset on every load so that a failed load returns null rather than the previous test's
        // result.
        loaded = null;
        ThirdPartyAdLoader.INSTANCE.loadAd(activity, builder, new AdLoadListener() {
            @Override
            public void onAdLoaded(List<? extends AdBinding> ads) {
                loaded = ads;
            }

            @Override
            public void onAdLoadFailed(int errorCode) {
                events.add("failed " + errorCode);
            }
        });
        shadowOf(getMainLooper()).idle();
        // Only the first binding is returned, even if the loader delivers more than one.
        return loaded == null ? null : loaded.get(0);
    }

    @Test
    public void eachSourceAndTypeGivesTheFactorysWrapperFilledWithTheSdkAd() {
        // Each row is a source, a type and the wrapper class expected for that pair. Source 62
        // gives GdtBannerAd for both type 1 and type 5.
        Object[][] cases = {{62, 1, GdtBannerAd.class}, {62, 2, GdtInterstitialAd.class}, {62, 3, GdtNativeAd.class},
                {62, 4, GdtRewardVideoAd.class}, {62, 5, GdtBannerAd.class}, {62, 8, GdtSplashAd.class},
                {64, 4, RewardVideoProvider.class}, {64, 6, FullScreenVideoProvider.class}, {64, 7, NativeFeedAdProvider.class},
                {64, 8, SplashCountdownProvider.class}, {64, 10, PlainBannerProvider.class}, {64, 11, DrawProvider.class},
                {69, 4, KsRewardVideoAdWrapper.class}, {69, 8, KsSplashScreenAdWrapper.class}, {69, 11, KsDrawAdWrapper.class},
                {70, 8, TtSplashProvider.class}};
        for (Object[] c : cases) {
            AdBinding ad = load((Integer) c[0], (Integer) c[1], null);
            assertEquals(c[0] + "/" + c[1], c[2], ad.getClass());
            // A non-null ad object shows that the wrapper holds the SDK's own ad and not an empty
            // shell.
            assertNotNull(((AbstractAd) ad).getAdObject());
        }
        // With draw express turned on in the TouTiao config, source 64 type 11 yields
        // ExpressVideoBannerProvider instead of DrawProvider.
        TouTiaoAdCfg express = new TouTiaoAdCfg(new AdSlot.Builder().build());
        express.setUseDrawAdExpress(true);
        assertEquals(ExpressVideoBannerProvider.class, load(64, 11, express).getClass());
    }

    @Test
    public void aTypeWithNoSelfLoaderFailsWithMinus100() {
        load(69, 7, null);
        // Source 69 with type 7 must report exactly one failure, with code -100.
        assertEquals(Collections.singletonList("failed -100"), events);
    }

    @Test
    public void splashShowsInTheContainerAndItsCountdownEndsWithTickOver() {
        ViewGroup container = activity.findViewById(com.garvira.R.id.container);
        SplashAdProvider splash = (SplashAdProvider) load(69, 8, null);
        splash.setAdListener(new Recorder());
        splash.fillContainer(container);
        shadowOf(getMainLooper()).idle();
        // The splash is the last child added to the container. Clicking it records "clicked", and
        // its child at index 1 closes it.
        View ad = container.getChildAt(container.getChildCount() - 1);
        ad.performClick();
        ((ViewGroup) ad).getChildAt(1).performClick();
        assertEquals(Arrays.asList("shown", "clicked", "closed"), events);

        events.clear();
        SplashAdProvider gdtSplash = (SplashAdProvider) load(62, 8, null);
        gdtSplash.setAdListener(new Recorder());
        gdtSplash.fillContainer(container);
        // Seven seconds of looper time runs out the source 62 splash countdown, and "tick over"
        // must be the only event recorded.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(Collections.singletonList("tick over"), events);
    }

    @Test
    public void fullScreenAdsPlayUntilClosed() {
        VideoAdShower video = (VideoAdShower) load(62, 4, null);
        video.setAdListener(new Recorder());
        video.showAd(activity);
        // The reward video plays on the SDK's own page.
        Activity page = Robolectric.buildActivity(AdPageActivity.class,
                shadowOf(activity.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        closeTopView(page);
        InterstitialShower interstitial = (InterstitialShower) load(62, 2, null);
        interstitial.setAdListener(new Recorder());
        interstitial.show(activity);
        shadowOf(getMainLooper()).idle();
        // The interstitial is added over the activity's own content, not in a separate page.
        closeTopView(activity);
        assertEquals(Arrays.asList("shown", "video finished", "closed", "shown", "closed"), events);
    }

    @Test
    public void nativeContentTakesClicksOnTheGivenViews() {
        FrameLayout container = new FrameLayout(activity);
        View cover = new View(activity);
        NativeAdContent content = (NativeAdContent) load(64, 7, null);
        content.setAdListener(new Recorder());
        // Only the views passed to attachTo take the ad's clicks, so a click on the cover records
        // "clicked".
        content.attachTo(container, Collections.singletonList(cover));
        cover.performClick();
        assertEquals(Collections.singletonList("clicked"), events);
    }

    /** The SDKs answering with no ad: no reward video, a splash load timing out, a failed render. */
    @Test
    @Config(shadows = {NoRewardVideo.class, TimingOutSplash.class, FailingRender.class},
            instrumentedPackages = {"com.kwad.sdk.api", "com.bytedance.msdk.api.splash", "com.bytedance.sdk.openadsdk"})
    public void noAdFromTheSdkEndsAsAFailureOrAClose() {
        // Both a null list and an empty list count as no ad, and each must fail with -1. The
        // splash timeout that follows is the third -1.
        for (List<KsRewardVideoAd> answer : Arrays.asList(null, Collections.<KsRewardVideoAd>emptyList())) {
            NoRewardVideo.answer = answer;
            load(69, 4, null);
        }
        load(70, 8, null);
        assertEquals(Arrays.asList("failed -1", "failed -1", "failed -1"), events);

        events.clear();
        // The provider is built directly around a bean holding one express ad. When FailingRender
        // reports a render failure, the interstitial ends as "closed" rather than as a failure.
        SdkAdSourceAdInfoBean bean = new SdkAdSourceAdInfoBean();
        bean.addAdViewList("779", Collections.singletonList(new TTNativeExpressAd(activity)));
        InterstitialShower interstitial = new ExpressInterstitialProvider(
                new AdModuleInfoBean(779, new BaseModuleDataItemBean(64, 2, new String[]{"779"}), bean), 0);
        interstitial.setAdListener(new Recorder());
        interstitial.show(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonList("closed"), events);
    }

    /**
     * Shadow for KsLoadManager that answers every reward video load with whatever the static
     * answer field holds.
     */
    @Implements(KsLoadManager.class)
    public static class NoRewardVideo {
        /**
         * Static because Robolectric creates the shadow instances itself, so each test sets it
         * before calling load.
         */
        static List<KsRewardVideoAd> answer;

        @Implementation
        public void loadRewardVideoAd(KsScene scene, KsLoadManager.RewardVideoAdListener listener) {
            listener.onRewardVideoAdLoad(answer);
        }
    }

    @Implements(com.bytedance.msdk.api.splash.TTSplashAd.class)
    public static class TimingOutSplash {
        /**
         * Reports a load timeout at once, whatever slot and time limit were requested.
         */
        @Implementation
        public void loadAd(com.bytedance.msdk.api.AdSlot slot, TTSplashAdLoadCallback callback, int timeoutMillis) {
            callback.onAdLoadTimeout();
        }
    }

    @Implements(TTNativeExpressAd.class)
    public static class FailingRender {
        @RealObject
        private TTNativeExpressAd ad;

        @Implementation
        public void render() {
            // Reads the real ad's private listener field and reports a render failure with code
            // -1.
            ReflectionHelpers.<TTNativeExpressAd.ExpressAdInteractionListener>getField(ad, "listener")
                    .onRenderFail(null, "render failed", -1);
        }
    }

    /**
     * Assumes the ad view is the last child of the content view and that its child at index 1 is
     * the close control, the same layout the splash uses.
     */
    private static void closeTopView(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        ViewGroup ad = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ad.getChildAt(1).performClick();
    }

    /**
     * One object implements all three listener kinds so any ad can report to events. Progress
     * ticks are ignored so that countdowns do not flood the list.
     */
    private class Recorder implements InterstitialListener, SplashCallback, VideoPlayListener {
        @Override
        public void onProgress(AdBinding ad, long millisUntilFinished) {
        }

        @Override
        public void onTickOver(AdBinding ad) {
            events.add("tick over");
        }

        @Override
        public void onVideoPlayFinish(AdBinding ad) {
            events.add("video finished");
        }

        @Override
        public void onAdShown(AdBinding ad) {
            events.add("shown");
        }

        @Override
        public void onAdClicked(AdBinding ad) {
            events.add("clicked");
        }

        @Override
        public void onAdClosed(AdBinding ad) {
            events.add("closed");
        }
    }
}
