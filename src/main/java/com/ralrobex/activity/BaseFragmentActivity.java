package com.ralrobex.activity;

import android.os.Bundle;

import com.ralrobex.activity.base.BaseFragmentHost;

/**
 * An activity whose pages are shown by its host (presenter), made in onCreate.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    private BaseFragmentHost presenter;

    protected abstract BaseFragmentHost createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    public BaseFragmentHost getPresenter() {
        return presenter;
    }
}
