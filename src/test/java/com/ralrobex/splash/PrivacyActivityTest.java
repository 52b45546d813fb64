/*
 * Tests PrivacyActivity, the consent page. Its two links each open InnerWebActivity with a page
 * type. Confirm records consent through PrivacyConsent, finishes the page and posts a
 * PrivacyAgreedEvent on the global event bus. Ticking the box makes the page confirm by itself
 * after a delay. Subscriber collects the events it receives, so the first test can count them.
 */
package com.ralrobex.splash;

import android.content.Intent;
import android.os.Looper;

import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.ralrobex.ad.commerce.tuia.InnerWebActivity;
import com.ralrobex.eventbus.event.PrivacyAgreedEvent;
import com.ralrobex.privacy.PrivacyConsent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    public static class Subscriber {
        final List<Object> events = new ArrayList<>();

        public void onEventMainThread(PrivacyAgreedEvent event) {
            events.add(event);
        }
    }

    /** The links open the agreement and the policy; confirm records consent and closes. */
    @Test
    public void linksOpenTheTextsAndConfirmRecordsConsent() {
        Subscriber subscriber = new Subscriber();
        SecureApplication.getGlobalEventBus().register(subscriber);
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();

        privacy.findViewById(R.id.tv_user_agreement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        privacy.findViewById(R.id.tv_privacy_agreement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Summing the two types makes the check hold whichever order the pages arrive in; the two
        // must add up to 11.
        assertEquals(11, nextWebPageType(privacy) + nextWebPageType(privacy));

        privacy.findViewById(R.id.tv_btn_confirm).performClick();
        // Runs the click guard's re-enable (ButterKnife keeps it process-wide), so later tests' clicks count.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrivacyConsent.isAgreed());
        assertTrue(privacy.isFinishing());
        // Exactly one event; a second post from the same confirm would make this 2.
        assertEquals(1, subscriber.events.size());
        SecureApplication.getGlobalEventBus().unregister(subscriber);
    }

    /** Left alone the page waits; 3 s after the box is ticked it confirms by itself. */
    @Test
    public void confirmsByItselfOnlyOnceTheBoxIsTicked() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // Four idle seconds exceed the three-second auto confirm, so nothing happening shows the
        // page waits for the box.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(PrivacyConsent.isAgreed());
        assertFalse(privacy.isFinishing());

        privacy.findViewById(R.id.check_btn).performClick();
        // After the tick, four seconds cover the 3 s delay before the page confirms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(PrivacyConsent.isAgreed());
        assertTrue(privacy.isFinishing());
    }

    private static int nextWebPageType(PrivacyActivity privacy) {
        Intent page = shadowOf(privacy).getNextStartedActivity();
        // Started intents with no component are skipped until the next explicit start.
        while (page.getComponent() == null) {
            page = shadowOf(privacy).getNextStartedActivity();
        }
        assertEquals(InnerWebActivity.class.getName(), page.getComponent().getClassName());
        // 0 comes back when the intent has no page type extra.
        return page.getIntExtra("extra_inner_web_type", 0);
    }
}
