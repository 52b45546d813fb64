/*
 * Shadows ActivityManager as a device whose running processes and their memory the tests set. run
 * installs a package and adds a process with its PSS, and stop removes a package's processes.
 * killBackgroundProcesses records every request and stops the package unless it is listed as a
 * survivor. All state is static and shared by every test in the process, so clear is called at the
 * start of each test that uses it. Every change is copied into Robolectric's own process list, so
 * running-process queries see it.
 */
package com.ralrobex.function.boost;

import static org.robolectric.Shadows.shadowOf;

import static android.os.Looper.getMainLooper;
import static com.garvira.TestUtil.waitForWork;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;

import com.airbnb.lottie.LottieAnimationView;
import com.garvira.R;
import com.ralrobex.manager.BoostSettings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Test device with apps installed and running: each process with its memory (PSS), which
 * Robolectric's ActivityManager does not report, and every package asked to end, whose processes
 * end then unless it survives that.
 */
@Implements(ActivityManager.class)
public class RunningAppsDevice extends ShadowActivityManager {

    /**
     * PSS in kB keyed by pid, read back by getProcessMemoryInfo.
     */
    private static final Map<Integer, Integer> PSS_KB = new HashMap<>();
    /**
     * The running processes in the order run added them, copied into the shadow after each change.
     */
    private static final List<ActivityManager.RunningAppProcessInfo> PROCESSES = new ArrayList<>();
    /** The packages whose background processes were asked to end, in order. */
    public static final List<String> KILLED = new ArrayList<>();
    /** The packages whose processes outlive a request to end them. */
    public static final Set<String> SURVIVORS = new HashSet<>();

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        // Returns one MemoryInfo per pid, in the same order, and sets only dalvikPss, reading 0
        // for a pid with no entry. For example, pids {101, 999} after run gave 101 a PSS of 30720
        // read as 30720 and 0.
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            infos[i].dalvikPss = PSS_KB.containsKey(pids[i]) ? PSS_KB.get(pids[i]) : 0;
        }
        return infos;
    }

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        // Recorded before the survivor check, so a survivor's request still appears in KILLED.
        KILLED.add(packageName);
        if (!SURVIVORS.contains(packageName)) {
            stop(packageName);
        }
    }

    /** A new process's device: no apps running, and the memory reader (a singleton) takes this test's ActivityManager. */
    public static void clear() {
        ReflectionHelpers.setStaticField(BoostSettings.class, "sInstance", null);
        PSS_KB.clear();
        PROCESSES.clear();
        KILLED.clear();
        SURVIVORS.clear();
    }

    /** Installs the app (unless installed) and runs a process of it taking pssKb. */
    public static void run(String pkg, String label, boolean system, int pid, int pssKb) {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.nonLocalizedLabel = label;
        // Only FLAG_SYSTEM or no flags at all are set.
        info.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = info;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        // Each call adds a process even when the package is already installed, and it names the
        // process after the package, which is what stop matches on.
        PROCESSES.add(new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[]{pkg}));
        PSS_KB.put(pid, pssKb);
        // A fresh copy is handed over each time, so later edits to PROCESSES do not change what
        // the shadow already holds.
        shadowOf(activityManager()).setProcesses(new ArrayList<>(PROCESSES));
    }

    /** The app's processes end (as a force stop ends them). */
    public static void stop(String pkg) {
        // Matches on processName, so only processes named after the package end.
        PROCESSES.removeIf(process -> process.processName.equals(pkg));
        shadowOf(activityManager()).setProcesses(new ArrayList<>(PROCESSES));
    }

    public static ActivityManager activityManager() {
        return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Waits for the page's Lottie animation (loaded off the main thread) to start. */
    public static void startAnimation(Activity activity) {
        LottieAnimationView lottie = activity.findViewById(R.id.memory_boosting_lottie_anim_view);
        // The composition loads on another thread, so the method waits for it before idling the
        // main looper to start the animation.
        waitForWork(() -> lottie.getComposition() != null);
        shadowOf(getMainLooper()).idle();
    }
}
