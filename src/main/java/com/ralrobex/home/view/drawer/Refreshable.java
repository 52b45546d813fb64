/*
 * Its one method redraws from the current data; callers decide when to call it.
 */
package com.ralrobex.home.view.drawer;

/**
 * Something that shows data and can redraw it.
 */
public interface Refreshable {

    void refreshContent();
}
