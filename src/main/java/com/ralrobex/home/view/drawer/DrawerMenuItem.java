/*
 * Adds only the type to BaseDrawerItem; menu rows extend it and pass their HomeScreen up.
 */
package com.ralrobex.home.view.drawer;

import com.ralrobex.home.HomeScreen;

/**
 * A row of the menu (mine) page.
 */
public abstract class DrawerMenuItem extends BaseDrawerItem {

    public DrawerMenuItem(HomeScreen homeScreen) {
        super(homeScreen);
    }
}
