/*
 * Built with the activity, it hands the activity to its base host and at once starts its one
 * fragment with no arguments.
 */
package com.ralrobex.function.clean.activity;

import com.ralrobex.activity.base.BaseFragmentHost;

/**
 * Shows the clean screen's page: the scan and its results (CleanMainFragment).
 */
public class CleanMainPresenter extends BaseFragmentHost {

    public CleanMainPresenter(CleanMainActivity activity) {
        super(activity);
        startFragment(CleanMainFragment.class, null);
    }
}
