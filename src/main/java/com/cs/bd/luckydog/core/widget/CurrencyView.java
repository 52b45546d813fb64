/*
 * Draws a currency as a Drawable: a bold symbol line, then one centred line per text, each a font
 * spacing below the last. The setters change the paint or content and invalidate, so the next draw
 * and the intrinsic sizes follow them. Sizes come from the paint's text size, so setTextSize
 * should come before layout.
 */
package com.cs.bd.luckydog.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A currency drawn as text: the symbol in bold, then each text on a line of its own, centred, with
 * the paddings above and below. Sizes are in pixels.
 */
public class CurrencyView extends Drawable {

    /**
     * One paint draws every line. draw switches its typeface between the symbol and the texts.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float paddingTop;
    private float paddingBottom;
    private String[] texts = new String[0];
    private String symbol = "";

    public CurrencyView(Context context) {
        paint.setColor(0xFFE65100);
        // Centre alignment makes the x passed to drawText the middle of each line.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        invalidateSelf();
    }

    public void setPaddingTop(float paddingTop) {
        this.paddingTop = paddingTop;
        invalidateSelf();
    }

    public void setPaddingBottom(float paddingBottom) {
        this.paddingBottom = paddingBottom;
        invalidateSelf();
    }

    public void setTexts(String[] texts) {
        // Null becomes an empty array, so draw and the size methods never need a null check.
        this.texts = texts != null ? texts : new String[0];
        invalidateSelf();
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol != null ? symbol : "";
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float x = bounds.exactCenterX();
        // ascent() is negative, so subtracting it puts the top of the symbol at paddingTop. For
        // example, top 0, padding 10 and ascent -30 give a baseline at 40.
        float y = bounds.top + paddingTop - paint.ascent();
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText(symbol, x, y, paint);
        // Each draw resets to the default face, so the bold face does not carry over to the texts.
        paint.setTypeface(Typeface.DEFAULT);
        for (String text : texts) {
            // With a spacing of 20, two texts below a symbol at 40 get baselines at 60 and 80.
            y += paint.getFontSpacing();
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        float width = paint.measureText(symbol);
        for (String text : texts) {
            // The width is the widest of the symbol and every text.
            width = Math.max(width, paint.measureText(text));
        }
        return (int) Math.ceil(width);
    }

    @Override
    public int getIntrinsicHeight() {
        // There is one line for the symbol plus one per text. For example, spacing 20, two texts
        // and paddings 5 and 5 give 5 + 60 + 5 = 70. Only this height uses paddingBottom; draw
        // does not.
        return (int) Math.ceil(paddingTop + paint.getFontSpacing() * (1 + texts.length) + paddingBottom);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Anti-aliased text leaves part-covered pixels and the rest empty, so the result is never
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
