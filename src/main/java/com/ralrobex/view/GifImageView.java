/*
 * An ImageView subclass with only the inflation constructor, so it can be used in layouts and
 * shows an image resource like a plain ImageView.
 */
package com.ralrobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view for the home page's float entry; its picture is an image resource.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
