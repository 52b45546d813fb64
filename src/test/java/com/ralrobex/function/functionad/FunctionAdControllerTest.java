/*
 * Checks that FunctionAdController, given an activity, a container view and a request, loads its
 * ad, places it on the page and posts an AdShownEvent on the shared EventBus. The subscriber
 * writes into a one-element array because an anonymous class can only capture effectively final
 * locals, and the array lets it report back.
 */
package com.ralrobex.function.functionad;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrobex.eventbus.EventBus;
import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.function.functionad.event.AdShownEvent;
import com.ralrobex.function.functionad.request.FunctionAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FunctionAdControllerTest {

    /** As a done page makes it: once loaded, the function ad shows on the page and the page hears of it. */
    @Test
    public void loadedFunctionAdShowsOnThePage() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        final boolean[] shown = new boolean[1];
        EventBus bus = EventBus.getInstance();
        bus.register(new IOnEventMainThreadSubscriber<AdShownEvent>() {
            @Override
            public void onEventMainThread(AdShownEvent event) {
                shown[0] = true;
            }
        });

        FunctionAdController controller = new FunctionAdController(activity, page, new FunctionAdRequest(activity, 1));
        // Idling the main looper lets the load and show complete; destroy and unregisterAll run
        // before the asserts, so a failing assert still leaves the shared bus empty for later
        // tests.
        shadowOf(getMainLooper()).idle();
        controller.destroy();
        bus.unregisterAll();

        // The controller adds one view group to the page, and that group holds exactly one child,
        // the shown ad.
        assertEquals(1, ((ViewGroup) page.getChildAt(0)).getChildCount());
        assertTrue(shown[0]);
    }
}
