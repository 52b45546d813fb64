/*
 * Each constant is a reusable event whose path is replaced before each post, so readers get the
 * latest value.
 */
package com.ralrobex.function.clean.event;

/**
 * The path a scan part is reading now.
 */
public enum CleanScanPathEvent {
    SDCard, SysCache;

    private volatile String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
