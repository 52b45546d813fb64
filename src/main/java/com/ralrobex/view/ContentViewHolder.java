/*
 * Holds one content view set from outside and finds child views in it by id. setContentView must
 * be called before findView.
 */
package com.ralrobex.view;

import android.view.View;

/**
 * Holds a content view and finds the views inside it.
 */
public class ContentViewHolder {

    private View contentView;

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public View getContentView() {
        return contentView;
    }

    public View findView(int id) {
        return contentView.findViewById(id);
    }
}
