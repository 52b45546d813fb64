/*
 * Static methods read and write the clean flags, in the app's preferences or in memory, with no
 * instance needed. An instance owns one group per junk kind, which its scan tasks fill on the main
 * thread as each part ends. A ticker started by startScan reports the progress until every part
 * has ended and the minimum time has passed. startClean then deletes the checked items in the
 * background and, after the done page's minimum time, drops them from the groups and posts the
 * finish events. Every background task goes into one list, so stopScan can cancel them together.
 */
package com.ralrobex.function.clean.config;

import android.content.Context;
import android.os.SystemClock;

import com.garvira.application.SecureApplication;
import com.garvira.data.AppConfig;
import com.ralrobex.core.AppComponents;
import com.ralrobex.function.boost.model.event.CleanBoostEvent;
import com.ralrobex.function.clean.CleanDataHelper;
import com.ralrobex.function.clean.activity.CleanDoneActivity;
import com.ralrobex.function.clean.activity.CleanMainCallback;
import com.ralrobex.function.clean.bean.CleanGroupBean;
import com.ralrobex.function.clean.bean.CleanGroupType;
import com.ralrobex.function.clean.bean.CleanItem;
import com.ralrobex.function.clean.bean.CleanSubItem;
import com.ralrobex.function.clean.bean.CleanSubSysCache;
import com.ralrobex.function.clean.bean.CleanSysCacheInfo;
import com.ralrobex.function.clean.core.CleanScanner;
import com.ralrobex.function.clean.event.CleanCheckedFileSizeEvent;
import com.ralrobex.function.clean.event.CleanFinishEvent;
import com.ralrobex.function.clean.event.CleanNoneCheckedEvent;
import com.ralrobex.function.clean.event.CleanProgressDoneEvent;
import com.ralrobex.function.clean.event.CleanScanDoneEvent;
import com.ralrobex.function.clean.event.CleanScanFileSizeEvent;
import com.ralrobex.function.clean.event.CleanSysCacheDoneEvent;
import com.ralrobex.function.clean.event.CleanTriggerDoneEvent;
import com.ralrobex.os.ZAsyncTask;
import com.ralrobex.privacy.PrivacyConsent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The junk clean: the app's flags around cleaning and the first runs (static, kept in the app's
 * preferences), and, made for a clean screen, the scan of the storage, system caches and memory
 * into groups, its progress (0 to 1, at least PROGRESS_MIN_MS long) and the clean of the checked
 * items, reported to the screen through CleanMainCallback and the clean events.
 */
public final class CleanConfig {

    private static final String KEY_SHOW_GUIDE = "key_show_guide";
    private static final String KEY_WALLPAPER_CHECK = "key_need_wallpaper_check";
    private static final String KEY_LAST_BOOST_TIME = "key_last_boost_time";
    private static final String KEY_FIRST_CLEAN = "key_first_clean";
    /**
     * The progress is a fraction of this time, so it cannot reach 1 any sooner, even when every
     * scan part ends early.
     */
    private static final long PROGRESS_MIN_MS = 2000L;
    /**
     * The ticker's period; 40 ticks fill PROGRESS_MIN_MS.
     */
    private static final long PROGRESS_STEP_MS = 50L;
    /** The done page shows its cleaning state at least this long. */
    private static final long CLEAN_SHOW_MS = 2000L;

    /**
     * Kept only in memory, so it falls back to false when the process restarts.
     */
    private static boolean sTriggerPending;
    /**
     * The instance whose scan runs, set by startScan so the static release can stop it without a
     * reference to the screen.
     */
    private static CleanConfig sScanning;

    private final Context context;
    private final CleanMainCallback callback;
    private final List<CleanGroupBean> groups = new ArrayList<CleanGroupBean>();
    /**
     * Every task started through run goes here so stopScan can cancel them all; only scan tasks
     * take themselves out when they end.
     */
    private final List<ZAsyncTask> tasks = new ArrayList<ZAsyncTask>();
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            tickProgress();
        }
    };
    private long scanStart;
    private boolean scanFinished;
    private boolean progressDone;
    /**
     * True from the start of a clean until its finish events are posted. While set, back is held
     * and a second startClean returns at once.
     */
    private boolean cleaning;

    public CleanConfig(Context context, CleanMainCallback callback) {
        this.context = context;
        this.callback = callback;
        // One group per kind, added in enum order, so groups.get(type.ordinal()) is that kind's
        // group; ScanTask and removeSysItems rely on this.
        for (CleanGroupType type : CleanGroupType.values()) {
            groups.add(new CleanGroupBean(type));
        }
    }

    /** True while the user has not agreed to the privacy policy. */
    public static boolean shouldShowPrivacy() {
        return !PrivacyConsent.isAgreed();
    }

    /** True until the main screen's one-time guide has run. */
    public static boolean shouldShowGuide() {
        return AppComponents.getInstance().getPreferences().getBoolean(KEY_SHOW_GUIDE, true);
    }

    public static void clearShowGuide() {
        AppComponents.getInstance().getPreferences().putBoolean(KEY_SHOW_GUIDE, false);
    }

    /** Installs that came through a paid channel run in commerce mode. */
    public static boolean isCommerceMode() {
        return AppConfig.getInstance().isBuyChannelValid();
    }

    public static void recordBoost() {
        // Stores wall-clock time, not uptime, so the mark keeps its meaning across reboots.
        AppComponents.getInstance().getPreferences().putLong(KEY_LAST_BOOST_TIME, System.currentTimeMillis());
    }

    /** True until the user's first clean has ended. */
    public static boolean isFirstClean() {
        return AppComponents.getInstance().getPreferences().getBoolean(KEY_FIRST_CLEAN, true);
    }

    public static boolean hasCleanRecord() {
        // The opposite of isFirstClean: true once a clean has ended and cleared KEY_FIRST_CLEAN.
        return !isFirstClean();
    }

    /** True while a wallpaper set from the clean flow still waits for its check on the home page. */
    public static boolean needWallpaperCheck() {
        return AppComponents.getInstance().getPreferences().getBoolean(KEY_WALLPAPER_CHECK, false);
    }

    public static void clearWallpaperCheck() {
        AppComponents.getInstance().getPreferences().putBoolean(KEY_WALLPAPER_CHECK, false);
    }

    /** A text that done pages show instead of the size a boost freed; empty for the size. */
    public static String getFreedSizeText() {
        return AppComponents.getInstance().getPreferences().getString("key_freed_size_text", "");
    }

    /** True while the first clean's reports of its done page are still to be sent. */
    public static boolean isFirstCleanPending() {
        return AppComponents.getInstance().getPreferences().getBoolean("key_first_clean_pending", false);
    }

    public static void clearFirstCleanPending() {
        AppComponents.getInstance().getPreferences().putBoolean("key_first_clean_pending", false);
    }

    /** Done pages offer a way to the home page in their title (else the done list follows them). */
    public static boolean isHomeEntranceEnabled() {
        return AppComponents.getInstance().getPreferences().getBoolean("key_home_entrance_enabled", true);
    }

    public static boolean isTriggerPending() {
        return sTriggerPending;
    }

    public static void setTriggerPending(boolean pending) {
        sTriggerPending = pending;
    }

    /** Stops the scan that is running, if any. */
    public static void release() {
        if (sScanning != null) {
            sScanning.stopScan();
            sScanning = null;
        }
    }

    public void startScan() {
        // Cancels an earlier run's tasks and ticker before the groups are emptied and filled
        // again.
        stopScan();
        sScanning = this;
        // Every part is marked not done, so onScanDone waits for all three parts of this run.
        for (CleanScanDoneEvent part : CleanScanDoneEvent.values()) {
            part.setDone(false);
        }
        reset();
        scanStart = SystemClock.uptimeMillis();
        // Read once on the calling thread and handed to the background task.
        final java.util.Set<String> ignored = CleanDataHelper.getInstance(context).getIgnoredPaths();
        run(new ScanTask(CleanScanDoneEvent.SDCard) {
            @Override
            protected Map<CleanGroupType, List<CleanItem>> doInBackground(Void... params) {
                return CleanScanner.scanSdCard(context, ignored);
            }
        });
        // The system cache part is started through refreshSysCache, the same path that scans again
        // after a system cache clean.
        refreshSysCache();
        run(new ScanTask(CleanScanDoneEvent.Memory) {
            @Override
            protected Map<CleanGroupType, List<CleanItem>> doInBackground(Void... params) {
                return CleanScanner.scanMemory(context);
            }
        });
        // The first tick comes one step after the start.
        SecureApplication.postDelayed(progressTick, PROGRESS_STEP_MS);
    }

    /** Reads the system caches again, in place of those found before. */
    public void refreshSysCache() {
        final java.util.Set<String> ignored = CleanDataHelper.getInstance(context).getIgnoredPaths();
        run(new ScanTask(CleanScanDoneEvent.SysCache) {
            @Override
            protected Map<CleanGroupType, List<CleanItem>> doInBackground(Void... params) {
                return CleanScanner.scanSysCache(context, ignored);
            }

            @Override
            protected void onPostExecute(Map<CleanGroupType, List<CleanItem>> found) {
                // Drops the system caches found before adding the new ones, so a rescan replaces
                // them instead of listing them twice.
                removeSysItems(null);
                super.onPostExecute(found);
            }
        });
    }

    /** Each part's end reaches here from the screen; once all parts ended the progress may end. */
    public void onScanDone() {
        SecureApplication.getGlobalEventBus().post(new CleanScanFileSizeEvent());
        // The flag is set only once every part has ended; the ticker reads it on its next run.
        if (CleanScanDoneEvent.isAllDone()) {
            scanFinished = true;
        }
    }

    private void tickProgress() {
        long elapsed = SystemClock.uptimeMillis() - scanStart;
        // For example, at 1000 ms the progress is 0.5, even if every part ended at 500 ms. At 3000
        // ms with a part still running, it stays at 0.99.
        float progress = scanFinished && elapsed >= PROGRESS_MIN_MS ? 1f : Math.min(0.99f, elapsed / (float) PROGRESS_MIN_MS);
        callback.onProgressUpdate(progress);
        // Exactly 1 can only come from the first branch, because the second is capped at 0.99. The
        // ticker stops there; for any other value it schedules itself again.
        if (progress == 1f) {
            progressDone = true;
            SecureApplication.getGlobalEventBus().post(new CleanProgressDoneEvent());
        } else {
            SecureApplication.postDelayed(progressTick, PROGRESS_STEP_MS);
        }
    }

    public boolean isProgressDone() {
        return progressDone;
    }

    /**
     * The scan has ended on the screen: the clean may be started. With nothing to clean the screen
     * opens the done page and the clean ends as startClean ends it, with nothing deleted.
     */
    public void onProgressDone() {
        SecureApplication.getGlobalEventBus().post(new CleanTriggerDoneEvent());
        // Sizes decide here, not checks. With every group at zero bytes, the clean runs at once on
        // an empty list, and cleaning is set as startClean would set it, so back stays held until
        // the clean ends.
        if (isNothingToClean()) {
            cleaning = true;
            endClean(new ArrayList<CleanItem>());
        }
    }

    public boolean isNothingToClean() {
        for (CleanGroupBean group : groups) {
            // A group made only of zero-size items counts as empty.
            if (group.getSize() > 0) {
                return false;
            }
        }
        return true;
    }

    /** Puts each group's largest items first. */
    public void refreshGroups() {
        for (CleanGroupBean group : groups) {
            Collections.sort(group.getChildren(), new Comparator<CleanItem>() {
                @Override
                public int compare(CleanItem a, CleanItem b) {
                    // Comparing b before a gives descending order, so sizes 5, 20 and 10 become
                    // 20, 10 and 5.
                    return Long.compare(b.getSize(), a.getSize());
                }
            });
        }
    }

    /** Checks the caches of low risk and leaves the others to the user. */
    public void refreshList() {
        for (CleanGroupBean group : groups) {
            for (CleanItem item : group.getChildren()) {
                // Only sub items are set, each to its isLowWarn value, overwriting any earlier
                // choice; file items keep their own flag.
                if (item instanceof CleanSubItem) {
                    ((CleanSubItem) item).setChecked(((CleanSubItem) item).isLowWarn());
                }
            }
        }
    }

    public void refreshCheckedSize() {
        SecureApplication.getGlobalEventBus().post(new CleanCheckedFileSizeEvent());
        // NOTE is posted when nothing is checked, the same mapping the list adapter uses after a
        // click.
        SecureApplication.getGlobalEventBus().post(isNoneChecked() ? CleanNoneCheckedEvent.NOTE : CleanNoneCheckedEvent.NOT_NOTE);
    }

    public boolean isNoneChecked() {
        return getCheckedItems().isEmpty();
    }

    /** Back is held while a clean runs; during the scan it leaves the clean (onCleanExit). */
    public boolean interceptBack() {
        // Returns true when the press was handled here; false lets the screen handle back as usual
        // once the scan has ended.
        if (cleaning) {
            return true;
        }
        if (!progressDone) {
            callback.onCleanExit();
            return true;
        }
        return false;
    }

    /**
     * Opens the done page with the checked size, deletes the checked items and, once the page has
     * shown its cleaning state, keeps the freed size and ends the clean (CleanFinishEvent, then
     * CleanBoostEvent for the result).
     */
    public void startClean() {
        // While cleaning is set, a second call returns at once, so the checked items are not
        // deleted twice.
        if (cleaning) {
            return;
        }
        cleaning = true;
        // Cancels the remaining scan parts and the ticker before deleting.
        stopScan();
        // Collected before the done page opens, so the size shown and the items deleted are the
        // same set.
        final List<CleanItem> checked = getCheckedItems();
        long size = 0;
        for (CleanItem item : checked) {
            size += item.getSize();
        }
        // The done page gets the checked size and whether this is the first clean, read before
        // endClean clears that flag.
        context.startActivity(CleanDoneActivity.createIntent(context, (int) size, isFirstClean()));
        endClean(checked);
    }

    /** Deletes the given items and ends the clean as startClean does. */
    private void endClean(final List<CleanItem> checked) {
        // Taken before deleting, so the wait below counts the delete time too.
        final long start = SystemClock.uptimeMillis();
        run(new ZAsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                long freed = 0;
                for (CleanItem item : checked) {
                    // The total adds up what each delete reports, so it can differ from the
                    // checked size shown on the done page.
                    freed += CleanScanner.delete(context, item);
                }
                return freed;
            }

            @Override
            protected void onPostExecute(Long freed) {
                CleanDataHelper.getInstance(context).setCleanSize(freed);
                for (CleanGroupBean group : groups) {
                    // List.removeAll matches by equals and drops the cleaned items from every
                    // group.
                    group.getChildren().removeAll(checked);
                }
                // Pads the clean to CLEAN_SHOW_MS: a delete of 500 ms waits 1500 ms more, and one
                // of 3000 ms waits 0.
                long wait = Math.max(0, CLEAN_SHOW_MS - (SystemClock.uptimeMillis() - start));
                SecureApplication.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the events, so handlers of CleanFinishEvent already see
                        // the clean as over.
                        cleaning = false;
                        SecureApplication.getGlobalEventBus().post(new CleanFinishEvent());
                        SecureApplication.getGlobalEventBus().post(new CleanBoostEvent());
                        AppComponents.getInstance().getPreferences().putBoolean(KEY_FIRST_CLEAN, false);
                    }
                }, wait);
            }
        });
    }

    /** Deletes the given system cache (every one for an info without a path). */
    public void cleanSysCache(final CleanSysCacheInfo info) {
        // Taken off the list on the main thread before the background delete, so the list stops
        // showing them at once.
        final List<CleanItem> items = removeSysItems(info.getPath());
        run(new ZAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                for (CleanItem item : items) {
                    CleanScanner.delete(context, item);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // onSysCacheCleaned answers this event by scanning the system caches again,
                // replacing what is left.
                SecureApplication.getGlobalEventBus().post(new CleanSysCacheDoneEvent());
            }
        });
    }

    public void onSysCacheCleaned(CleanSysCacheDoneEvent event) {
        refreshSysCache();
    }

    /** Empties the groups and the progress. */
    public void reset() {
        // Leaves cleaning as it is; only stopClean and the end of a clean clear it.
        for (CleanGroupBean group : groups) {
            group.getChildren().clear();
        }
        scanFinished = false;
        progressDone = false;
    }

    public void stopScan() {
        // The ticker is removed first, so no tick runs against a stopped scan.
        SecureApplication.removeCallbacks(progressTick);
        for (ZAsyncTask task : tasks) {
            task.cancel();
        }
        // Cancelled tasks are forgotten; a task started after this goes into the empty list.
        tasks.clear();
    }

    public void stopClean() {
        stopScan();
        cleaning = false;
    }

    public List<CleanGroupBean> getGroups() {
        return groups;
    }

    private List<CleanItem> getCheckedItems() {
        List<CleanItem> checked = new ArrayList<CleanItem>();
        for (CleanGroupBean group : groups) {
            for (CleanItem item : group.getChildren()) {
                if (CleanGroupBean.isChecked(item)) {
                    checked.add(item);
                }
            }
        }
        return checked;
    }

    /** Takes the system caches (all for a null path) out of the app cache group. */
    private List<CleanItem> removeSysItems(String path) {
        List<CleanItem> removed = new ArrayList<CleanItem>();
        // Found by ordinal, relying on the constructor's order of groups.
        Iterator<CleanItem> iter = groups.get(CleanGroupType.APP_CACHE.ordinal()).getChildren().iterator();
        while (iter.hasNext()) {
            CleanItem item = iter.next();
            // The iterator's remove keeps the loop valid while items are taken out; file items and
            // app caches stay in the group.
            if (item instanceof CleanSubSysCache && (path == null || path.equals(((CleanSubSysCache) item).getPath()))) {
                removed.add(item);
                iter.remove();
            }
        }
        return removed;
    }

    /**
     * Registers the task before executing it, so stopScan can cancel it from the moment it starts.
     */
    private void run(ZAsyncTask<Void, Void, ?> task) {
        tasks.add(task);
        task.execute();
    }

    /** A scan part: its items go into their groups, then the part is marked done and posted. */
    private abstract class ScanTask extends ZAsyncTask<Void, Void, Map<CleanGroupType, List<CleanItem>>> {
        private final CleanScanDoneEvent part;

        ScanTask(CleanScanDoneEvent part) {
            this.part = part;
        }

        @Override
        protected void onPostExecute(Map<CleanGroupType, List<CleanItem>> found) {
            // A finished part leaves the list, so a later stopScan does not cancel it.
            tasks.remove(this);
            for (Map.Entry<CleanGroupType, List<CleanItem>> entry : found.entrySet()) {
                // Each kind's items are appended to the group at that kind's ordinal; kinds the
                // part did not return are left alone.
                groups.get(entry.getKey().ordinal()).getChildren().addAll(entry.getValue());
            }
            part.setDone(true);
            // The constant itself is posted, now marked done, so the screen learns which part
            // ended.
            SecureApplication.getGlobalEventBus().post(part);
        }
    }
}
