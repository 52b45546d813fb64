package com.ralrobex.function.clean.activity;

import com.ralrobex.activity.base.BaseFragmentHost;

/**
 * Shows the clean screen's pages. Minimal: the clean issue fills it.
 */
public class CleanMainPresenter extends BaseFragmentHost {

    public CleanMainPresenter(CleanMainActivity activity) {
        super(activity);
    }
}
