/*
 * Inflates its own layout into itself; the constructor wires the back and extra views once, and
 * their clicks look up the listener at tap time, so listeners can be set, replaced or cleared
 * later. showSimplePage sets a whole activity's content and configures the title found in it.
 */
package com.ralrobex.common.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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

    /** The extra button on the right was pressed. */
    public interface OnExtraListener {
        void onExtraClick();
    }

    private final TextView titleView;
    private final View extraButton;
    private BackClickListener backListener;
    private OnExtraListener extraListener;

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this puts the layout's views under this LinearLayout, so the lookups below
        // search inside it.
        LayoutInflater.from(context).inflate(R.layout.common_title, this, true);
        titleView = findViewById(R.id.common_title_main_text);
        extraButton = findViewById(R.id.common_title_extra);
        // With no listener set, a tap on back does nothing.
        findViewById(R.id.common_title_back).setOnClickListener(v -> {
            if (backListener != null) {
                backListener.onBackClick();
            }
        });
        extraButton.setOnClickListener(v -> {
            if (extraListener != null) {
                extraListener.onExtraClick();
            }
        });
    }

    public void setTitleName(String title) {
        titleView.setText(title);
    }

    public void setTitleName(int titleRes) {
        titleView.setText(titleRes);
    }

    /**
     * Expects a colour resource id, not a colour value; applyStyle passes one.
     */
    public void setTitleTextColor(int colorRes) {
        titleView.setTextColor(getResources().getColor(colorRes));
    }

    /** White title, for a page with a coloured head. */
    public void applyStyle() {
        setTitleTextColor(R.color.common_text_white);
    }

    /** The colour of a page whose work is done. */
    public void applyDoneStyle() {
        setBackgroundColor(getResources().getColor(R.color.clean_title_done));
    }

    public void setBackVisibility(int visibility) {
        findViewById(R.id.common_title_back).setVisibility(visibility);
    }

    /**
     * Casts, so the extra view in the layout has to be an ImageView.
     */
    public void setExtraBtn(int drawableRes) {
        ((ImageView) extraButton).setImageResource(drawableRes);
    }

    public void showExtraBtn() {
        extraButton.setVisibility(VISIBLE);
    }

    /** The extra button's width, in dp. */
    public void setmExtrabtnWidth(int widthDp) {
        // Converts dp to pixels with the screen density, truncating: 40 dp at density 2.75 gives
        // 110 px; requestLayout makes the new width take effect.
        extraButton.getLayoutParams().width = (int) (widthDp * getResources().getDisplayMetrics().density);
        extraButton.requestLayout();
    }

    public void setOnExtraListener(OnExtraListener listener) {
        extraListener = listener;
    }

    public void setBackGroundTransparent() {
        // 0 is a transparent colour value here, not a resource id.
        setBackgroundColor(0);
    }

    public void setExtraBtnEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so the hidden button takes no space.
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

    /** Shows the simple page layout in the activity, titled titleRes, without the extra button; back finishes it. */
    public static void showSimplePage(Activity activity, int titleRes) {
        // Replaces the activity's whole content, so look up other views of that layout only after
        // this call.
        activity.setContentView(R.layout.activity_simple_page);
        CommonTitle title = activity.findViewById(R.id.simple_page_title);
        title.setTitleName(titleRes);
        title.setExtraBtnEnabled(false);
        // Back finishes the very activity passed in.
        title.setOnBackListener(activity::finish);
    }
}
