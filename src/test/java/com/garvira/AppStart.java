package com.garvira;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, run by the README's start command (not one of the tests):
 * the Application made from the manifest, the launcher activity launched, each activity it starts
 * followed for a few seconds of its clock, and the screen reached printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static final int FOLLOW_SECONDS = Integer.getInteger("follow.seconds", 7);
    private static final int MAX_SCREENS = 6;

    /** The app's server (stubs/localserver) runs before the app. */
    @BeforeClass
    public static void startServer() {
        localserver.LocalServer.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Android starts the manifest's content providers with the process; Robolectric does not.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Activity activity = null;
        Deque<Activity> callers = new ArrayDeque<>();
        for (int i = 0; intent != null && i < MAX_SCREENS; i++) {
            if (intent.getComponent() == null) {
                List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
                if (found.isEmpty()) {
                    System.out.println("No activity for " + intent);
                    break;
                }
                intent.setClassName(app, found.get(0).activityInfo.name);
            }
            String name = intent.getComponent().getClassName();
            if (activity != null) {
                callers.push(activity);
            }
            try {
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                        .setup().get();
                System.out.println("Launched " + name);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(FOLLOW_SECONDS));
            } catch (Throwable e) {
                System.out.println("Could not launch " + name + ": " + e);
                break;
            }
            intent = shadowOf(app).getNextStartedActivity();
            // A finished screen hands its result (if it was started for one) to the screen below.
            while (intent == null && activity.isFinishing() && !callers.isEmpty()) {
                Activity caller = callers.pop();
                try {
                    shadowOf(caller).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                    // started without asking for a result
                }
                activity = caller;
                System.out.println("Back to " + activity.getClass().getName());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(FOLLOW_SECONDS));
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        if (activity != null) {
            System.out.println("Screen reached: " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : ""));
            printTexts(activity.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
