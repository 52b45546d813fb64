/*
 * Draws a bar rotating about a point at half the width and a third of the height. AnimScene then
 * draws its own content on top, including the cooling text set in the constructor.
 */
package com.ralrobex.function.cpu.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrobex.function.boost.done.anim.AnimScene;
import com.garvira.R;

/**
 * The CPU scene that BoostAnimView draws in the controller's scene modes: a fan turning once a
 * second over the cooling text.
 */
public class CpuAnimScene extends AnimScene {

    private final Paint fanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CpuAnimScene(Context context, int mode) {
        super(context);
        fanPaint.setColor(0xFF9AD0FF);
        setDescText(context.getString(R.string.cpu_anim_cooldown_process_tip_text));
    }

    @Override
    public void draw(Canvas canvas, int width, int height, long elapsedMs) {
        float centerX = width / 2f;
        float centerY = height / 3f;
        canvas.save();
        // elapsedMs % 1000 gives 0 to 999 ms, and times 0.36 that is 0 to 359.64 degrees, so 250
        // ms gives 90 degrees; save and restore keep the rotation off the base scene.
        canvas.rotate(elapsedMs % 1000 * 0.36f, centerX, centerY);
        canvas.drawRect(centerX - width / 4f, centerY - 12, centerX + width / 4f, centerY + 12, fanPaint);
        canvas.restore();
        super.draw(canvas, width, height, elapsedMs);
    }
}
