package adstandin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

import flow.frame.async.TaskScheduler;

/**
 * Stand-in helper shared by the ad SDK stand-ins in stubs/ (com.qq.e, com.kwad, com.bytedance,
 * com.baidu.mobads, com.cs.bd.ad); no real SDK has it. One placeholder ad: a solid-coloured view
 * labelled "Ad" with a close mark. It reports its show (once, when on screen), each click and its
 * close to the SDK object's own listener; an event that listener does not take goes to the
 * request's listener (the sink the ad framework set). No network.
 */
public class PlaceholderAd {

    public static final int SHOW = 0, CLICK = 1, CLOSE = 2, VIDEO_END = 3, CREATIVE_CLICK = 4;

    /** The SDK object's own listeners; true when one of them took the event. */
    public interface Listener {
        boolean onEvent(int event);
    }

    /** The listener of the request that handed the ad out. */
    public interface Sink {
        void onEvent(Object ad, int event);
    }

    private static final Map<Object, Sink> SINKS = Collections.synchronizedMap(new WeakHashMap<>());

    private final Object ad;
    private final int color;
    private final boolean video;
    private Listener listener;
    private boolean shown;
    private View view;

    public PlaceholderAd(Object ad, int color, boolean video) {
        this.ad = ad;
        this.color = color;
        this.video = video;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The usual SDK listener: a show, a close and any click go to the listener the getter gives when the
     * event comes; with none, or at a video's end, the event is not taken.
     */
    public static <L> Listener calls(Supplier<L> listener, Consumer<L> show, Consumer<L> close, Consumer<L> click) {
        return event -> {
            L target = listener.get();
            if (target == null || event == VIDEO_END) {
                return false;
            }
            if (event == SHOW) {
                show.accept(target);
            } else if (event == CLOSE) {
                close.accept(target);
            } else {
                click.accept(target);
            }
            return true;
        };
    }

    public static void setSink(Object ad, Sink sink) {
        SINKS.put(ad, sink);
    }

    /** Runs the task on the main thread later, as an SDK answers. */
    public static void post(Runnable task) {
        post(task, 0);
    }

    public static void post(Runnable task, long delayMillis) {
        TaskScheduler.postDelayed(task, delayMillis);
    }

    public View view(Context context) {
        if (view == null) {
            view = fill(new FrameLayout(context));
        }
        return view;
    }

    /** Makes the frame the placeholder ad (for SDK classes that are views themselves). */
    public <T extends FrameLayout> T fill(T frame) {
        Context context = frame.getContext();
        float dp = context.getResources().getDisplayMetrics().density;
        frame.setBackgroundColor(color);
        frame.setMinimumHeight((int) (120 * dp));
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        frame.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(24);
        close.setPadding((int) (12 * dp), 0, (int) (12 * dp), 0);
        frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        frame.setOnClickListener(v -> fire(CLICK));
        close.setOnClickListener(v -> close(frame));
        view = frame;
        showWhenOnScreen(frame);
        return frame;
    }

    /** The app's own views show the ad: shown with the container, clicked through the views. */
    public void watch(ViewGroup container, List<View> views, int clickEvent) {
        if (container != null) {
            showWhenOnScreen(container);
        }
        if (views != null) {
            for (View v : views) {
                v.setOnClickListener(clicked -> fire(clickEvent));
            }
        }
    }

    /** A full-screen ad: the placeholder over the activity's content until it is closed. */
    public void showOver(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View v = view(activity);
        if (v.getParent() == null) {
            activity.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Closes the ad if it is on screen, as its close mark does. */
    public void close() {
        if (view != null && view.getParent() != null) {
            close(view);
        }
    }

    private void close(View v) {
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        if (video) {
            fire(VIDEO_END);
        }
        fire(CLOSE);
    }

    private void showWhenOnScreen(View v) {
        if (v.isAttachedToWindow()) {
            post(() -> fire(SHOW));
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {
                post(() -> fire(SHOW));
            }

            @Override
            public void onViewDetachedFromWindow(View detached) {
            }
        });
    }

    public void fire(int event) {
        if (event == SHOW) {
            if (shown) {
                return;
            }
            shown = true;
        }
        if (listener == null || !listener.onEvent(event)) {
            Sink sink = SINKS.get(ad);
            if (sink != null) {
                sink.onEvent(ad, event);
            }
        }
    }
}
