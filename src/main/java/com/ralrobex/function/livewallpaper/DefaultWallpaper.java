/*
 * Decodes the bundled background on each call and scales it to the size stored in ImageSizeConfig,
 * producing a new bitmap every time.
 */
package com.ralrobex.function.livewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvira.R;
import com.ralrobex.util.image.ImageSizeConfig;

/**
 * The wallpaper drawn when none was chosen or the chosen one cannot be loaded: the default
 * background, scaled to the screen.
 */
public final class DefaultWallpaper {

    private DefaultWallpaper() {
    }

    public static Bitmap getBitmap(Context context) {
        Bitmap background = BitmapFactory.decodeResource(context.getResources(), R.drawable.wallpaper_clean_bg);
        // Until ImageSizeConfig holds a positive width and height, the unscaled decode is
        // returned, since createScaledBitmap rejects sizes of zero or below.
        if (ImageSizeConfig.width <= 0 || ImageSizeConfig.height <= 0) {
            return background;
        }
        return Bitmap.createScaledBitmap(background, ImageSizeConfig.width, ImageSizeConfig.height, true);
    }
}
