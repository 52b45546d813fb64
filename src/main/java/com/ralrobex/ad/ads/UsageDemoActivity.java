package com.ralrobex.ad.ads;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ralrobex.ad.ads.core.interstitial.InterstitialListener;
import com.ralrobex.ad.ads.core.interstitial.InterstitialShower;
import com.ralrobex.ad.ads.core.nativead.NativeAdContent;
import com.ralrobex.ad.ads.core.render.NativeAdViewRenderer;
import com.ralrobex.ad.ads.listener.SplashAdProvider;
import com.ralrobex.ad.ads.listener.SplashCallback;
import com.ralrobex.ad.ads.callback.VideoAdShower;
import com.ralrobex.ad.ads.type.video.VideoPlayListener;
import com.cs.bd.ad.params.AdSet;
import com.cs.bd.ad.sdk.GdtAdCfg;
import com.garvira.R;
import com.garvira.util.ThreadOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Demo screen: requests ads for one module and shows the first result according to its binding
 * type.
 */
public class UsageDemoActivity extends AppCompatActivity {

    ViewGroup mContainer;

    TextView titleView;
    ImageView coverImage;
    ImageView iconImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usage_demo_layout);
        // Binds mContainer and wires the bt_request click to onRequest through
        // UsageDemoActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    public void onRequest(View view) {
        requestAd();
    }

    private void requestAd() {
        // The GDT splash config gets the container the splash is rendered into.
        GdtAdCfg.SplashCfg cfg = new GdtAdCfg.SplashCfg(this.mContainer);
        GdtAdCfg extra = new GdtAdCfg();
        extra.setSplashCfg(cfg);
        AdRequestBuilder builder = new AdRequestBuilder(779);
        builder.supportAdTypeArray(new AdSet.Builder()
                .add(new AdSet.AdType(64, 11))
                .build())
                .gdtAdCfg(extra);
        ThirdPartyAdLoader.INSTANCE.loadAd(this, builder, new AdLoadListener() {

            @Override
            public void onAdLoadFailed(int errorCode) {
                // Failure is reported as a toast posted to the main thread.
                logOnMainThread(String.format("广告请求失败,errorCode=%d", errorCode));
            }

            @Override
            public void onAdLoaded(List<? extends AdBinding> ads) {
                // AdLoader only calls onLoaded with a non-empty list, so index 0 exists. Any
                // further bindings are ignored.
                showAd(ads.get(0));
            }
        });
    }

    private void showAd(AdBinding adBinding) {
        // The checks run in order, so a binding that implements several of these types is handled
        // by the first branch it matches.
        if (adBinding instanceof SplashAdProvider) {
            SplashAdProvider provider = (SplashAdProvider) adBinding;
            provider.setAdListener(new AdEventListener());
            provider.fillContainer(mContainer);
        } else if (adBinding instanceof NativeAdViewRenderer) {
            NativeAdViewRenderer provider = (NativeAdViewRenderer) adBinding;
            provider.setAdListener(new AdEventListener());
            provider.bindView(mContainer);
        } else if (adBinding instanceof InterstitialShower) {
            InterstitialShower shower = (InterstitialShower) adBinding;
            shower.setAdListener(new AdEventListener());
            shower.show(this);
        } else if (adBinding instanceof VideoAdShower) {
            VideoAdShower video = (VideoAdShower) adBinding;
            video.setAdListener(new AdEventListener());
            video.showAd(this);
        } else if (adBinding instanceof NativeAdContent) {
            NativeAdContent adContent = (NativeAdContent) adBinding;
            //绑定事件到View上
            titleView.setText(adContent.getTitle());
            adContent.getCoverImage().loadInto(coverImage);//加载封面图
            adContent.getIconImage().loadInto(iconImage);//加载Icon图
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(coverImage);
            clickableViews.add(iconImage);
            // The native content gets a listener before being attached, so events raised during
            // attach are forwarded.
            adContent.setAdListener(new AdEventListener());
            adContent.attachTo(mContainer, clickableViews);
        }
    }

    private void logOnMainThread(String content) {
        // Toasts must be shown on the main thread, so every log goes through the main-thread
        // executor. This lets it be called from SDK callback threads.
        ThreadOption.mainThread.execute(() -> showToast(content));
    }

    private void showToast(String content) {
        // The application context keeps the toast independent of this activity's lifetime.
        Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * One listener implements every callback interface, so it can be given to any binding type.
     * Each event only shows a toast.
     */
    class AdEventListener implements InterstitialListener, SplashCallback, VideoPlayListener {

        @Override
        public void onProgress(AdBinding adProvider, long leftMills) {
            logOnMainThread("onTick leftMills=" + leftMills);
        }

        @Override
        public void onTickOver(AdBinding adProvider) {
            logOnMainThread("onTickOver");
        }

        @Override
        public void onAdShown(AdBinding adProvider) {
            logOnMainThread("onImpression");
        }

        @Override
        public void onAdClicked(AdBinding adProvider) {
            logOnMainThread("onClick");
        }

        @Override
        public void onAdClosed(AdBinding adProvider) {
            logOnMainThread("onClosed");
        }

        @Override
        public void onVideoPlayFinish(AdBinding adProvider) {
            logOnMainThread("onVideoPlayFinish");
        }

    }
}
