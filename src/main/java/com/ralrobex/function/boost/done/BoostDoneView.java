package com.ralrobex.function.boost.done;

import android.view.View;
import android.widget.TextView;

import com.garvira.R;
import com.ralrobex.common.ui.CommonTitle;

/**
 * The result panel of a boost, clean or cool-down done page (its root includes
 * layout_boost_done): while boosting it counts the apps, when done it shows the title (the size
 * freed), the description and a button back to home, which calls the back listener.
 */
public class BoostDoneView {

    public interface BoostDoneViewListener {
        void finishDone();

        default void onAdClosed() {
        }
    }

    private final View root;
    private final TextView countView;
    private final TextView titleView;
    private final TextView descView;
    private final View homeButton;
    private CommonTitle.BackClickListener backListener;
    private BoostDoneViewListener listener;

    public BoostDoneView(View root, int entrance, int scene) {
        this.root = root;
        countView = (TextView) root.findViewById(R.id.boost_done_count);
        titleView = (TextView) root.findViewById(R.id.boost_done_title);
        descView = (TextView) root.findViewById(R.id.boost_done_desc);
        homeButton = root.findViewById(R.id.boost_done_home);
        homeButton.setOnClickListener(v -> {
            if (backListener != null) {
                backListener.onBackClick();
            }
        });
    }

    public View getContentView() {
        return root;
    }

    public void setVisibility(int visibility) {
        root.setVisibility(visibility);
    }

    /** Back to the boosting state: the count shows, the result waits. */
    public void initViews() {
        countView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        homeButton.setVisibility(View.GONE);
    }

    public void startAnim() {
        root.setAlpha(0f);
        root.animate().alpha(1f).setDuration(500).start();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDescText(String desc) {
        descView.setText(desc);
    }

    public void setAppCount(int count) {
        countView.setText(root.getContext().getString(R.string.boost_app_count, count));
    }

    public void showBoosting() {
        countView.setVisibility(View.VISIBLE);
    }

    public void showDone() {
        root.setVisibility(View.VISIBLE);
        countView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.VISIBLE);
        homeButton.setVisibility(View.VISIBLE);
    }

    public void setOnBackListener(CommonTitle.BackClickListener backListener) {
        this.backListener = backListener;
    }

    public void setListener(BoostDoneViewListener listener) {
        this.listener = listener;
    }

    public void release() {
        root.animate().cancel();
        backListener = null;
        listener = null;
    }
}
