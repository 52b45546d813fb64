/*
 * Main screen with a bottom navigation bar. onCreate picks a layout, restores the last tab from
 * saved state (the clean tab by default) and sends each selection to selectTab. selectTab turns a
 * menu id into a tab type number, shows that fragment, swaps the clean icon and reports taps made
 * by the user. A subscriber on the global event bus, registered in onCreate and unregistered in
 * onDestroy, brings the clean tab back. Unless the clean mode is 1, a count badge is attached to
 * one navigation item and cleared when the video tab opens.
 */
package com.garvira.ui.activity.main;

import android.os.Bundle;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrobex.eventbus.event.MainEvent;
import com.ralrobex.eventbus.event.TabToolClickEvent;
import com.ralrobex.function.boost.SpeedBoostLauncher;
import com.ralrobex.function.clean.activity.CleanStateHolder;
import com.ralrobex.function.clean.config.CleanConfig;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.statistic.UsageStatistic;

public class TabMainActivity extends DefaultMainActivity {

    BottomNavigationView mBottomNavigationView;
    private TextView msgCountView;
    private View badgeView;
    /**
     * When true, the next onResume switches back to the clean tab and then clears the flag.
     */
    private boolean pendingTabReset;
    /**
     * Picks the layout, the item that gets the badge (index 1 instead of 2) and, in clean mode 1,
     * hides the whole bar instead of one item.
     */
    private boolean useV2Layout = false;

    /** 收到主界面事件时切回清理页 */
    private final Object eventSubscriber = new Object() {

        public void onEventMainThread(MainEvent event) {
            returnToCleanTab();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useV2Layout) {
            setContentView(R.layout.secure_tab_layout_v2);
        } else {
            setContentView(R.layout.secure_tab_layout);
        }
        ButterKnife.bind(this);

        final int DEFAULT_SELECTED_TAB_ID = R.id.tab_clean;

        int tabToSelect = DEFAULT_SELECTED_TAB_ID;
        if (savedInstanceState != null) {
            // Falls back to the clean tab when the bundle has no saved id.
            tabToSelect = savedInstanceState.getInt(SAVED_CUR_TAB_ID, DEFAULT_SELECTED_TAB_ID);
        }
        // Passing false keeps this startup or restored selection out of the tab action report.
        selectTab(false, tabToSelect);

        // A null tint list shows the drawables as they are, which the clean icon swap relies on.
        mBottomNavigationView.setItemIconTintList(null);
        // Set before the listener is attached, so this selection does not run selectTab a second
        // time.
        mBottomNavigationView.setSelectedItemId(tabToSelect);
        mBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                return selectTab(true, item.getItemId());
            }
        });

        SecureApplication.getGlobalEventBus().register(eventSubscriber);

        // In clean mode 1 no badge is created, so badgeView stays null.
        boolean isAndroidO = CleanStateHolder.getInstance().getCleanMode() == 1;

        if (isAndroidO) {
            if (useV2Layout) {
                mBottomNavigationView.setVisibility(View.GONE);
            } else {
                mBottomNavigationView.getMenu().getItem(2).setVisible(false);
            }
        } else {

            // The menu view is the navigation view's first child; the badge goes on the same item
            // index that mode 1 hides.
            BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) mBottomNavigationView.getChildAt(0);
            BottomNavigationItemView itemView = null;
            if (useV2Layout) {
                itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
            } else {
                itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);
            }
            // Inflated with attachToRoot false so it can be added to the item view on the next
            // line instead of the menu view.
            badgeView = LayoutInflater.from(mBottomNavigationView.getContext()).inflate(R.layout.bottom_bar_item_badge, bottomNavigationMenuView, false);
            itemView.addView(badgeView);
            // Starts with a count of 5, or none when the video tab is open; opening it clears it.
            updateBadgeCount(badgeView, tabToSelect == R.id.tab_video ? 0 : 5);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingTabReset) {
            returnToCleanTab();
            pendingTabReset = false;
        }
        // The first startup frame is reported only while no clean has been recorded and the clean
        // mode is 0.
        if (!CleanConfig.hasCleanRecord()) {
            if (CleanStateHolder.getInstance().getCleanMode() == 0) {
                UsageStatistic.reportFirstStartupFrame();
            }
        }

        // Attached on resume and detached in onStop, so it is held only while the screen is
        // visible.
        SpeedBoostLauncher.attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SpeedBoostLauncher.detach();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SecureApplication.getGlobalEventBus().unregister(eventSubscriber);
    }

    /**
     * Shared by onSaveInstanceState for writing and onCreate for reading the selected tab.
     */
    static final String SAVED_CUR_TAB_ID = "SavedCurTabId";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        int curTabId = mBottomNavigationView.getSelectedItemId();
        outState.putInt(SAVED_CUR_TAB_ID, curTabId);
        super.onSaveInstanceState(outState);
    }

    private boolean selectTab(final boolean triggerByUser, final int itemId) {
        // An id matched by no case leaves MIN_VALUE, shows no fragment, still returns true, and
        // reports MIN_VALUE when the user triggered it.
        int tabId = Integer.MIN_VALUE;

        // The numbers 1, 2, 6 and 3 are the tab types passed to showTabFragment and reported;
        // returnToCleanTab compares getCurrentTabType with 1.
        switch (itemId) {
            case R.id.tab_clean:
                tabId = 1;
                showTabFragment(R.id.container, 1);
                setCleanIconSelected();
                break;

            case R.id.tab_tool:
                tabId = 2;
                showTabFragment(R.id.container, 2);
                setCleanIconNormal();
                TabToolClickEvent.post();
                break;

            case R.id.tab_video:
                tabId = 6;
                showTabFragment(R.id.container, 6);
                setCleanIconNormal();
                // Opening the video tab sets the badge to 0, which hides its count.
                updateBadgeCount(badgeView, 0);
                break;

            case R.id.tab_mine:
                tabId = 3;
                showTabFragment(R.id.container, 3);
                setCleanIconNormal();
                break;
        }

        if (triggerByUser) {
            UsageStatistic.reportTabAction(tabId);
        }

        // Returning true tells BottomNavigationView to show the item as selected.
        return true;
    }

    @Override
    protected boolean isFloatingTabEnabled() {
        return false;
    }

    /**
     * 不在清理页时切回清理页
     */
    private void returnToCleanTab() {

        if (getCurrentTabType() != 1) {

            // The item is checked directly instead of through setSelectedItemId, so the selection
            // listener does not fire and the switch is not reported as a user action.
            mBottomNavigationView.getMenu().findItem(R.id.tab_clean).setChecked(true);
            setCleanIconSelected();
            selectTab(false, R.id.tab_clean);
        }

    }

    private void setCleanIconSelected() {
        // Item 0 is the clean tab; its icon is swapped by hand between the selected and normal
        // drawables.
        mBottomNavigationView.getMenu().getItem(0).setIcon(R.drawable.tab_clean_selected);
    }

    private void setCleanIconNormal() {
        mBottomNavigationView.getMenu().getItem(0).setIcon(R.drawable.tab_clean);
    }


    /**
     * Looks up the count text in the whole activity and returns quietly if the layout has none. A
     * count of 0 hides it; 5 shows "5"; 150 shows "99+".
     */
    public void updateBadgeCount(View badge, int count) {
        msgCountView = findViewById(R.id.tv_msg_count);
        if (msgCountView == null) {
            return;
        }
        if (count == 0) {
            msgCountView.setVisibility(View.GONE);

        } else if (count > 99) {
            msgCountView.setText(String.format("%s+", 99));

        } else {
            msgCountView.setText(String.format("%s", count));
            msgCountView.setVisibility(View.VISIBLE);

        }
    }
}
