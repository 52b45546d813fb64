/*
 * Wires ToolCabinetFragment's view fields to the views of an inflated layout and clears them
 * again. The constructor looks up every view in source by id and assigns it to its field. unbind()
 * drops the fragment reference first and then nulls each field, so the fragment holds no views
 * once the layout is gone.
 */
package com.ralrobex.function.tool.fragments;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.common.ui.CommonTitle;
import com.garvira.R;

/**
 * Binds the fragment's @BindView fields. Each id must exist in the layout with the expected type,
 * or findRequiredViewAsType throws.
 */
public class ToolCabinetFragment_ViewBinding implements Unbinder {
    private ToolCabinetFragment target;

    public ToolCabinetFragment_ViewBinding(ToolCabinetFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the exception thrown when the id is absent or the
        // view has another type.
        target.ll_tool_speed = Utils.findRequiredViewAsType(source, R.id.ll_tool_speed, "field 'll_tool_speed'", LinearLayout.class);
        target.ll_tool_phone = Utils.findRequiredViewAsType(source, R.id.ll_tool_phone, "field 'll_tool_phone'", LinearLayout.class);
        target.ll_tool_app = Utils.findRequiredViewAsType(source, R.id.ll_tool_app, "field 'll_tool_app'", LinearLayout.class);
        target.cl_red_paper = Utils.findRequiredViewAsType(source, R.id.cl_red_paper, "field 'cl_red_paper'", ConstraintLayout.class);
        target.cl_deep_clean = Utils.findRequiredViewAsType(source, R.id.cl_deep_clean, "field 'cl_deep_clean'", ConstraintLayout.class);
        target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mCommonTitle'", CommonTitle.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ToolCabinetFragment fragment = target;
        // A second unbind finds target already null and throws, so each binding is cleared only
        // once.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        fragment.ll_tool_speed = null;
        fragment.ll_tool_phone = null;
        fragment.ll_tool_app = null;
        fragment.cl_red_paper = null;
        fragment.cl_deep_clean = null;
        fragment.mCommonTitle = null;
        fragment.mAdContainer = null;
    }
}
