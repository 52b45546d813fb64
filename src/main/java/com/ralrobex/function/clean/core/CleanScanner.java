/*
 * Static, stateless scanners that each return a fresh map from every junk type to a list, plus the
 * delete step for the items those scans build. Only the types a scan produces get entries in their
 * lists. Every scan skips the paths in the caller's ignored set. Each folder read is posted as a
 * path event on the global bus, on whatever thread called the scan. scanSdCard first lists the app
 * data folders and then walks the rest of external storage, while scanSysCache and scanMemory
 * query the package and activity managers. Sizes are bytes, summed by recursion through folders.
 */
package com.ralrobex.function.clean.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;

import com.garvira.application.SecureApplication;
import com.ralrobex.function.clean.bean.CleanFileItem;
import com.ralrobex.function.clean.bean.CleanGroupType;
import com.ralrobex.function.clean.bean.CleanItem;
import com.ralrobex.function.clean.bean.CleanSubAppCache;
import com.ralrobex.function.clean.bean.CleanSubItem;
import com.ralrobex.function.clean.bean.CleanSubSysCache;
import com.ralrobex.function.clean.bean.CleanSysCacheInfo;
import com.ralrobex.function.clean.event.CleanScanPathEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The junk scanners and the deletion. The storage scan finds the cache folders of installed apps
 * (Android/data/&lt;package&gt;/cache), the residue folders of apps no longer installed
 * (Android/data/&lt;package&gt;), ad SDK download folders, APKs and temporary files; the system
 * cache scan the internal cache folders that can be read; the memory scan the other running apps.
 */
public final class CleanScanner {
    /**
     * Compared by whole name after lowercasing. A matching folder becomes one item and is not
     * walked into.
     */
    private static final String[] AD_FOLDERS = {"gdtdownload", "bytedownload", "bddownload", "ksadsdk"};
    /**
     * Compared as name endings after lowercasing, so "Debug.LOG" counts as temporary.
     */
    private static final String[] TEMP_SUFFIXES = {".tmp", ".temp", ".log"};
    /**
     * The root is depth 0. A folder at depth 9 or deeper is listed but neither scanned nor posted.
     */
    private static final int MAX_DEPTH = 8;

    private CleanScanner() {
    }

    public static Map<CleanGroupType, List<CleanItem>> scanSdCard(Context context, Set<String> ignored) {
        Map<CleanGroupType, List<CleanItem>> found = newResult();
        File root = Environment.getExternalStorageDirectory();
        File dataDir = new File(root, "Android/data");
        // This is null when the folder is missing or cannot be listed, and then only the walk
        // runs.
        File[] packages = dataDir.listFiles();
        if (packages != null) {
            PackageManager pm = context.getPackageManager();
            for (File dir : packages) {
                postPath(CleanScanPathEvent.SDCard, dir.getPath());
                String label = getLabel(pm, dir.getName());
                // A folder whose name is not an installed package has no label, so the whole
                // folder is reported as residue.
                if (label == null) {
                    addFile(found, CleanGroupType.RESIDUE, dir, dir.getName(), ignored);
                    continue;
                }
                File cache = new File(dir, "cache");
                // For an installed app only the cache subfolder counts, and only when it exists
                // and is not ignored. The rest of the app folder is left alone.
                if (cache.exists() && !ignored.contains(cache.getPath())) {
                    CleanSubAppCache item = new CleanSubAppCache();
                    item.setPackageName(dir.getName());
                    item.setPath(cache.getPath());
                    item.setTitle(label);
                    item.setSize(sizeOf(cache));
                    item.setChecked(true);
                    found.get(CleanGroupType.APP_CACHE).add(item);
                }
            }
        }
        // File.equals compares paths, so the walk skips exactly the dataDir folder whose contents
        // were handled above.
        walk(root, dataDir, 0, found, ignored);
        return found;
    }

    private static void walk(File dir, File skip, int depth, Map<CleanGroupType, List<CleanItem>> found, Set<String> ignored) {
        File[] files = dir.listFiles();
        // The depth test comes after listFiles, so a too-deep folder costs one listing and nothing
        // more.
        if (files == null || depth > MAX_DEPTH) {
            return;
        }
        postPath(CleanScanPathEvent.SDCard, dir.getPath());
        for (File file : files) {
            // Locale.US keeps the lowercasing independent of the device language, for example the
            // Turkish dotted I.
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isDirectory()) {
                if (isOneOf(name, AD_FOLDERS, false)) {
                    addFile(found, CleanGroupType.AD, file, file.getName(), ignored);
                } else if (!file.equals(skip)) {
                    walk(file, skip, depth + 1, found, ignored);
                }
            } else if (name.endsWith(".apk")) {
                // The .apk test runs before the temp test and goes only by name.
                addFile(found, CleanGroupType.APK, file, file.getName(), ignored);
            } else if (isOneOf(name, TEMP_SUFFIXES, true)) {
                addFile(found, CleanGroupType.TEMP, file, file.getName(), ignored);
            }
        }
    }

    public static Map<CleanGroupType, List<CleanItem>> scanSysCache(Context context, Set<String> ignored) {
        Map<CleanGroupType, List<CleanItem>> found = newResult();
        PackageManager pm = context.getPackageManager();
        List<CleanSysCacheInfo> infos = new ArrayList<CleanSysCacheInfo>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            // The app's own cache comes from getCacheDir(). Other apps' caches are built from
            // dataDir, and a null dataDir is skipped.
            File cache = app.packageName.equals(context.getPackageName()) ? context.getCacheDir()
                    : app.dataDir == null ? null : new File(app.dataDir, "cache");
            // Unreadable or ignored caches are dropped before their size is measured.
            if (cache == null || !cache.canRead() || ignored.contains(cache.getPath())) {
                continue;
            }
            postPath(CleanScanPathEvent.SysCache, cache.getPath());
            long size = sizeOf(cache);
            // Empty caches are left out, so a cache with 0 bytes never appears.
            if (size > 0) {
                infos.add(new CleanSysCacheInfo(String.valueOf(app.loadLabel(pm)), size, cache.getPath()));
            }
        }
        // All system caches land under APP_CACHE, and the other lists stay empty.
        found.get(CleanGroupType.APP_CACHE).addAll(CleanSubSysCache.toSysItems(infos));
        return found;
    }

    public static Map<CleanGroupType, List<CleanItem>> scanMemory(Context context) {
        Map<CleanGroupType, List<CleanItem>> found = newResult();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list gives the empty result rather than an error.
        if (processes == null) {
            return found;
        }
        PackageManager pm = context.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            String label = getLabel(pm, process.processName);
            // The app's own process is skipped. So is any process whose name is not an installed
            // package name, because it gets no label.
            if (process.pid == Process.myPid() || label == null) {
                continue;
            }
            // getTotalPss is in kilobytes. Multiplying by 1024L gives bytes in long arithmetic,
            // for example 20480 kB becomes 20971520.
            long size = am.getProcessMemoryInfo(new int[]{process.pid})[0].getTotalPss() * 1024L;
            // No path is added here, unlike in addFile, and delete relies on that empty path set
            // to pick the kill branch.
            found.get(CleanGroupType.MEMORY).add(new CleanFileItem(label, process.processName, size));
        }
        return found;
    }

    /**
     * Deletes an item's files (an app or system cache folder keeps the folder itself), or ends a
     * running app, and returns the size freed.
     */
    public static long delete(Context context, CleanItem item) {
        if (item instanceof CleanSubItem) {
            File dir = new File(((CleanSubItem) item).getPath());
            // The result is the size before minus the size after, so a partly failed delete counts
            // only what actually went. The folder itself stays.
            long size = sizeOf(dir);
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
            return size - sizeOf(dir);
        }
        CleanFileItem fileItem = (CleanFileItem) item;
        // An item with no paths is treated as a process and stopped by its name. The size returned
        // is the one recorded at scan time, not a measured one.
        if (fileItem.getPathSet().isEmpty()) {
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(fileItem.getName());
            return fileItem.getSize();
        }
        long freed = 0;
        for (String path : fileItem.getPathSet()) {
            File file = new File(path);
            long size = sizeOf(file);
            // The size measured beforehand is counted only when the top file or folder itself was
            // removed. A folder that was only partly emptied counts nothing.
            if (deleteFile(file)) {
                freed += size;
            }
        }
        return freed;
    }

    private static boolean deleteFile(File file) {
        // Children go first because File.delete fails on a non-empty folder. Their own results are
        // ignored, and only the top delete decides the return value.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file and for a folder that cannot be listed. The
        // second case counts as 0.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void addFile(Map<CleanGroupType, List<CleanItem>> found, CleanGroupType type, File file, String title, Set<String> ignored) {
        // Matching is by exact path string, so the same folder reached by another path is not
        // ignored.
        if (ignored.contains(file.getPath())) {
            return;
        }
        // Size is measured recursively at scan time, so a folder item carries its whole tree.
        CleanFileItem item = new CleanFileItem(title, file.getName(), sizeOf(file));
        item.getPathSet().add(file.getPath());
        found.get(type).add(item);
    }

    private static boolean isOneOf(String name, String[] values, boolean suffix) {
        for (String value : values) {
            if (suffix ? name.endsWith(value) : name.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String getLabel(PackageManager pm, String packageName) {
        try {
            // loadLabel falls back to other names when the app has no label. A missing package
            // gives null, which callers treat as not installed.
            return String.valueOf(pm.getApplicationInfo(packageName, 0).loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static void postPath(CleanScanPathEvent part, String path) {
        // The enum constant is shared. Its path is overwritten before each post, so a subscriber
        // that reads it later sees the newest path.
        part.setPath(path);
        SecureApplication.getGlobalEventBus().post(part);
    }

    private static Map<CleanGroupType, List<CleanItem>> newResult() {
        // Every type gets an empty list up front, so callers can add with found.get(type) without
        // null checks.
        Map<CleanGroupType, List<CleanItem>> found = new EnumMap<CleanGroupType, List<CleanItem>>(CleanGroupType.class);
        for (CleanGroupType type : CleanGroupType.values()) {
            found.put(type, new ArrayList<CleanItem>());
        }
        return found;
    }
}
