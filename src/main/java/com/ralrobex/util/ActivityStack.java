/*
 * Adds activities to a list as they are created and removes them when they are destroyed, through
 * the lifecycle callbacks. finishActivities can then finish any subset a Filter chooses. The
 * single instance has to be registered with the Application to receive the callbacks.
 */
package com.ralrobex.util;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import flow.frame.util.SimpleActivityLifecycleCallbacks;

/**
 * The app's live activities, oldest first; the Application registers it for their lifecycle.
 */
public final class ActivityStack extends SimpleActivityLifecycleCallbacks {

    public interface Filter {
        boolean accept(Activity activity);
    }

    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /** Finishes each live activity the filter accepts. */
    public void finishActivities(Filter filter) {
        // Loops over a copy so that the lifecycle callbacks can change the list during the loop.
        // Activities that are already finishing are skipped, so finish is not called on them
        // twice.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (filter.accept(activity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
