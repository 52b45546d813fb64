/*
 * Checks that two page buses from EventBus.getInstance both receive the global bus's events. Posts
 * from another thread reach main-thread subscribers only once the main looper runs, and
 * unregisterAll removes only the subscribers of the page it is called on.
 */
package com.ralrobex.eventbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvira.application.SecureApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    private final List<String> received = new ArrayList<>();

    /**
     * Each subscriber records its name with the event, so the source and order of deliveries can
     * be asserted.
     */
    private IOnEventMainThreadSubscriber<String> subscriber(final String name) {
        return new IOnEventMainThreadSubscriber<String>() {
            @Override
            public void onEventMainThread(String event) {
                received.add(name + ":" + event);
            }
        };
    }

    @Test
    public void pageSubscribersGetGlobalEventsOnMainThreadAndLeaveOnlyTheirOwn() throws Exception {
        EventBus page1 = EventBus.getInstance();
        EventBus page2 = EventBus.getInstance();
        page1.register(subscriber("p1"));
        page2.register(subscriber("p2"));

        Thread poster = new Thread(() -> SecureApplication.getGlobalEventBus().post("a"));
        poster.start();
        poster.join();
        // Nothing has arrived yet, although the poster thread has finished, because delivery waits
        // for the main looper.
        assertEquals(0, received.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());

        page1.unregisterAll();
        // Posted from the main thread, this event is delivered at once with no idle, and only p2
        // is left to receive it.
        SecureApplication.getGlobalEventBus().post("b");
        assertEquals("p2:b", received.get(2));
        assertEquals(3, received.size());
        // Unregisters the rest, so no subscriber stays on the shared global bus for later tests.
        page2.unregisterAll();
    }
}
