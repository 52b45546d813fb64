/*
 * Checks that CleanIgnoreActivity lists the ignored paths that CleanDataHelper keeps as string
 * sets in its preferences, grouped by kind, and shows the empty tips when none are stored. Each
 * test builds the activity and polls until the list gets its adapter, because the list is filled
 * asynchronously.
 */
package com.ralrobex.function.clean.activity;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.TestUtil;
import com.ralrobex.function.clean.CleanDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CleanIgnoreActivityTest {

    @Test
    public void listsTheIgnoredPathsOfCleanDataHelperByKind() {
        // Three kinds are seeded. The two cache keys end up in one group, which gives the two
        // groups and two children asserted below.
        RuntimeEnvironment.getApplication().getSharedPreferences(CleanDataHelper.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putStringSet(CleanDataHelper.KEY_CACHE, new HashSet<>(Arrays.asList("/sd/Android/data/a.b/cache")))
                .putStringSet(CleanDataHelper.KEY_CACHE_EXTRA, new HashSet<>(Arrays.asList("/data/a.b/cache")))
                .putStringSet(CleanDataHelper.KEY_AD, new HashSet<>(Arrays.asList("/sd/ksadsdk"))).commit();
        CleanIgnoreActivity activity = Robolectric.buildActivity(CleanIgnoreActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.clean_ignore_listview);
        // The adapter is set only once loading ends, so the asserts wait for it.
        TestUtil.waitUntil(() -> list.getExpandableListAdapter() != null);

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Group 0 holds both cache paths; the ad path is the only child of group 1.
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals("/sd/ksadsdk", adapter.getChild(1, 0));
        // Once the list is shown, the loading view is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.clean_ignore_loading).getVisibility());
    }

    @Test
    public void showsTheEmptyTipsWhenNothingIsIgnored() {
        // No paths are seeded, so every ignore set is empty.
        CleanIgnoreActivity activity = Robolectric.buildActivity(CleanIgnoreActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.clean_ignore_listview);
        TestUtil.waitUntil(() -> list.getExpandableListAdapter() != null);

        TextView empty = activity.findViewById(R.id.clean_ignore_empty);
        // The list has an empty view attached, and it is the visible tips text.
        assertNotNull(list.getEmptyView());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.clean_ignore_empty_tips), empty.getText().toString());
    }
}
