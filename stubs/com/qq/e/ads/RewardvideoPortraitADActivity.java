package com.qq.e.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import adstandin.PlaceholderAd;

/** Stand-in for the GDT (Tencent ad) SDK's own reward video page: the ad handed to it over the page until its close. */
public class RewardvideoPortraitADActivity extends Activity {
    /** The ad the page started next shows. */
    public static PlaceholderAd next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaceholderAd ad = next;
        next = null;
        if (ad == null) {
            finish();
            return;
        }
        ad.showOver(this);
        ad.view(this).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                finish();
            }
        });
    }
}
