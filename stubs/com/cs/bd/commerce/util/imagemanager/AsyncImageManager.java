// Stand-in for the maker's commerce library image loader (com.cs.bd.commerce.util.imagemanager):
// loads an image URL into an ImageView through Glide.
package com.cs.bd.commerce.util.imagemanager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class AsyncImageManager {
    private static AsyncImageManager instance;
    private final Context context;

    private AsyncImageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AsyncImageManager getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncImageManager(context);
        }
        return instance;
    }

    /** Loads imgUrl into the view; the group, operator and listener of the maker's loader are not used. */
    public void setImageView(ImageView imageView, String group, String imgUrl, Object operator, Object listener) {
        Glide.with(context).load(imgUrl).into(imageView);
    }
}
