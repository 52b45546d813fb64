/*
 * Drives the usage demo screen under Robolectric: a tap on the request button loads an ad into the
 * container, then taps on the ad and on its second child raise the impression, click and closed
 * events, each shown as a toast, and the close leaves the container empty.
 */
package com.ralrobex.ad.ads;

import android.view.ViewGroup;
import android.widget.TextView;

import com.garvira.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsageDemoActivityTest {

    @Test
    public void requestShowsTheAdInTheContainerAndToastsItsEvents() {
        UsageDemoActivity activity = Robolectric.buildActivity(UsageDemoActivity.class).setup().get();
        activity.findViewById(R.id.bt_request).performClick();
        // The request delivers its ad through the main looper, so the looper must be idled before
        // the container has a child to read.
        shadowOf(getMainLooper()).idle();
        ViewGroup container = activity.findViewById(R.id.container);
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());

        ad.performClick();
        // The asserts below treat this second child as the close control: after its click the
        // container has no children.
        ad.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("onImpression"));
        assertTrue(ShadowToast.showedToast("onClick"));
        assertTrue(ShadowToast.showedToast("onClosed"));
        assertEquals(0, container.getChildCount());
    }
}
