/*
 * Puts a function ad into a page's content view. If the pool has an ad cached, the constructor
 * shows it at once; otherwise it refreshes the pool and waits on the loader for onAdLoaded. show
 * adds a full-width frame to the content and asks the pool to fill it. On success it posts
 * AdShownEvent and TitleColorEvent, and a failed show removes the frame again. Either way the load
 * listener is then detached.
 */
package com.ralrobex.function.functionad;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garvira.application.SecureApplication;
import com.ralrobex.ad.commerce.BaseCommerceAd;
import com.ralrobex.ad.commerce.view.AdInteractionCallback;
import com.ralrobex.function.functionad.event.AdShownEvent;
import com.ralrobex.function.functionad.event.TitleColorEvent;
import com.ralrobex.function.functionad.request.FunctionAdRequest;

import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.loader.AdResult;

/**
 * Shows the request's function ad over a done page's content once it is loaded, and tells the page
 * (AdShownEvent, TitleColorEvent) when it shows.
 */
public class FunctionAdController {
    private final View content;
    private final FunctionAdRequest request;
    private final BaseCommerceAd pool;
    private AdInteractionCallback loader;
    private final AdLoader.AdLoadListener loadListener = new AdLoader.AdLoadListener() {
        @Override
        public void onAdLoaded(AdLoader adLoader, AdResult result) {
            show();
        }
    };

    public FunctionAdController(Context context, View content, FunctionAdRequest request) {
        this.content = content;
        this.request = request;
        pool = request.getAdPool();
        if (pool.isCached()) {
            show();
        } else {
            pool.refresh();
            loader = pool.getCachedAd();
            if (loader != null) {
                loader.addLoadListener(loadListener);
            }
        }
    }

    private void show() {
        // The ad needs a FragmentActivity host and a container to add to; otherwise nothing is
        // shown, and because this returns early the listener stays attached.
        if (!(content instanceof ViewGroup) || !(content.getContext() instanceof FragmentActivity)) {
            return;
        }
        FrameLayout adFrame = new FrameLayout(content.getContext());
        ((ViewGroup) content).addView(adFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A non-zero return from showAd is taken as shown; on zero the empty frame is removed so
        // it takes no space.
        if (pool.showAd((FragmentActivity) content.getContext(), adFrame, request.getModulePage(), null) != 0) {
            SecureApplication.getGlobalEventBus().post(new AdShownEvent());
            SecureApplication.getGlobalEventBus().post(new TitleColorEvent());
        } else {
            ((ViewGroup) content).removeView(adFrame);
        }
        // Called on both paths, so the controller stops listening after its first show attempt.
        destroy();
    }

    public void destroy() {
        if (loader != null) {
            loader.removeListener(loadListener);
            loader = null;
        }
    }
}
