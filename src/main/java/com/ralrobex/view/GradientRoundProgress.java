/*
 * Draws a grey track ring and, on top of it, a round-capped arc from the top, clockwise, covering
 * progress/max of the circle. The arc is coloured by a sweep gradient centred in the view. Stroke
 * widths are set once from the screen density, while the bounds and the gradient are rebuilt
 * whenever the size changes.
 */
package com.ralrobex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress ring: a grey track and a gradient arc from the top, clockwise, for the share
 * progress/max.
 */
public class GradientRoundProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    public GradientRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp, so a density-3 screen gives an 18 px stroke.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFDDE3EA);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMax(int max) {
        // max is kept at least 1 so the sweep in onDraw never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped against the current max, so setMax must come before setProgress.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Inset by half the stroke, because the stroke is centred on the oval and would otherwise
        // be cut at the view's edges.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, w - inset, h - inset);
        // The colour list starts and ends with the same colour, so the gradient has no seam where
        // the sweep wraps around.
        arcPaint.setShader(new SweepGradient(w / 2f, h / 2f, new int[]{0xFF2EC4B6, 0xFF3A86FF, 0xFF2EC4B6}, null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // Progress 25 of max 100 sweeps 90 degrees, from the top to three o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / max, false, arcPaint);
    }
}
