/*
 * Connects WifiConnectOpenActivity's fields to the views of its layout and routes the close
 * button's clicks to onViewClicked. ButterKnife.bind(this) in the activity's onCreate builds it,
 * passing the activity and its window's decor view. Every lookup is required, so a missing id or a
 * view of the wrong type fails at bind time instead of leaving a null field. unbind undoes the
 * work once: it nulls every bound field, detaches the click listener and throws if called again.
 */
package com.ralrobex.function.newwifi;

import android.support.constraint.Group;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvira.R;

public class WifiConnectOpenActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null and uses that to detect a second call.
     */
    private WifiConnectOpenActivity target;

    /**
     * Kept only so unbind can detach the click listener from the close button.
     */
    private View closeView;

    public WifiConnectOpenActivity_ViewBinding(WifiConnectOpenActivity target, View source) {
        this.target = target;

        // Fetched as a plain View first, so the same instance can be stored in closeView and given
        // the click listener. The message names both the field and the method that depend on this
        // id.
        View iv_close = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(iv_close, R.id.iv_close, "field 'ivClose'", ImageView.class);
        closeView = iv_close;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // dispatched, so rapid taps do not call onViewClicked twice.
        iv_close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Each lookup throws IllegalStateException naming the field when the id is absent from the
        // layout or the view has a different type.
        target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifiName, "field 'tvWifiName'", TextView.class);
        target.tvConnectNum = Utils.findRequiredViewAsType(source, R.id.tv_connectNum, "field 'tvConnectNum'", TextView.class);
        target.tvConnectSignal = Utils.findRequiredViewAsType(source, R.id.tv_connectSignal, "field 'tvConnectSignal'", TextView.class);
        target.tvConnectDely = Utils.findRequiredViewAsType(source, R.id.tv_connectDely, "field 'tvConnectDely'", TextView.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mAdContainer'", ViewGroup.class);
        target.mTips = Utils.findRequiredViewAsType(source, R.id.tv_connect_tips, "field 'mTips'", TextView.class);
        target.mGroup = Utils.findRequiredViewAsType(source, R.id.item_group, "field 'mGroup'", Group.class);
        target.mWifiTopHint = Utils.findRequiredViewAsType(source, R.id.tv_wifi_title, "field 'mWifiTopHint'", TextView.class);

        target.mArea1 = Utils.findRequiredViewAsType(source, R.id.hint_area_1, "field 'mArea1'", LinearLayout.class);
        target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.hint_title_1, "field 'mTitle1'", TextView.class);
        target.mImage1 = Utils.findRequiredViewAsType(source, R.id.hint_image_1, "field 'mImage1'", ImageView.class);

        target.mArea2 = Utils.findRequiredViewAsType(source, R.id.hint_area_2, "field 'mArea2'", LinearLayout.class);
        target.mTitle2 = Utils.findRequiredViewAsType(source, R.id.hint_title_2, "field 'mTitle2'", TextView.class);
        target.mImage2 = Utils.findRequiredViewAsType(source, R.id.hint_image_2, "field 'mImage2'", ImageView.class);

        target.mArea3 = Utils.findRequiredViewAsType(source, R.id.hint_area_3, "field 'mArea3'", LinearLayout.class);
        target.mTitle3 = Utils.findRequiredViewAsType(source, R.id.hint_title_3, "field 'mTitle3'", TextView.class);
        target.mImage3 = Utils.findRequiredViewAsType(source, R.id.hint_image_3, "field 'mImage3'", ImageView.class);
    }


    @Override
    public void unbind() {
        WifiConnectOpenActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind hits the check above.
        target = null;

        activity.ivClose = null;
        activity.tvWifiName = null;
        activity.tvConnectNum = null;
        activity.tvConnectSignal = null;
        activity.tvConnectDely = null;
        activity.mAdContainer = null;

        activity.mTips = null;
        activity.mGroup = null;
        activity.mWifiTopHint = null;

        activity.mArea1 = null;
        activity.mTitle1 = null;
        activity.mImage1 = null;

        activity.mArea2 = null;
        activity.mTitle2 = null;
        activity.mImage2 = null;

        activity.mArea3 = null;
        activity.mTitle3 = null;
        activity.mImage3 = null;

        // The anonymous listener holds target, so it is removed along with the other references to
        // the activity.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
