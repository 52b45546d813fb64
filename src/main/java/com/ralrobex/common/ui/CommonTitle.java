package com.ralrobex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.R;

/**
 * A page's title bar: back button, title and an extra button on the right.
 */
public class CommonTitle extends LinearLayout {

    public interface BackClickListener {
        void onBackClick();
    }

    private final TextView titleView;
    private final View extraButton;
    private BackClickListener backListener;

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_title, this, true);
        titleView = findViewById(R.id.common_title_main_text);
        extraButton = findViewById(R.id.common_title_extra);
        findViewById(R.id.common_title_back).setOnClickListener(v -> {
            if (backListener != null) {
                backListener.onBackClick();
            }
        });
    }

    public void setTitleName(String title) {
        titleView.setText(title);
    }

    public void setTitleName(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setBackGroundTransparent() {
        setBackgroundColor(0);
    }

    public void setExtraBtnEnabled(boolean enabled) {
        extraButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    /** Lays the title out again after its texts or buttons changed. */
    public void refreshTitle() {
        requestLayout();
        invalidate();
    }

    public void setOnBackListener(BackClickListener listener) {
        backListener = listener;
    }
}
