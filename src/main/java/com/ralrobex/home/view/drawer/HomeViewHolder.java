/*
 * Keeps the screen a view belongs to and reads strings and the main text colour through that
 * screen's current activity at each call.
 */
package com.ralrobex.home.view.drawer;

import com.garvira.R;
import com.ralrobex.home.HomeScreen;
import com.ralrobex.view.ContentViewHolder;

/**
 * Holds one view of a home screen.
 */
public class HomeViewHolder extends ContentViewHolder {

    private final HomeScreen homeScreen;

    public HomeViewHolder(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    public HomeScreen getHomeScreen() {
        return homeScreen;
    }

    public String getString(int resId) {
        return homeScreen.getActivity().getString(resId);
    }

    public int getTextColor() {
        return homeScreen.getActivity().getResources().getColor(R.color.main_text);
    }

    /**
     * Does nothing here; a subclass overrides it to redraw.
     */
    public void refreshContent() {
    }
}
