/*
 * Wraps a CoinAdContainerView that is inflated against the parent but not attached. addToParent
 * attaches it, and only once. launch fills the banner and grants the home scene's coins
 * asynchronously, then shows them on the main thread. Every detachment from the window calls the
 * dismiss listener: the close mark, close() and reset() all count. The listener reuses the
 * PopupWindow dismiss interface although no popup is involved. reset makes the view reusable by
 * detaching it, making it visible again and hiding the reward line.
 */
package com.ralrobex.function.coin.views.ad;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.function.coin.CoinAdHelper;
import com.ralrobex.function.coin.views.CoinAdContainerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The home page's red packet: the coin overlay over the page, with its ad and the coins won; its
 * close tells the dismiss listener.
 */
public class CoinFullView {
    /** Reward scene of the home red packet. */
    private static final int SCENE_HOME = 3;
    private final ViewGroup parent;
    private final CoinAdContainerView view;
    private int from;
    private PopupWindow.OnDismissListener dismissListener;

    public CoinFullView(ViewGroup parent, int layoutRes, int from) {
        this.parent = parent;
        this.from = from;
        // The parent supplies layout params, and false leaves attaching to addToParent.
        view = (CoinAdContainerView) LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // This fires on each detach from the window, including the one reset causes, not
                // only on a user close.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public void reset() {
        // Close first, to detach the view, then restore visibility, because close leaves it GONE.
        view.close();
        view.setVisibility(View.VISIBLE);
        view.setRewardEnable(false, false);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    /** Puts the overlay on the page; null when the activity is gone. */
    public Object addToParent(FragmentActivity activity, int from) {
        // Nothing is attached for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // The parent check stops a second addView of the same child, which ViewGroup rejects.
        if (view.getParent() == null) {
            parent.addView(view);
        }
        return view;
    }

    public boolean hasAd(FragmentActivity activity, int from) {
        // The answer depends only on the shared banner's cache.
        return CommerceAdHelper.getHongBaoBanner().hasCache();
    }

    /** Shows the red-packet banner and grants the home red packet's coins. */
    public void launch(FragmentActivity activity, View data, int from) {
        // The from value becomes the ad position string. Its result is ignored, so coins are
        // granted whether or not the banner filled.
        view.loadAd(activity, String.valueOf(from));
        CoinAdHelper.requestReward(activity, SCENE_HOME)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reward -> view.showReward(CoinAdHelper.parseReward(reward)));
    }

    /** Takes the overlay away, as its close mark does. */
    public void close() {
        view.close();
    }

    public boolean isShowing() {
        // The view must be both attached and visible. After close it is neither.
        return view.getParent() != null && view.getVisibility() == View.VISIBLE;
    }
}
