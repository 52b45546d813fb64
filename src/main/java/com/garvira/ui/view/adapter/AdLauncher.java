/*
 * Starts an activity for result, with a shared-element scene transition when a view is supplied.
 * launchActivity builds an explicit Intent from the activity and target class in LaunchParams.
 * With a shared view it starts through ActivityCompat with transition options, and falls back to a
 * plain start if that call throws. Without one it goes straight to the plain start, which catches
 * its own exceptions.
 */
package com.garvira.ui.view.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

public class AdLauncher {

    /**
     * Plain mutable parameter bag that callers fill field by field before calling launchActivity.
     */
    public static class LaunchParams {

        public Activity activity;
        public Class<?> targetClass;
        public View sharedView;
    }

    public static void launchActivity(
            int requestCode,
            @NonNull LaunchParams data) {
        final Intent intent = new Intent(data.activity, data.targetClass);

        if (data.sharedView != null) {
            // For the animation to connect, the started activity must give its counterpart view
            // this same transition name.
            ActivityOptionsCompat crossPageAnimation = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(
                            data.activity,
                            data.sharedView,
                            "ksad_content_base_layout");
            startActivityCompat(
                    data.activity,
                    intent,
                    requestCode,
                    crossPageAnimation.toBundle());
        } else {
            startActivityPlain(data.activity, intent, requestCode);
        }
    }

    private static void startActivityCompat(Activity activity, Intent intent, int requestCode,
                                            Bundle options) {
        try {
            ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
        } catch (Throwable e) {
            startActivityPlain(activity, intent, requestCode);
        }
    }

    private static void startActivityPlain(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // 找不到对应 activity，直接忽略
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
