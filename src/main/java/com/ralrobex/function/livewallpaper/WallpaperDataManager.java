package com.ralrobex.function.livewallpaper;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.ralrobex.function.livewallpaper.net.ChildModulesBean;

import java.util.List;

/**
 * The wallpaper catalogue. Minimal: the live-wallpaper issue fills it.
 */
public class WallpaperDataManager {

    private static final WallpaperDataManager INSTANCE = new WallpaperDataManager();
    private final MutableLiveData<List<ChildModulesBean>> childModules = new MutableLiveData<>();

    public static WallpaperDataManager getInstance() {
        return INSTANCE;
    }

    public LiveData<List<ChildModulesBean>> getChildModules() {
        return childModules;
    }

    public void requestChildModules() {
    }
}
