/*
 * Shared helpers for the Robolectric tests. Waiting alternates between idling the main looper and
 * briefly sleeping the test thread, so work on background threads can finish and post back. The
 * view, alarm and tap helpers read Robolectric's shadows. The remaining helpers overwrite static
 * or private fields by reflection, or set RxJava's global hooks. resumeUntilCoinsGranted and
 * withSelfSizedBannerAndNoDoneList undo their changes in finally blocks.
 */
package com.garvira;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.ad.commerce.BannerAdManager;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.ad.commerce.InterstitialAdManager;
import com.ralrobex.ad.commerce.AioInterstitialAdManager;
import com.ralrobex.ad.commerce.MainPageInterstitialManager;
import com.ralrobex.ad.commerce.VideoAdPool;
import com.ralrobex.ad.commerce.view.AdProvider;
import com.ralrobex.ad.commerce.view.ExpressAdConfig;
import com.ralrobex.function.clean.activity.CleanStateHolder;
import com.ralrobex.function.coin.CoinAdStatus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a screen's background work (and, with the clock, its timers) answered;
 * finds a shown text or a set alarm; taps a view and answers the screen it started; empties the ad layer's
 * process-wide holders; writes a file of a size; acts as a boost page's "Boost complete" lights up, resumes a done page
 * until its coins are granted, and runs with the done list off and a self-sized banner.
 */
public final class TestUtil {

    /**
     * Each round moves the looper clock by 50 ms, so posted delays and timers of up to 25 s in
     * total (500 rounds) can fire while waiting.
     */
    public static void waitUntil(BooleanSupplier done) {
        waitUntil(done, Duration.ofMillis(50));
    }

    /** Without moving the clock: only the background work is waited for. */
    public static void waitForWork(BooleanSupplier done) {
        waitUntil(done, Duration.ZERO);
    }

    /**
     * Runs at most 500 rounds. Each round idles the looper by step and sleeps 10 ms of real time
     * so background threads can progress, about 5 s of wall time in all. The final assert fails
     * the test if done never turned true. With Duration.ZERO, idleFor runs only the tasks already
     * due.
     */
    private static void waitUntil(BooleanSupplier done, Duration step) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(step);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The text view under view showing text (such as a placeholder ad's close mark "×"), or null. */
    public static View findText(View view, String text) {
        // contentEquals compares characters, so a Spanned or other CharSequence text matches a
        // plain String; the search is depth first and the first match in child order is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The alarm set on the application's AlarmManager whose intent has the action, or null. */
    public static ShadowAlarmManager.ScheduledAlarm scheduledAlarm(String action) {
        AlarmManager alarmManager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Alarms are matched by the action of the intent saved in their PendingIntent, and the
            // first match wins.
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** Taps the view on the screen and answers the screen it started (those started before the tap left out). */
    public static Intent tap(Activity screen, View view) {
        // getNextStartedActivity removes the intent it returns, so this empty loop consumes every
        // start recorded before the tap.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // screens started before the tap
        }
        view.performClick();
        // Three seconds of looper clock let a start that the click posts or delays happen before
        // the intent is read; a null result means the tap started nothing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The ad layer's process-wide holders (home-key monitor, the pools' dummy activity, interstitial and video pools) start empty, as in a new process. */
    public static void newProcessAdHolders() {
        CommerceAdHelper.homeKeyMonitor = null;
        // ReflectionHelpers throws if a named field does not exist, so these names must match the
        // static fields of those classes.
        ReflectionHelpers.setStaticField(CommerceAdHelper.class, "dummyActivity", null);
        for (Class<?> pool : new Class<?>[]{InterstitialAdManager.class, AioInterstitialAdManager.class, MainPageInterstitialManager.class, VideoAdPool.class}) {
            ReflectionHelpers.setStaticField(pool, "instance", null);
        }
    }

    /** Writes size bytes to the file, making its folders; returns the file. */
    public static File write(File file, int size) throws IOException {
        // mkdirs returns false when the folders already exist, so isDirectory keeps that case from
        // failing.
        assertTrue(file.getParentFile().mkdirs() || file.getParentFile().isDirectory());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is replaced and filled with zero bytes; write(f, 4096) gives a 4096-byte
            // file, which the app manager shows as 4.0KB.
            out.write(new byte[size]);
        }
        return file;
    }

    /** Runs action on a boost page's animation frames once its "Boost complete" title shows, while the page is not finishing. */
    public static void whenBoostTitleShows(Activity page, Runnable action) {
        View title = page.findViewById(R.id.memory_boosting_lottie_anim_title);
        ((LottieAnimationView) page.findViewById(R.id.memory_boosting_lottie_anim_view)).addAnimatorUpdateListener(animation -> {
            if (title.getVisibility() == View.VISIBLE && !page.isFinishing()) {
                action.run();
            }
        });
    }

    /**
     * Resumes a done page until its coins are granted, the reward worked out at once; returns the errors that no
     * subscriber took (they end the app on a device).
     */
    public static List<Throwable> resumeUntilCoinsGranted(ActivityController<?> page) {
        // The io scheduler is replaced by trampoline, so work subscribed on it runs at once on the
        // subscribing thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        List<Throwable> crashes = new ArrayList<>();
        // Errors that no subscriber can take are collected here instead of being rethrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            page.resume().visible();
            waitUntil(() -> CoinAdStatus.getCoins() > 0);
            shadowOf(getMainLooper()).idle();
            return crashes;
        } finally {
            // reset restores RxJava's default hooks even when waiting fails, so later tests are
            // not affected.
            RxJavaPlugins.reset();
        }
    }

    /** Runs body with the done list off (remote config) and the banner pool serving a self-sized express ad. */
    public static void withSelfSizedBannerAndNoDoneList(Runnable body) {
        ReflectionHelpers.setField(CleanStateHolder.getInstance(), "doneListEnabled", false);
        // The current provider list is kept so that the finally block can put it back.
        AdProvider[] bannerTypes = ReflectionHelpers.getStaticField(BannerAdManager.class, "adProviders");
        ReflectionHelpers.setStaticField(BannerAdManager.class, "adProviders", new AdProvider[]{ExpressAdConfig.INSTANCE});
        // The pool instance is cleared both before and after the swap, so no pool built with the
        // other provider list is kept.
        ReflectionHelpers.setStaticField(BannerAdManager.class, "instance", null);
        try {
            body.run();
        } finally {
            ReflectionHelpers.setField(CleanStateHolder.getInstance(), "doneListEnabled", true);
            ReflectionHelpers.setStaticField(BannerAdManager.class, "adProviders", bannerTypes);
            ReflectionHelpers.setStaticField(BannerAdManager.class, "instance", null);
        }
    }
}
