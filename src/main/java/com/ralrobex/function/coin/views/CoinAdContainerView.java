/*
 * Custom FrameLayout inflated from a layout that must contain the reward text, point text, ad
 * container and close views. They are looked up in onFinishInflate, so its setters work only after
 * inflation has finished. Closing hides the view and detaches it from its parent, which fires
 * attach-state listeners such as the one CoinFullView registers. The reward line's visibility is
 * set by setRewardEnable and forced on by showReward. The banner is filled into the inner
 * container through the commerce ad helper and needs a FragmentActivity.
 */
package com.ralrobex.function.coin.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvira.R;
import com.ralrobex.ad.commerce.CommerceAdHelper;

/**
 * Full-page coin overlay: the coins won, a hint by clean kind, the red-packet banner and a close
 * mark that takes the overlay away.
 */
public class CoinAdContainerView extends FrameLayout {

    public enum Status {
        firstClean, clean
    }

    private TextView rewardText;
    private TextView pointText;
    private ViewGroup adContainer;
    private int doubleClickFrom;

    public CoinAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rewardText = findViewById(R.id.tv_coin_reward);
        pointText = findViewById(R.id.tv_coin_point);
        adContainer = findViewById(R.id.fl_coin_ad_container);
        // The close mark runs the same path as a call to close().
        findViewById(R.id.iv_close).setOnClickListener(v -> close());
    }

    /** Takes the overlay off the page. */
    public void close() {
        // The view is hidden before it is removed. Removing it from an attached parent triggers
        // onViewDetachedFromWindow. Without a ViewGroup parent it is only hidden.
        setVisibility(View.GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** The page the reward's double click counts for. */
    public void setDoubleClickFrom(int from) {
        doubleClickFrom = from;
    }

    public void setPointByStatus(Status status) {
        // Any status other than firstClean, null included, gets the ordinary clean text.
        pointText.setText(status == Status.firstClean ? R.string.coin_point_first_clean : R.string.coin_point_clean);
    }

    /** Shows the reward line when this page rewards or it is the first clean. */
    public void setRewardEnable(boolean enable, boolean firstClean) {
        // Example: enable false with firstClean true shows the line. Both false hides it.
        rewardText.setVisibility(enable || firstClean ? View.VISIBLE : View.GONE);
    }

    /** Fills the red-packet banner for the ad position; false when none was cached. */
    public boolean loadAd(Activity activity, String adPos) {
        // A plain Activity gives false without trying. Otherwise any nonzero result from the fill
        // counts as loaded.
        return activity instanceof FragmentActivity
                && CommerceAdHelper.fillHongBaoBanner((FragmentActivity) activity, adContainer, adPos, null) != 0;
    }

    public void showReward(int coins) {
        rewardText.setText(getResources().getString(R.string.coin_reward_format, coins));
        // The line is forced visible even when setRewardEnable hid it.
        rewardText.setVisibility(View.VISIBLE);
    }
}
