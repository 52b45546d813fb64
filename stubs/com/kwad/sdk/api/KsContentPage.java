package com.kwad.sdk.api;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.ViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kuaishou SDK's content page (a short-video feed): a fragment showing one page at
 * a time, a plain "Video N" placeholder or, on every fifth page from the third, one of the app's
 * sub items; a tap moves to the next page. It reports loading, pages and plays to the listeners.
 */
public class KsContentPage {
    private final List<OnPageLoadListener> loadListeners = new ArrayList<>();
    private final List<SubShowItem> subItems = new ArrayList<>();
    private PageListener pageListener;
    private VideoListener videoListener;
    private FrameLayout host;
    private ContentItem current;

    public static class ContentItem {
        public int position;
    }

    public abstract static class SubShowItem {
        public abstract View instantiateItem();

        public void onPageVisibleChange(boolean visible) {
        }

        public int getItemViewType() {
            return 0;
        }

        public void onPageCreate() {
        }

        public void onPageResume() {
        }

        public void onPagePause() {
        }

        public void onPageDestroy() {
        }
    }

    public interface OnPageLoadListener {
        void onLoadError(KsContentPage page);

        void onLoadStart(KsContentPage page, int loadType);

        void onLoadFinish(KsContentPage page, int itemCount);
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public void setAddSubEnable(boolean enable) {
    }

    public int getSubCountInPage() {
        return 1;
    }

    public void addSubItem(List<SubShowItem> items) {
        subItems.addAll(items);
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        loadListeners.add(listener);
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public Fragment getFragment() {
        return ViewFragment.of(inflater -> {
            host = new FrameLayout(inflater.getContext());
            host.setOnClickListener(v -> show(current.position + 1));
            for (OnPageLoadListener listener : loadListeners) {
                listener.onLoadStart(this, 0);
            }
            show(0);
            for (OnPageLoadListener listener : loadListeners) {
                listener.onLoadFinish(this, 1);
            }
            return host;
        });
    }

    private void show(int position) {
        if (current != null && pageListener != null) {
            pageListener.onPagePause(current);
            pageListener.onPageLeave(current);
        }
        current = new ContentItem();
        current.position = position;
        host.removeAllViews();
        View page;
        boolean sub = position % 5 == 2 && !subItems.isEmpty();
        if (sub) {
            SubShowItem item = subItems.get(position / 5 % subItems.size());
            page = item.instantiateItem();
            item.onPageCreate();
            item.onPageVisibleChange(true);
        } else {
            TextView video = new TextView(host.getContext());
            video.setText("Video " + position);
            video.setTextColor(Color.WHITE);
            video.setTextSize(24);
            video.setGravity(Gravity.CENTER);
            video.setBackgroundColor(0xFF37474F);
            page = video;
        }
        host.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (pageListener != null) {
            pageListener.onPageEnter(current);
            pageListener.onPageResume(current);
        }
        // Only onVideoPlayStart is ever sent here, unlike the Kuaishou SDK, which also reports the
        // pause, resume, completion and errors of each video.
        if (videoListener != null && !sub) {
            videoListener.onVideoPlayStart(current);
        }
    }
}
