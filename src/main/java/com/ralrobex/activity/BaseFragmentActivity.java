/*
 * Creates its presenter through the subclass's createPresenter after the base onCreate, and hands
 * each activity result's request code to AccessibilityGuideDialog after the normal handling.
 */
package com.ralrobex.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.activity.base.BaseFragmentHost;
import com.ralrobex.function.boost.accessibility.AccessibilityGuideDialog;

/**
 * An activity whose pages are shown by its host (presenter), made in onCreate; it answers the
 * overlay permission its pages' accessibility guide asks for.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /**
     * Null before onCreate, so getPresenter returns null if it is called earlier.
     */
    private BaseFragmentHost presenter;

    protected abstract BaseFragmentHost createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code, with no filtering here.
        AccessibilityGuideDialog.onActivityResult(this, requestCode);
    }

    public BaseFragmentHost getPresenter() {
        return presenter;
    }
}
