/*
 * Loads an image from a fixed URL into an ImageView with Glide, whose request is tied to that
 * view's lifecycle.
 */
package com.ralrobex.ad.ads.core.nativead;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class UrlImageLoader implements ImageLoader {
    private final String url;

    public UrlImageLoader(String url) {
        this.url = url;
    }

    @Override
    public void loadInto(ImageView iv) {
        Glide.with(iv).load(url).into(iv);
    }
}
