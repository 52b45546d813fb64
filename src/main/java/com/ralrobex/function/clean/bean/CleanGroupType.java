/*
 * Each kind carries the string resource of its title. CleanConfig builds its groups in this order
 * and finds a group by ordinal, so reordering or inserting constants changes which group each
 * index means.
 */
package com.ralrobex.function.clean.bean;

import com.garvira.R;

/**
 * The kinds of junk, in the order the clean screen lists them (the scan screen reads the sizes of
 * APP_CACHE, TEMP and MEMORY by that order).
 */
public enum CleanGroupType {
    APP_CACHE(R.string.clean_group_app_cache),
    RESIDUE(R.string.clean_group_residue),
    TEMP(R.string.clean_group_temp),
    APK(R.string.clean_group_apk),
    MEMORY(R.string.clean_group_memory),
    AD(R.string.clean_group_ad);

    private final int titleRes;

    CleanGroupType(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
