/*
 * Drives the app from its launcher activity under Robolectric and prints what each screen shows.
 * It first starts the manifest's content providers and gives the device this machine's disk and
 * memory readings. Each pass resolves the intent, launches the activity, grants the permission it
 * asked for, ticks a consent box and runs the looper clock, then takes the next started intent.
 * When nothing is started and the screen is finishing, it steps back down a stack of callers. The
 * walk ends when no screen is started, a launch fails or the cap is reached.
 */
package com.garvira;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, run by the README's start command (not one of the tests):
 * the Application made from the manifest, the launcher activity launched, each activity it starts
 * (and each screen a finished one returns to)
 * followed for a few seconds of its clock, and the screen reached printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Seconds of looper clock given to each screen; -Dfollow.seconds=15 gives 15, and the default
     * is 7.
     */
    private static final int FOLLOW_SECONDS = Integer.getInteger("follow.seconds", 7);
    /**
     * Caps forward launches; returns to a caller in the inner loop do not count toward it.
     */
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
            // The provider name must be a class on the test classpath; asSubclass throws if that
            // class is not a ContentProvider, which fails the run.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
        useThisMachineAsDevice(app);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Activity activity = null;
        Deque<Activity> callers = new ArrayDeque<>();
        for (int i = 0; intent != null && i < MAX_SCREENS; i++) {
            // An intent with no component, such as the launcher one, is resolved to the first
            // activity the package manager lists for it; an empty list stops the walk.
            if (intent.getComponent() == null) {
                List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
                if (found.isEmpty()) {
                    System.out.println("No activity for " + intent);
                    break;
                }
                intent.setClassName(app, found.get(0).activityInfo.name);
            }
            String name = intent.getComponent().getClassName();
            // The screen being replaced is remembered as a caller, so it can be returned to and
            // handed the result once the new screen finishes.
            if (activity != null) {
                callers.push(activity);
            }
            try {
                // setup() takes the activity through create, start, resume and visible. Catching
                // Throwable means a class that cannot load, or a crash in onCreate, ends the walk
                // with a message instead of failing the run.
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                        .setup().get();
                System.out.println("Launched " + name);
                answerPermissions(app, activity);
                tickConsentBox(activity);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(FOLLOW_SECONDS));
                printTexts(activity.getWindow().getDecorView());
            } catch (Throwable e) {
                System.out.println("Could not launch " + name + ": " + e);
                break;
            }
            intent = nextStarted(app);
            // A finished screen hands its result (if it was started for one) to the screen below.
            while (intent == null && activity.isFinishing() && !callers.isEmpty()) {
                Activity caller = callers.pop();
                try {
                    // receiveResult hands the finished screen's result code and data to the
                    // caller; it throws when the caller never started this screen for a result.
                    shadowOf(caller).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                    // started without asking for a result
                }
                activity = caller;
                System.out.println("Back to " + activity.getClass().getName());
                // The caller gets the same clock time, so it can react to the result or start
                // another screen, which nextStarted then picks up.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(FOLLOW_SECONDS));
                intent = nextStarted(app);
            }
        }
        // activity stays null when no screen was ever launched, either because nothing matched the
        // launcher intent or because the first launch threw.
        if (activity != null) {
            System.out.println("Screen reached: " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : ""));
            printTexts(activity.getWindow().getDecorView());
        }
    }

    /** The device's storage and memory readings are this machine's (Robolectric's default none). */
    private static void useThisMachineAsDevice(Application app) throws Exception {
        // StatFs counts are in 4096-byte blocks, so byte totals are divided by 4096; a 64 GiB disk
        // gives 16,777,216 blocks.
        File disk = app.getFilesDir();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (disk.getTotalSpace() / 4096),
                (int) (disk.getFreeSpace() / 4096), (int) (disk.getUsableSpace() / 4096));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Lines read like "MemTotal:  16384000 kB". Split on whitespace, field[1] is kilobytes,
        // and multiplying by 1024 gives bytes. A missing line leaves that reading at 0.
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            String[] field = line.split("\\s+");
            if (field[0].equals("MemTotal:")) {
                memory.totalMem = Long.parseLong(field[1]) * 1024;
            } else if (field[0].equals("MemAvailable:")) {
                memory.availMem = Long.parseLong(field[1]) * 1024;
            }
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    /** Android asks the user in its own dialog; the start grants what a screen asks for. */
    private static void answerPermissions(Application app, Activity activity) {
        // Only the last request is seen; null means the screen asked for nothing.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
            // requested permission is reported as granted.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
    }

    /** A user ticks the privacy page's consent box; the page confirms it 3 s later. */
    private static void tickConsentBox(Activity activity) {
        View box = activity.findViewById(R.id.check_btn);
        // On screens without the box, findViewById gives null and nothing happens. A box that is
        // already ticked is left alone, because a click would untick it.
        if (box instanceof CompoundButton && !((CompoundButton) box).isChecked()) {
            box.performClick();
        }
    }

    /** The next screen started, past the system's permission dialogs. */
    private static Intent nextStarted(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        // requestPermissions is recorded as a started activity with this action; such intents are
        // dropped so that only real screens are followed.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        // Any TextView, buttons included, is printed with a two-space indent; empty texts are left
        // out, and children are visited depth first in layout order.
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
