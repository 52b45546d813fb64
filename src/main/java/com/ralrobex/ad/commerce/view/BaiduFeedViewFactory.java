package com.ralrobex.ad.commerce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.nativecpu.IBasicCPUData;

/**
 * View of a Baidu feed ad item (IBasicCPUData of type "ad"): a line the item counts as shown and
 * clicked.
 */
public class BaiduFeedViewFactory extends AdViewFactory {
    public static final BaiduFeedViewFactory INSTANCE = new BaiduFeedViewFactory();

    private BaiduFeedViewFactory() {
        super(null);
    }

    @Override
    public boolean matchesAd(Object ad) {
        return ad instanceof IBasicCPUData && "ad".equals(((IBasicCPUData) ad).getType());
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Context context, Object ad,
                           AdInteractionCallback callback, Object param) {
        final IBasicCPUData data = (IBasicCPUData) ad;
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setOnClickListener(v -> {
            data.handleClick(v);
            callback.onAdClicked(data);
        });
        data.onImpression(view);
        return view;
    }

    @Override
    public boolean isCustomSized() {
        return false;
    }
}
