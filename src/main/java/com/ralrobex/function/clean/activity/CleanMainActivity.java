/*
 * Host activity for the clean main screen, whose fragments are run by a CleanMainPresenter made
 * through the overridable newMainPresenter. onCreate uploads the entry source, or a first-clean
 * event instead, and one second later posts a CleanRefreshEvent on the global event bus. Back
 * presses go to the presenter first. createIntent builds the intent that carries the source read
 * here.
 */
package com.ralrobex.function.clean.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.activity.BaseFragmentActivity;
import com.ralrobex.activity.base.BaseFragmentHost;
import com.ralrobex.eventbus.event.CleanRefreshEvent;
import com.ralrobex.function.clean.config.CleanConfig;
import com.ralrobex.statistics.LeadStatistic;
import com.ralrobex.statistics.data.StatEvent;
import com.ralrobex.util.imageloader.ImageLoader;
import com.garvira.application.SecureApplication;

public class CleanMainActivity extends BaseFragmentActivity {
    
    @Override
    protected BaseFragmentHost createPresenter() {
        return newMainPresenter();
    }

    /**
     * Subclasses can override this to supply their own presenter.
     */
    protected CleanMainPresenter newMainPresenter() {
        return new CleanMainPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //恢复的时候，不要恢复其他的fragment了
        super.onCreate(null);

        // Initialised with the application context; the registration is undone in onDestroy.
        ImageLoader.init(getApplicationContext());
        ImageLoader.getInstance().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            // -1 means no source was given. On a first clean the fixed event is uploaded instead
            // of the source value.
            int enterFrom = intent.getIntExtra("extra_for_enter_statistics", -1);
            if (enterFrom != -1) {
                if (CleanConfig.isFirstClean()) {
                    StatEvent event = StatEvent.create();
                    event.name = "c000_fir_clean_enter";
                    LeadStatistic.upload(event);
                } else {
                    LeadStatistic.upload("clean_enter", enterFrom);
                }
            }
        }

        // Posted 1000 ms later on the application's handler, whether or not this activity is still
        // alive.
        SecureApplication.postDelayed(new Runnable() {
            @Override
            public void run() {
                SecureApplication.getGlobalEventBus().post(new CleanRefreshEvent());
            }
        }, 1000L);



    }

    @Override
    public void onBackPressed() {
        if (getPresenter().handleBackPressed()) {
            return; // 已处理，直接返回
        }

        // If the default back handling throws IllegalStateException, the page is simply finished.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        ImageLoader.getInstance().unregister(this);
        
        super.onDestroy();
    }
    
    public static Intent createIntent(Context context, int enterFrom) {
        Intent intent = new Intent(context, CleanMainActivity.class);
        intent.putExtra("extra_for_enter_statistics", enterFrom);
        
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        
        return intent;
    }
}
