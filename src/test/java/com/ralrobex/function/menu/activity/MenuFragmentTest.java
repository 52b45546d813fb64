package com.ralrobex.function.menu.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.R;
import com.ralrobex.debug.DebugToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    /** The mine tab lists the Debug Tools row, which opens the debug tools. */
    @Test
    public void debugToolsRowOpensDebugTools() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        MenuFragment fragment = new MenuFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View row = ((LinearLayout) fragment.getView().findViewById(R.id.menu_items)).getChildAt(0);
        assertEquals("Debug Tools", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.performClick();

        assertEquals(DebugToolsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
