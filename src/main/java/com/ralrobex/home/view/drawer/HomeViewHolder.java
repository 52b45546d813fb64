package com.ralrobex.home.view.drawer;

import android.view.View;

import com.garvira.R;
import com.ralrobex.home.HomeScreen;

/**
 * Holds one view of a home screen.
 */
public class HomeViewHolder {

    private final HomeScreen homeScreen;
    private View contentView;

    public HomeViewHolder(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    public HomeScreen getHomeScreen() {
        return homeScreen;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public View getContentView() {
        return contentView;
    }

    public View findView(int id) {
        return contentView.findViewById(id);
    }

    public String getString(int resId) {
        return homeScreen.getActivity().getString(resId);
    }

    public int getTextColor() {
        return homeScreen.getActivity().getResources().getColor(R.color.main_text);
    }

    public void refreshContent() {
    }
}
