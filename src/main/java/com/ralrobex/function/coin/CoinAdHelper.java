/*
 * Static helpers for the coin reward: preloading the red-packet banner, reading the remote ad
 * switch and today's remaining count, and granting coins. requestReward wraps its work in a
 * Single, so the reward array is read and coins are stored only when that Single is subscribed, on
 * the subscriber's thread. The coins it emits are boxed as Object, and parseReward turns them back
 * into an int.
 */
package com.ralrobex.function.coin;

import android.app.Activity;
import android.content.Context;

import com.garvira.R;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.ad.commerce.ConfigAdModule;

import io.reactivex.Single;

/**
 * The coin (red-packet) reward: its ad is the red-packet banner; a reward adds the scene's coins.
 */
public class CoinAdHelper {

    /** Starts loading the red-packet banner the coin overlay shows. */
    public static void prepare(Context context) {
        CommerceAdHelper.getHongBaoBanner().load();
    }

    /** Coin ads follow the remote ad switch. */
    public static boolean isEnabled() {
        return ConfigAdModule.getInstance().isAdSwitchOn();
    }

    public static boolean hasRemainingTimes() {
        return CoinAdStatus.getRemainingCount() > 0;
    }

    /** Grants the scene's coins (1 first clean, 2 a done page) and emits how many. */
    public static Single<Object> requestReward(Activity activity, int scene) {
        final Context context = activity.getApplicationContext();
        return Single.fromCallable(() -> {
            int[] rewards = context.getResources().getIntArray(R.array.coin_scene_rewards);
            // The scene is clamped into the array's bounds. With three entries, scene 3 reads
            // index 2 and a negative scene reads index 0.
            int coins = rewards[Math.max(0, Math.min(scene, rewards.length - 1))];
            CoinAdStatus.addCoins(coins);
            // The int is boxed to an Integer, which is what parseReward expects.
            return coins;
        });
    }

    public static int parseReward(Object reward) {
        // Any value that is not an Integer, null included, gives 0.
        return reward instanceof Integer ? (Integer) reward : 0;
    }
}
