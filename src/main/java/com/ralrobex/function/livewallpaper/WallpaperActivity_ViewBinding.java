/*
 * Wires six WallpaperActivity fields to views found under the given root, and clears them again on
 * unbind, following ButterKnife's Unbinder contract. The constructor must run after the layout is
 * in place so every id resolves. unbind may run only once, and the stored target is the marker of
 * whether it already did.
 */
package com.ralrobex.function.livewallpaper;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.common.ui.CommonTitle;
import com.garvira.R;

/**
 * Binds the activity's views. Each id must exist in the layout with the expected type, or
 * findRequiredViewAsType throws.
 */
public class WallpaperActivity_ViewBinding implements Unbinder {
    private WallpaperActivity target;

    public WallpaperActivity_ViewBinding(WallpaperActivity target, View source) {
        this.target = target;

        // The description string names the field in the exception message when a view is missing
        // or of the wrong type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.wallpaper_title, "field 'mTitle'", CommonTitle.class);
        target.mWallpaperTab = Utils.findRequiredViewAsType(source, R.id.wallpaper_tab, "field 'mWallpaperTab'", TabLayout.class);
        target.mVpWallpaper = Utils.findRequiredViewAsType(source, R.id.vp_wallpaper, "field 'mVpWallpaper'", ViewPager.class);
        target.mAnimLoading = Utils.findRequiredViewAsType(source, R.id.wallpaper_anim_loading, "field 'mAnimLoading'", ImageView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.wallpaper_loading_view, "field 'mLoadingView'", FrameLayout.class);
        target.mBtnReloading = Utils.findRequiredViewAsType(source, R.id.wallpaper_btn_reloading, "field 'mBtnReloading'", ImageButton.class);
    }

    @Override
    public void unbind() {
        WallpaperActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw, and nulling the fields drops the
        // activity's references to its views.
        target = null;

        activity.mTitle = null;
        activity.mWallpaperTab = null;
        activity.mVpWallpaper = null;
        activity.mAnimLoading = null;
        activity.mLoadingView = null;
        activity.mBtnReloading = null;
    }
}
