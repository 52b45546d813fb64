/*
 * Shows a padded text row labelled with the ad string when the item's type equals ad, ignoring
 * case. Any other type, including null, gets the news string.
 */
package com.garvira.ui.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.garvira.R;

/**
 * One row of the Baidu content feed: a news item or an ad, labelled by its type.
 */
public class NativeCPUView extends TextView {

    public NativeCPUView(Context context) {
        super(context);
        // This is 12 dp converted to pixels, so at density 3.0 it comes to 36.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setTextColor(getResources().getColor(R.color.main_text));
    }

    public void setItemData(IBasicCPUData data) {
        setText("ad".equalsIgnoreCase(data.getType()) ? R.string.main_news_ad : R.string.main_news_item);
    }
}
