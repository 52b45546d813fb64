/*
 * Plain serializable holder built by WallpaperDataManager.parse and passed to WallpaperTabFragment
 * through fragment arguments, which needs it and Content to be Serializable. Fields are set only
 * in the constructors.
 */
package com.ralrobex.function.livewallpaper.net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A wallpaper category of the catalogue, with its wallpapers.
 */
public class ChildModulesBean implements Serializable {

    private int moduleId;
    private String moduleName;
    /**
     * ArrayList is Serializable, so the list can be written out with the bean.
     */
    private ArrayList<Content> contents;

    public ChildModulesBean(int moduleId, String moduleName, ArrayList<Content> contents) {
        this.moduleId = moduleId;
        this.moduleName = moduleName;
        this.contents = contents;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show in the bean.
     */
    public List<Content> getContents() {
        return contents;
    }

    /** One wallpaper: its name and the address of its image. */
    public static class Content implements Serializable {

        private String name;
        private String url;

        public Content(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
