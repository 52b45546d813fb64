package com.ralrobex.function.livewallpaper.net;

import java.io.Serializable;

/**
 * A wallpaper category. Minimal: the live-wallpaper issue fills it.
 */
public class ChildModulesBean implements Serializable {

    private int moduleId;
    private String moduleName;

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }
}
