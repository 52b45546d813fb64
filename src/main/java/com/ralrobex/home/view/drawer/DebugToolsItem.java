/*
 * Drawer row labelled "Debug Tools" that opens DebugToolsActivity on tap, reusing the settings
 * icon and title resource.
 */
package com.ralrobex.home.view.drawer;

import android.view.View;

import com.ralrobex.debug.DebugToolsActivity;
import com.ralrobex.home.HomeScreen;
import com.garvira.R;

public class DebugToolsItem extends DrawerMenuItem {

    public DebugToolsItem(HomeScreen homeScreen) {
        super(homeScreen);
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        // Runs after super.refreshContent, so this fixed label replaces any title set there.
        nameView.setText("Debug Tools");
    }

    @Override
    protected void onItemClick(View view) {
        super.onItemClick(view);
        this.launchActivity(DebugToolsActivity.class);
    }

    @Override
    protected int getIconRes(){
        return R.drawable.home_page_drawer_item_setting;
    }

    @Override
    protected int getTitleRes() {
        return R.string.menu_setting;
    }
}
