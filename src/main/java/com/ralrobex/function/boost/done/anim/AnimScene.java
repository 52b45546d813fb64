package com.ralrobex.function.boost.done.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ralrobex.anim.BoostAnimCallback;

/**
 * A scene that BoostAnimView draws: the boost's size text over its description, in the middle.
 * The first frame tells the callback the boost started.
 */
public class AnimScene {

    protected final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String sizeText = "";
    private String descText = "";
    private BoostAnimCallback callback;
    private boolean started;

    public AnimScene(Context context) {
        this.context = context;
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public void setCallback(BoostAnimCallback callback) {
        this.callback = callback;
    }

    /** Draws the frame at elapsedMs since the view started its animation. */
    public void draw(Canvas canvas, int width, int height, long elapsedMs) {
        if (!started) {
            started = true;
            if (callback != null) {
                callback.onBoostStart();
            }
        }
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(32 * density);
        canvas.drawText(sizeText, width / 2f, height / 2f, paint);
        paint.setTextSize(14 * density);
        canvas.drawText(descText, width / 2f, height / 2f + 24 * density, paint);
    }
}
