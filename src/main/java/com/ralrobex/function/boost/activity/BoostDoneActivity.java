package com.ralrobex.function.boost.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.activity.BaseFragmentActivity;
import com.ralrobex.activity.base.BaseFragmentHost;
import com.ralrobex.function.boost.fragment.BoostDoneFragment;

/**
 * The memory boost's screen: shows the boost done page for the apps in CacheStore
 * ("key_to_boost_running_apps"); back goes to the top page first.
 */
public class BoostDoneActivity extends BaseFragmentActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, BoostDoneActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected BaseFragmentHost createPresenter() {
        return new BaseFragmentHost(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getPresenter().startFragment(BoostDoneFragment.class, null);
        }
    }

    @Override
    public void onBackPressed() {
        if (!getPresenter().handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
