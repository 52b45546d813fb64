/*
 * Supplies the drawer row's icon and title resources. On a tap it runs the base click handling
 * first and then opens the settings screen through ActivityNavigator with the host's activity.
 */
package com.ralrobex.home.view.drawer;

import android.view.View;

import com.garvira.R;
import com.garvira.ui.activity.main.ActivityNavigator;
import com.ralrobex.home.HomeScreen;

/**
 * The menu's settings row: opens the settings screen.
 */
public class SettingsItem extends DrawerMenuItem {

    public SettingsItem(HomeScreen homeScreen) {
        super(homeScreen);
    }

    @Override
    protected void onItemClick(View view) {
        super.onItemClick(view);
        ActivityNavigator.openMenuSettings(getHomeScreen().getActivity());
    }

    @Override
    protected int getIconRes() {
        return R.drawable.home_page_drawer_item_setting;
    }

    @Override
    protected int getTitleRes() {
        return R.string.menu_setting;
    }
}
