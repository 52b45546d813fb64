/*
 * Builds a bare activity page the way a done page does, then checks that the coin overlay inflated
 * into it shows a loaded banner and the coin reward. The order matters: CoinAdHelper is prepared
 * and the main looper idled before the overlay loads. The reward is requested and parsed through
 * CoinAdHelper before it is shown, and the last assertion checks that the coins were also added to
 * CoinAdStatus.
 */
package com.ralrobex.function.coin;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvira.R;
import com.ralrobex.function.coin.views.CoinAdContainerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoinAdContainerViewTest {

    /** As a done page does it: the coin overlay shows the red-packet banner and the coins won. */
    @Test
    public void overlayShowsRedPacketBannerAndReward() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        // Preparing posts work to the main looper; idling runs it before the overlay asks for an
        // ad.
        CoinAdHelper.prepare(activity);
        shadowOf(getMainLooper()).idle();

        CoinAdContainerView overlay = (CoinAdContainerView) LayoutInflater.from(activity)
                .inflate(R.layout.layout_coin_ad_full_view, page, false);
        page.addView(overlay);
        // loadAd returns true when it takes the ad for slot "9".
        assertTrue(overlay.loadAd(activity, "9"));
        // blockingGet waits for the reward request to finish; the parsed reward is then passed to
        // the overlay.
        overlay.showReward(CoinAdHelper.parseReward(CoinAdHelper.requestReward(activity, 2).blockingGet()));

        assertEquals(1, ((ViewGroup) overlay.findViewById(R.id.fl_coin_ad_container)).getChildCount());
        assertEquals("+50 coins", ((TextView) overlay.findViewById(R.id.tv_coin_reward)).getText().toString());
        // The shown reward is also added to the coin total.
        assertEquals(50, CoinAdStatus.getCoins());
    }
}
