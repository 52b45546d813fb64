/*
 * Tests SplashActivity's three ways to SecureMainActivity. A later start with consent shows
 * turning hints and moves on, a first start opens PrivacyActivity for a result and waits for its
 * answer, and back skips a splash ad. Choreographer frames are paused so the progress animation
 * only advances with idle. startedMain drains the started intents looking for the main screen.
 * Consent is set through PrivacyConsent before a start where the test needs it.
 */
package com.ralrobex.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.ralrobex.privacy.PrivacyConsent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Whether the splash has started the main screen (among the screens it started). */
    private static boolean startedMain(Activity activity) {
        // Each call removes the intent it returns, so startedMain consumes the queue and a second
        // call sees only screens started after the first.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            // Intents with no component are passed over.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(SecureMainActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    private static SplashActivity startSplash() {
        // Frames (the progress animation) run as the clock is moved, not all at once.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** On a later start the hints turn with the progress and the main screen follows. */
    @Test
    public void laterStartShowsHintsThenMainScreen() {
        PrivacyConsent.setAgreed(true);
        SplashActivity splash = startSplash();
        TextView hint = splash.findViewById(R.id.hint_text);
        assertEquals(splash.getString(R.string.hint_one), hint.getText().toString());

        // Three seconds in, the second hint shows; four more take the progress to its end and
        // start the main screen.
        idle(3);
        assertEquals(splash.getString(R.string.hint_two), hint.getText().toString());
        idle(4);
        assertTrue(startedMain(splash));
        assertTrue(splash.isFinishing());
    }

    /** On a first start the privacy page comes first; its answer lets the main screen follow. */
    @Test
    public void firstStartAsksPrivacyConsentBeforeMainScreen() {
        SplashActivity splash = startSplash();
        ShadowActivity.IntentForResult privacy = shadowOf(splash).getNextStartedActivityForResult();
        // Intents with no component are skipped, as in startedMain, to reach the privacy request.
        while (privacy.intent.getComponent() == null) {
            privacy = shadowOf(splash).getNextStartedActivityForResult();
        }
        assertEquals(PrivacyActivity.class.getName(), privacy.intent.getComponent().getClassName());

        // Seven seconds is as long as a later start takes to reach the main screen, yet no main
        // screen comes while consent is unanswered.
        idle(7);
        assertFalse(startedMain(splash));
        // Even a cancelled result counts as an answer and lets the splash go on.
        shadowOf(splash).receiveResult(privacy.intent, Activity.RESULT_CANCELED, null);
        idle(7);
        assertTrue(startedMain(splash));
    }

    /** A splash ad on screen is skipped with back, which goes on to the main screen. */
    @Test
    public void backSkipsTheSplashAd() {
        PrivacyConsent.setAgreed(true);
        SplashActivity splash = startSplash();
        // One second lets the splash ad be added to splash_container.
        idle(1);
        assertTrue(((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount() > 0);

        // Back goes on to the main screen at once, with no further idle.
        splash.onBackPressed();
        assertTrue(startedMain(splash));
        assertTrue(splash.isFinishing());
    }
}
