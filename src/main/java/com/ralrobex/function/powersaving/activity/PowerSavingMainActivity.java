/*
 * Runs a BoostScanner on first creation and branches on the apps it selects. With none, it opens
 * AlreadyPowerDoneActivity and finishes this screen. Otherwise it stores the apps and starts the
 * done fragment inside this activity through the BaseFragmentHost presenter, which also gets the
 * first say on back presses.
 */
package com.ralrobex.function.powersaving.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.activity.BaseFragmentActivity;
import com.ralrobex.activity.base.BaseFragmentHost;
import com.ralrobex.core.CacheStore;
import com.ralrobex.function.boost.BoostScanner;
import com.ralrobex.function.powersaving.fragment.PowerSavingDoneFragment;
import com.ralrobex.model.app.RunningApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The power saving screen: finds the apps running in the background and hands them to the power
 * saving done page, which closes them (extra "checkApp" with their packages, the apps in
 * CacheStore); with none running, the already-done screen.
 */
public class PowerSavingMainActivity extends BaseFragmentActivity {

    public static Intent createIntent(Activity activity, float cpuTempIncrease, int cpuLoad) {
        return new Intent(activity, PowerSavingMainActivity.class);
    }

    @Override
    protected BaseFragmentHost createPresenter() {
        return new BaseFragmentHost(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity does not scan again.
        if (savedInstanceState != null) {
            return;
        }
        BoostScanner scanner = new BoostScanner(this);
        scanner.setListener((apps, selectedApps) -> showDonePage(selectedApps));
        scanner.startScan();
    }

    private void showDonePage(List<RunningApp> selectedApps) {
        if (selectedApps.isEmpty()) {
            AlreadyPowerDoneActivity.start(this);
            finish();
            return;
        }
        ArrayList<String> packages = new ArrayList<>();
        for (RunningApp app : selectedApps) {
            packages.add(app.packageName);
        }
        // Stored and put on the intent before the fragment starts, so the done page finds them
        // when it reads them; the copied list keeps later changes to the scanner's list out of the
        // cache.
        CacheStore.put("key_to_boost_running_apps", new ArrayList<>(selectedApps));
        getIntent().putExtra("checkApp", packages);
        getPresenter().startFragment(PowerSavingDoneFragment.class, null);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the fragment host first; the activity closes only when the host does not
        // consume it.
        if (!getPresenter().handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
