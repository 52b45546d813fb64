/*
 * Rows reach their hosting activity through it; a Fragment satisfies it with its own
 * getActivity().
 */
package com.ralrobex.home;

import android.app.Activity;

/**
 * A screen that hosts home-page rows.
 */
public interface HomeScreen {

    Activity getActivity();
}
