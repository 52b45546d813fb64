/*
 * Custom view that animates by invalidating itself on a timer. startAnim records the start time
 * and posts a frame runnable that reposts itself. Each frame invalidates, and onDraw passes the
 * scene the milliseconds elapsed since the start. stopAnim clears running and removes the pending
 * frame, and destroy also drops the scene.
 */
package com.ralrobex.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.function.boost.done.anim.AnimScene;

/**
 * Draws an AnimScene frame by frame, at a frame rate (60 by default), while started.
 */
public class BoostAnimView extends View {

    private AnimScene scene;
    private int fps = 60;
    private boolean running;
    private long startTime;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                invalidate();
                // Integer delay: 60 fps gives 1000 / 60 = 16 ms between frames.
                postDelayed(this, 1000L / fps);
            }
        }
    };

    public BoostAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimScene(AnimScene scene) {
        this.scene = scene;
    }

    public void setFPS(int fps) {
        // The floor of 1 keeps the delay division from dividing by zero, so 0 becomes one frame a
        // second.
        this.fps = Math.max(1, fps);
    }

    public void startAnim() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            post(frame);
        }
    }

    public void stopAnim() {
        running = false;
        removeCallbacks(frame);
    }

    public void destroy() {
        stopAnim();
        scene = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scene != null && running) {
            scene.draw(canvas, getWidth(), getHeight(), SystemClock.uptimeMillis() - startTime);
        }
    }
}
