/*
 * Shows the page opened after a Wi-Fi connection. A progress animation of random length walks
 * three staged hints, while signal level, ping delay and connection count fill their text views,
 * and an ad from the shared function pool is placed in a container. start reports a statistic and
 * launches the activity through BgsHelper. onCreate binds the views, then wires the signal
 * observers, the ad and the animation. When the animation reaches 100, the close button and result
 * group appear. onDestroy releases the ad pool and the signal monitor that WifiConnectHelper
 * started, and reports an ad failure if fillAd never ran.
 */
package com.ralrobex.function.newwifi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.function.newwifi.signal.WifiSignalHelper;
import com.ralrobex.util.image.ImageSizeConfig;
import com.cs.bd.commerce.util.ExternalActivityUtil;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.R;
import com.garvira.core.bgs.BgsHelper;
import com.garvira.statistic.UsageStatistic;

import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.loader.AdResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WifiConnectOpenActivity extends FragmentActivity {

    /**
     * These fields are package-private so WifiConnectOpenActivity_ViewBinding, in the same
     * package, can assign them during ButterKnife.bind. They are null until onCreate binds them,
     * and its unbind clears them again.
     */
    ImageView ivClose;
    TextView tvWifiName;
    TextView tvConnectNum;
    TextView tvConnectSignal;
    TextView tvConnectDely;

    ViewGroup mAdContainer;
    TextView mTips;
    Group mGroup;

    TextView mWifiTopHint;

    LinearLayout mArea1;
    TextView mTitle1;
    ImageView mImage1;

    LinearLayout mArea2;
    TextView mTitle2;
    ImageView mImage2;

    LinearLayout mArea3;
    TextView mTitle3;
    ImageView mImage3;

    private boolean animating;
    /**
     * Set by fillAd. It decides whether onDestroy reports an ad failure.
     */
    private boolean adShown;

    public static void start(Context context, String ssid) {
        UsageStatistic.reportWifiTuneup();
        BgsHelper.beforeStartActivity(() -> openActivity(context, ssid));
    }

    /**
     * Uses FLAG_ACTIVITY_NEW_TASK because the shown caller passes the application context, not an
     * activity. The SSID rides in the "extra_wifi_name" extra that resolveWifiName reads.
     */
    private static Object openActivity(Context context, String ssid) throws Exception {
        Intent intent = new Intent(context, WifiConnectOpenActivity.class);
        intent.putExtra("extra_wifi_name", ssid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ExternalActivityUtil.startActivity(context, intent);
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect_open);
        // Binding must come first, because every call below writes to bound views, which are null
        // until then.
        ButterKnife.bind(this);

        observeSignal();

        setupAd();
        startProgressAnimation();
        tvWifiName.setText(resolveWifiName());
        UsageStatistic.reportWifiFrame();
    }

    private void startProgressAnimation() {
        // The close button and result group stay hidden until the animation reaches 100.
        ivClose.setVisibility(View.INVISIBLE);
        mGroup.setVisibility(View.INVISIBLE);
        // Duration is 2000 ms plus 0 to 2970 ms in steps of 30; for nextInt 50 it is 50*10*3+2000
        // = 3500 ms. step 22 is one past the last hint step, 21, so the hint walk finishes just
        // before the value reaches 100.
        int nextInt = new Random().nextInt(100);
        long duration = (nextInt * 10 * 3) + 2000;
        final int step = 22;
        final ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        mWifiTopHint.setText(getString(R.string.wifi_connected_title));

        ImageSizeConfig.init(WifiConnectOpenActivity.this);
        animator.addUpdateListener(animation -> onProgressUpdate(step, animation));
        animating = true;
        animator.start();
    }

    private void onProgressUpdate(int step, ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        // Maps the 1..100 animator value onto 0..22 with truncation: value 50 gives 11, value 96
        // gives 21 and value 100 gives 22.
        int hintStep = (int) (value * 1.0f / 100 * step);
        Log.d("_zgf", "onAnimationUpdate: value: " + value + "\tstep:" + hintStep);

        // At 100 the three hint areas are hidden and the final title, tips, group and close button
        // are shown. Below 100 the tips show the percentage; for example, value 37 appends "37%".
        if (value == 100) {
            mWifiTopHint.setText(getString(R.string.wifi_connected_title_sec));
            mTips.setText(getResources().getString(R.string.wifi_protecting_tips));
            animating = false;
            mGroup.setVisibility(View.VISIBLE);
            mArea1.setVisibility(View.GONE);
            mArea2.setVisibility(View.GONE);
            mArea3.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
        } else {
            mTips.setText(getResources().getString(R.string.wifi_protecting_tips_before) + value + "%");
        }

        // Still called at 100, but hintStep 22 matches no branch, so the areas hidden above stay
        // hidden.
        updateHintText(hintStep);

    }

    /**
     * Walks three hints. 1..6 animate hint 1 and 7 shows its image; 8..13 and 14 do the same for
     * hint 2, and 15..20 and 21 for hint 3. 22 and above change nothing. The dot count cycles with
     * hintStep % 3, offset so each hint starts at one dot (hintStep = 1, 8, 15).
     */
    private void updateHintText(int hintStep) {
        // Values 1 to 4 give hintStep 0. Clamping keeps them on the first hint with one dot.
        if (hintStep < 1) hintStep = 1;
        if (hintStep < 7) {
            int index = hintStep % 3;
            if (index == 1) {
                mTitle1.setText(getString(R.string.wifi_hint_1) + "·");
            } else if (index == 2) {
                mTitle1.setText(getString(R.string.wifi_hint_1) + "··");
            } else {
                mTitle1.setText(getString(R.string.wifi_hint_1) + "···");
            }
            mArea1.setVisibility(View.VISIBLE);
            mTitle1.setVisibility(View.VISIBLE);
            // The active hint is drawn at size 14 and the next one is previewed at 12 below it.
            // When the next hint becomes active it is raised to 14 and alpha 1.
            mTitle1.setTextSize(14);
            mImage1.setVisibility(View.GONE);

            mArea2.setVisibility(View.VISIBLE);
            mTitle2.setVisibility(View.VISIBLE);
            mTitle2.setTextSize(12);
        } else if (hintStep == 7) {
            mImage1.setVisibility(View.VISIBLE);
        } else if (hintStep < 14) {
            // Hint 1's area is hidden once hint 2 takes over, and hint 2's area is hidden the same
            // way when hint 3 starts.
            mArea1.setVisibility(View.GONE);
            int index = hintStep % 3;
            if (index == 1) {
                mTitle2.setText(getString(R.string.wifi_hint_2) + "···");
            } else if (index == 2) {
                mTitle2.setText(getString(R.string.wifi_hint_2) + "·");
            } else {
                mTitle2.setText(getString(R.string.wifi_hint_2) + "··");
            }
            mArea2.setVisibility(View.VISIBLE);
            mTitle2.setVisibility(View.VISIBLE);
            mTitle2.setTextSize(14);
            mTitle2.setAlpha(1);
            mImage2.setVisibility(View.GONE);

            mArea3.setVisibility(View.VISIBLE);
            mTitle3.setVisibility(View.VISIBLE);
            mTitle3.setTextSize(12);
        } else if (hintStep == 14) {
            mImage2.setVisibility(View.VISIBLE);
        } else if (hintStep < 21) {
            mArea2.setVisibility(View.GONE);

            int index = hintStep % 3;
            if (index == 1) {
                mTitle3.setText(getString(R.string.wifi_hint_3) + "··");
            } else if (index == 2) {
                mTitle3.setText(getString(R.string.wifi_hint_3) + "···");
            } else {
                mTitle3.setText(getString(R.string.wifi_hint_3) + "·");
            }
            mArea3.setVisibility(View.VISIBLE);
            mTitle3.setVisibility(View.VISIBLE);
            mTitle3.setAlpha(1);
            mTitle3.setTextSize(14);
            mImage3.setVisibility(View.GONE);
        } else if (hintStep == 21) {
            mImage3.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Prefers the SSID from the intent, falls back to the current one, and returns an empty string
     * when neither is usable. The first branch returns current only when it equals name, so it
     * yields the same text as the second.
     */
    private String resolveWifiName() {
        String name = getIntent().getStringExtra("extra_wifi_name");
        String current = WifiSignalHelper.getCurrentSsid();
        if (isValidSsid(name) && !TextUtils.isEmpty(current)
                && name.equals(current)
        ) {
            return current;
        }
        if (isValidSsid(name)) return name;
        if (isValidSsid(current)) return current;
        return "";
    }

    private boolean isValidSsid(String name) {
        // Android reports "<unknown ssid>" when the SSID cannot be read. It is compared
        // case-insensitively and treated like an empty name.
        return !TextUtils.isEmpty(name)
                && !name.equalsIgnoreCase("<unknown ssid>");
    }

    private void observeSignal() {
        // Shows a level at once from the current signal strength, before either observed source
        // delivers a value.
        int level = WifiSignalHelper.getSignalLevel(this);
        showSignalLevel(level);
        WifiSignalHelper.getPingDelayData().observe(this, this::onSignalChanged);
        WifiSignalHelper.getConnectNumData().observe(this, this::showConnectNum);
    }

    private void onSignalChanged(Integer delay) {
        // The NO_READING value is checked first and ignored, so the shown delay and level stay as
        // they were. A non-negative delay sets both the delay text and a level derived from it.
        // Null or any other negative value falls back to the signal-strength level without
        // touching the delay text.
        if (delay != null && delay == WifiSignalHelper.NO_READING) {
            return;
        }
        if (delay != null && delay >= 0) {
            showPingDelay(delay);
        } else {
            refreshSignal();
        }
    }

    private void showConnectNum(Integer num) {
        // Null or negative counts are ignored, so the view keeps its previous text.
        if (num != null && num >= 0) {
            tvConnectNum.setText(String.valueOf(num));
        }
    }

    private void setupAd() {
        // With no cached ad, the container is hidden and a load listener calls fillAd as soon as
        // an ad arrives. fillAd then sets its own click listener on the same cached ad.
        if (isAdAvailable()) {
            fillAd();
        } else {
            adShown = false;
            mAdContainer.setVisibility(View.GONE);
            CommerceAdHelper.getFunctionPool().getCachedAd().setListener(new AdLoader.AdLoadListener() {
                @Override
                public void onAdLoaded(AdLoader adLoader, AdResult adResult) {
                    fillAd();
                }
            });
        }
    }

    private boolean isAdAvailable() {
        return CommerceAdHelper.getFunctionPool().isCached();
    }

    /**
     * Returns showAd's result, where 0 means nothing was placed, so the container is hidden. If
     * the cached ad holds nothing, a pool refresh is started first. adShown is set before showAd,
     * so it is true after any call, whatever the result.
     */
    private int fillAd() {
        if (!CommerceAdHelper.getFunctionPool().getCachedAd().hasCache()) {
            CommerceAdHelper.getFunctionPool().refresh();
        }

        adShown = true;
        CommerceAdHelper.getFunctionPool().getCachedAd().setListener(new AdLoader.AdLoadListener() {
            // On a click, when a fresh ad is already cached, the current ad views are saved, the
            // container is cleared and fillAd runs again, which sets a new click listener. With no
            // fresh ad yet, the failure reason is reported instead.
            @Override
            public void onAdClicked(AdLoader adLoader) {
                LogUtils.i("yzh", "onAdClicked ");
                if (CommerceAdHelper.getFunctionPool().getCachedAd().hasCache()) {
                    List<View> list = collectAdViews();
                    mAdContainer.removeAllViews();
                    // keep the previous ad views when the refill fails
                    if (fillAd() == 0) {
                        restoreAdViews(list);
                        mAdContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    LogUtils.i("yzh", "广告还没有回来，本次暂不刷新");
                    reportAdResult();
                }
            }
        });
        int result = CommerceAdHelper.getFunctionPool().showAd(this, mAdContainer, "11", "");
        LogUtils.i("yzh", "fillAd result : " + result);
        if (result == 0) {
            mAdContainer.setVisibility(View.GONE);
        } else {
            mAdContainer.setVisibility(View.VISIBLE);
        }
        return result;
    }

    /**
     * Copies the children out before removeAllViews, so restoreAdViews can re-add them in the same
     * order.
     */
    private List<View> collectAdViews() {
        List<View> list = new ArrayList<>();
        for (int i = 0; i < mAdContainer.getChildCount(); i++) {
            list.add(mAdContainer.getChildAt(i));
        }
        return list;
    }

    private void restoreAdViews(List<View> list) {
        for (int i = 0; i < list.size(); i++) {
            mAdContainer.addView(list.get(i));
        }
    }

    /**
     * Called from the click listener set in WifiConnectOpenActivity_ViewBinding. Only iv_close is
     * handled.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                closeActivity();
                break;
        }
    }

    private void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad pool and stops the signal monitor that
        // WifiConnectHelper.showConnectedPage started.
        CommerceAdHelper.getFunctionPool().destroy();
        WifiSignalHelper.stopMonitor();

        UsageStatistic.reportWifiClose();

        // An ad failure is reported on close only when fillAd never ran. When the ad was shown,
        // clicks report failures through the listener instead.
        if(!adShown) {
            reportAdResult();
        }
    }

    private void reportAdResult() {
        // Reason codes are chosen in order: "1" with no network, "2" when the cached ad failed to
        // load, and "3" otherwise. "11" is the same value passed to showAd.
        if(!NetUtil.isNetWorkAvailable(this)) {
            UsageStatistic.reportFinAdFail("1", "11");
        } else if(CommerceAdHelper.getFunctionPool().getCachedAd().isLoadFailed()) {
            UsageStatistic.reportFinAdFail("2", "11");
        } else {
            UsageStatistic.reportFinAdFail("3", "11");
        }
    }

    private void showPingDelay(int ms) {
        tvConnectDely.setText(getResources().getString(R.string.wifi_ping_delay_count, ms));
        // The level here comes from the ping delay, not from signal strength.
        int level = WifiSignalHelper.delayToLevel(ms);
        showSignalLevel(level);
    }

    private void refreshSignal() {
        int level = WifiSignalHelper.getSignalLevel(this);
        showSignalLevel(level);
    }

    private void showSignalLevel(int level) {
        // 3 is the strongest level, anything below 1 counts as bad
        int strength = R.string.wifi_strength_bad;
        // Levels above 3 also fall to the bad default, like those below 1.
        switch (level) {
            case 3:
                strength = R.string.wifi_strength_very_good;
                break;
            case 2:
                strength = R.string.wifi_strength__good;
                break;
            case 1:
                strength = R.string.wifi_strength_normal;
                break;
        }
        tvConnectSignal.setText(strength);
    }
}
