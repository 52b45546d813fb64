/*
 * Sets up the floating red-packet view, and a tap posts an OnHomeHongBaoClickEvent carrying 1 and
 * the tapped view on the global bus. Callers check shouldShow before calling show.
 */
package com.garvira.ui.activity.main;

import android.view.View;
import android.widget.ImageView;

import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.util.HongbaoSwitch;
import com.ralrobex.eventbus.event.OnHomeHongBaoClickEvent;

/**
 * The red packet floating on the home page; a tap opens the red-packet overlay.
 */
public class HongbaoPanel {

    private final View hongbaoView;

    public HongbaoPanel(MainPageVC pageVC, View rootView) {
        hongbaoView = rootView.findViewById(R.id.hongbao_lottie_anim_view);
        ((ImageView) hongbaoView).setImageResource(R.drawable.home_hongbao);
        hongbaoView.setOnClickListener(v -> SecureApplication.getGlobalEventBus().post(new OnHomeHongBaoClickEvent(1, v)));
    }

    public boolean shouldShow() {
        return !HongbaoSwitch.isClosed();
    }

    public void show() {
        hongbaoView.setVisibility(View.VISIBLE);
    }

    /** The panel is set to show. */
    public boolean isShowing() {
        return hongbaoView.getVisibility() == View.VISIBLE;
    }

    /** The red packet is on screen now. */
    public boolean isHongbaoShowing() {
        // isShown also needs every ancestor to be visible and attached, so while the home tab is
        // hidden this is false even though isShowing stays true.
        return hongbaoView.isShown();
    }
}
