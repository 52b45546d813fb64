package com.ralrobex.function.boost.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.garvira.R;
import com.ralrobex.eventbus.EventBus;
import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.eventbus.event.FreedSizeEvent;
import com.ralrobex.function.boost.accessibility.AccessibilityConfig;
import com.ralrobex.function.boost.accessibility.BoostAccessibilityService;

/**
 * Covers the screen while the accessibility service boosts; when the boost ends it opens the boost
 * done page for the apps left in CacheStore and closes.
 */
public class AccessibilityBoostAidActivity extends Activity {

    private final EventBus eventBus = EventBus.getInstance();
    private final IOnEventMainThreadSubscriber<FreedSizeEvent> boostEndSubscriber = new IOnEventMainThreadSubscriber<FreedSizeEvent>() {
        @Override
        public void onEventMainThread(FreedSizeEvent event) {
            AccessibilityConfig.getInstance().setPending(false);
            startActivity(BoostDoneActivity.createIntent(AccessibilityBoostAidActivity.this));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.boost_boosting);
        text.setTextColor(getResources().getColor(R.color.boost_text));
        text.setBackgroundColor(getResources().getColor(R.color.boost_background));
        text.setGravity(android.view.Gravity.CENTER);
        setContentView(text);
        BoostAccessibilityService.setBoosting(true);
        eventBus.register(boostEndSubscriber);
    }

    @Override
    protected void onDestroy() {
        eventBus.unregisterAll();
        BoostAccessibilityService.setBoosting(false);
        super.onDestroy();
    }
}
