/*
 * A live wallpaper service that paints one full-surface bitmap and lets other components swap it
 * through a broadcast. Each engine registers a permission-guarded receiver for
 * "action.change.wallpaper" and forwards it to the service-wide wallpaperChangeListener, which
 * onSurfaceCreated assigns, so broadcasts arriving before any surface exists are ignored. On
 * surface creation the engine reads the saved source from the "wallpaper" preferences and loads it
 * through Glide on a worker thread, falling back to DefaultWallpaper. The service holds
 * currentBitmap, onlineUrl, the listener and launchCount, so all engines share them. launchCount
 * decides whether the saved source is used, whether a home-key monitor is created and whether
 * onDestroy opens the main activity.
 */
package com.ralrobex.function.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.bumptech.glide.Glide;
import com.ralrobex.service.HomeKeyListener;
import com.ralrobex.service.HomeKeyMonitor;
import com.ralrobex.util.image.ImageSizeConfig;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.preferences.PreferencesManager;
import com.garvira.R;
import com.garvira.util.RomUtil;
import com.garvira.util.ToastUtil;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.ExecutionException;

public class CleanMemoryWallpaper extends WallpaperService {

    /**
     * 当前壁纸
     */
    private Bitmap currentBitmap;
    private Bitmap backgroundBitmap; // 背景图
    private Bitmap fanBitmap; // 风扇扇叶图
    /**
     * Selects drawFrame's branch: true draws currentBitmap only when it is non-null, false draws
     * it without that check; only LongPressRunnable sets it to false.
     */
    private boolean useBitmapOnly = true;
    /**
     * Image source last read from preferences or applied by a broadcast; when wallpaperOption is
     * true it is parsed as a decimal integer for Glide, otherwise Glide receives it as a string
     * URL.
     */
    private String onlineUrl;
    /**
     * Read from "wallPaperOption" on each surface creation; a load that uses it writes false back
     * to preferences, but this field keeps the value read, which the home-key handler checks.
     */
    private boolean wallpaperOption;


    @Override
    public Engine onCreateEngine() {
        // Every engine reads and writes the outer service's fields, so a second engine's loads and
        // redraws change what the first one draws too.
        return new WallpaperEngine();
    }

    // onSurfaceCreated 的调用次数，非首次时不再使用保存的在线壁纸
    private int launchCount = 0;

    private class WallpaperEngine extends Engine {
        float rotation = 0.0f;  // 当前扇叶旋转角度
        boolean spinning = false; // 是否正在旋转
        boolean toastToggle = true;
        long startTime;
        private float touchX;
        HomeKeyMonitor homeKeyMonitor;
        private BroadcastReceiver changeReceiver;

        /**
         * The receiver is registered with a permission string, so only senders holding that
         * permission reach it; onDestroy unregisters it.
         */
        public WallpaperEngine() {

            IntentFilter filter = new IntentFilter();
            filter.addAction("action.change.wallpaper");
            changeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LogUtils.i("onReceive" + wallpaperChangeListener);
                    // Whichever engine last ran onSurfaceCreated owns the listener, so a broadcast
                    // received by any engine is handled by that one.
                    if (wallpaperChangeListener != null) {
                        wallpaperChangeListener.onWallpaperChanged(context, intent);
                    }
                }
            };
            registerReceiver(changeReceiver, filter, "com.garvira.permission.CHANGE_WALLPAPER", null);

            LogUtils.i("registerReceiver" + changeReceiver);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Must run before the Glide calls below, which use ImageSizeConfig.width and height as
            // the decode target size.
            ImageSizeConfig.init(getApplicationContext());
            //加载默认背景和扇风
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper_clean_bg);
            fanBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper_clean_fan);
            // Draws whatever currentBitmap already holds, possibly a bitmap from an earlier
            // engine; with null nothing is painted.
            drawFrame(0);
            //判断是否是在线壁纸
            PreferencesManager preferencesManager = new PreferencesManager(CleanMemoryWallpaper.this, "wallpaper", Context.MODE_PRIVATE);
            onlineUrl = preferencesManager.getString("wallPaperOnlineUrl", "");
            wallpaperOption = preferencesManager.getBoolean("wallPaperOption", false);

            // Only the first surface creation uses the saved source: the first call sees 0 and
            // raises the count to 1, a second call sees 1, clears the source and cached bitmap and
            // raises it to 2, so the default wallpaper is shown.
            if (launchCount != 0){
                onlineUrl ="";
                currentBitmap =null;
            }
            launchCount++;
            LogUtils.i("wallpaperBitmap:" + currentBitmap + ", url:" + onlineUrl + ", wallpaperurl" + onlineUrl);
            if (!onlineUrl.isEmpty()) {
                // Glide's submit().get() blocks until decoding finishes, so the load runs on its
                // own thread and that thread also draws the result.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // In this branch onlineUrl must be decimal text for Integer.parseInt;
                            // the option is written back as false before loading, so the next
                            // start treats the saved value as a URL.
                            if (wallpaperOption) {
                                PreferencesManager preferencesManager = new PreferencesManager(CleanMemoryWallpaper.this, "wallpaper", Context.MODE_PRIVATE);
                                preferencesManager.putBoolean("wallPaperOption", false);
                                preferencesManager.commit(true);
                                currentBitmap = Glide.with(getApplicationContext())
                                        .asBitmap()
                                        .load(Integer.parseInt(onlineUrl))
                                        .submit(ImageSizeConfig.width, ImageSizeConfig.height)
                                        .get();
                            } else {
                                currentBitmap = Glide.with(getApplicationContext())
                                        .asBitmap()
                                        .load(onlineUrl)
                                        .submit(ImageSizeConfig.width, ImageSizeConfig.height)
                                        .get();
                            }
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        LogUtils.i("wallpaperBitmap:" + currentBitmap + ", url:" + onlineUrl);
                        // A failed or interrupted load leaves currentBitmap null, so the bundled
                        // default is drawn instead.
                        if (currentBitmap == null) {
                            currentBitmap = DefaultWallpaper.getBitmap(getApplicationContext());
                        }
                        drawFrame(0);
                    }
                }).start();
            } else {
                if (currentBitmap == null) {
                    currentBitmap = DefaultWallpaper.getBitmap(getApplicationContext());
                }
                drawFrame(0);
            }

            // A new listener replaces the old one on every surface creation and closes over this
            // engine's handler.
            wallpaperChangeListener = new WallpaperChangeListener() {
                @Override
                public void onWallpaperChanged(Context context, Intent intent) {
                    String url = intent.getStringExtra("wallPaperOnlineUrl");
                    // A non-empty URL that differs from the current one is saved and loaded; the
                    // same URL only shows the success toast; a null or empty URL does nothing,
                    // because equals is false for null.
                    if (!onlineUrl.equals(url) && !TextUtils.isEmpty(url)) {
                        PreferencesManager preferencesManager = new PreferencesManager(CleanMemoryWallpaper.this, "wallpaper", Context.MODE_WORLD_READABLE);
                        preferencesManager.putString("wallPaperOnlineUrl", url);
                        preferencesManager.commit(true);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    currentBitmap = Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(url)
                                            .submit(ImageSizeConfig.width, ImageSizeConfig.height)
                                            .get();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                    currentBitmap = null;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    currentBitmap = null;
                                }
                                LogUtils.i("wallpaperBitmap:" + currentBitmap + ", url:" + url);
                                if (currentBitmap == null) {
                                    currentBitmap = DefaultWallpaper.getBitmap(getApplicationContext());
                                } else {
                                    // onlineUrl changes only after a successful load, so a later
                                    // broadcast with a URL that failed is tried again rather than
                                    // treated as current.
                                    onlineUrl = url;
                                    Looper.prepare();
                                    // The handler is bound to the looper of the thread that built
                                    // the engine, so the toast runs there and not on this worker
                                    // thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast(CleanMemoryWallpaper.this, "动态壁纸设置成功");
                                        }
                                    });
                                }
                                drawFrame(0);
                            }
                        }).start();
                    }else if (onlineUrl.equals(url)){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(CleanMemoryWallpaper.this, "动态壁纸设置成功");
                            }
                        });
                    }
                }
            };
            // launchCount has already been incremented, so 1 means the first surface creation and
            // the monitor is made only once per service.
            if (launchCount == 1) {
                homeKeyMonitor = new HomeKeyMonitor(getApplicationContext(), new HomeKeyListener() {
                    @Override
                    public void onHomePressed() {
                        // If the option was set at surface creation, a home press writes
                        // back-marker 2 and opens the main activity; either way the monitor stops
                        // after the first home press.
                        if (wallpaperOption) {
                            LogUtils.i("按home键");
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(getApplicationContext(), "com.garvira.ui.activity.main.SecureMainActivity"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PreferencesManager preferencesManager = new PreferencesManager(CleanMemoryWallpaper.this, "wallpaper", Context.MODE_PRIVATE);
                            preferencesManager.putInt("wallPaperOppoBack", 2);
                            preferencesManager.commit(true);
                            startActivity(intent);
                        }
                        homeKeyMonitor.stop();
                    }

                    @Override
                    public void onRecentAppsPressed() {

                    }

                    @Override
                    public void onHomeLongPressed() {

                    }
                });
            }
        }

        /**
         * 绘制一帧当前壁纸
         */
        private void drawFrame(float rotation) {
            // Locks the whole surface, draws currentBitmap unscaled at the origin and posts it.
            // Any exception, such as from a canvas that could not be locked, is printed and the
            // frame is skipped.
            try {

                if (!useBitmapOnly) {
                    final SurfaceHolder holder = getSurfaceHolder();
                    final Canvas canvas = holder.lockCanvas();
                    canvas.drawBitmap(currentBitmap, 0, 0, new Paint());
                    getSurfaceHolder().unlockCanvasAndPost(canvas);
                    return;
                }
                final SurfaceHolder holder = getSurfaceHolder();
                final Canvas canvas = holder.lockCanvas();
                final Paint paint = new Paint();

                if (currentBitmap!=null){
                    canvas.drawBitmap(currentBitmap, 0, 0, paint);
                }

                holder.unlockCanvasAndPost(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Created while the engine is constructed, so it posts to that thread's looper; the
         * long-press task and toasts rely on that.
         */
        private Handler handler = new Handler();

        public class LongPressRunnable implements Runnable {
            @Override
            public void run() {
                if (isLongPressEnabled()) {
                    useBitmapOnly = false;
                    drawFrame(0);
                }
            }
        }

        private boolean isLongPressEnabled() {
            return false;
        }

        private long downTime;
        private float downX;
        private float downY;
        private float upX;
        private float touchY;
        private LongPressRunnable longPressTask;

        @Override
        public void onTouchEvent(MotionEvent event) {
            // Updated on every event, so at ACTION_UP isMoved compares the release point with the
            // down point.
            touchX = event.getRawX();
            touchY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = event.getRawX();
                    downY = event.getRawY();

                    downTime = Calendar.getInstance().getTimeInMillis();
                    longPressTask = new LongPressRunnable();
                    // Scheduled 1500 ms ahead; ACTION_UP removes it on a move or a short tap, so
                    // it only runs for a press held longer than that.
                    handler.postDelayed(longPressTask, 1500);
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    upX = event.getRawX();
                    if (isMoved()) {
                        handler.removeCallbacks(longPressTask);
                        final float moving = upX - downX;
                        if (moving > 200) {
                            // 快速右滑
                        }
                    } else {
                        long nowTime = Calendar.getInstance().getTimeInMillis();
                        if (nowTime - downTime > 1500) {
                            // 长按

                        } else {
                            // 单击
                            handler.removeCallbacks(longPressTask);
                            if (isLongPressEnabled()) {
                                if (!spinning) {
                                    startSpin();
                                }
                            }
                        }
                    }
                }
            }
        }

        private boolean isMoved() {
            // Counts as moved when either axis shifts more than 10 px: down at (100,100) and up at
            // (108,115) gives dy 15, so it is a move.
            return !(Math.abs(downX - touchX) <= 10 && Math.abs(downY - touchY) <= 10);
        }

        /**
         * 开始旋转扇叶
         */
        private void startSpin() {
            startTime = System.currentTimeMillis();
            spinning = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        if (System.currentTimeMillis() - startTime > 2000) break;
                        // Each step adds 22.5°, so 16 steps make a full turn; with about 8 ms
                        // sleeps the loop runs until 2000 ms have passed since startTime.
                        rotation += 22.5f;
                        rotation %= 360f;
                        drawFrame(rotation);
                        try {
                            Thread.sleep(8);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }

                    spinning = false;
                    Looper.prepare();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showCleanToast();
                        }
                    });
                }
            }).start();
        }

        /**
         * 显示清理完成的toast
         */
        private void showCleanToast() {
            // Alternates between two messages; the first reports 200 plus a random 0–399, so
            // 200–599 KB.
            String toast = toastToggle ?
                    ("已为您清理" + (200 + new Random().nextInt(400)) + "KB内存")
                    :
                    "已为您进行了内存优化"
                    ;
            ToastUtil.showToast(CleanMemoryWallpaper.this, toast);
            toastToggle = !toastToggle;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Redraws when the wallpaper becomes visible, because the surface may have been
            // cleared while hidden.
            if (visible) {
                drawFrame(rotation);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (homeKeyMonitor != null) {
                homeKeyMonitor.stop();
            }
            if (changeReceiver != null) {
                try {
                    // Throwables are caught so that unregistering a receiver that is no longer
                    // registered does not stop the rest of the teardown.
                    unregisterReceiver(changeReceiver);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                LogUtils.i("unregisterReceiver" + changeReceiver);
            }

            // Runs only when RomUtil's ROM check passes and the surface has been created exactly
            // twice; it writes back-marker 1 before opening the main activity.
            if (RomUtil.isOppo() && launchCount == 2){
                Intent intent = new Intent();
                LogUtils.i("unregisterReceiveropenDefault"+launchCount);
                intent.setComponent(new ComponentName(getApplicationContext(), "com.garvira.ui.activity.main.SecureMainActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PreferencesManager preferencesManager = new PreferencesManager(CleanMemoryWallpaper.this, "wallpaper", Context.MODE_PRIVATE);
                preferencesManager.putInt("wallPaperOppoBack",1);
                preferencesManager.commit(true);
                startActivity(intent);
            }
        }
    }




    /**
     * Service-wide, assigned in onSurfaceCreated and read by every engine's receiver; it stays
     * null until some engine gets a surface.
     */
    private WallpaperChangeListener wallpaperChangeListener;

    /**
     * Callback that receives the change broadcast with its Intent, which carries the new source in
     * the "wallPaperOnlineUrl" extra.
     */
    public interface WallpaperChangeListener {
        void onWallpaperChanged(Context context, Intent intent);
    }
}
