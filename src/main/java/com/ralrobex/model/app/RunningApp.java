/*
 * A plain record with no equals, so BoostSettings' maps match instances by identity.
 */
package com.ralrobex.model.app;

/**
 * An app with processes running in the background: its package, label, whether it is a system
 * app, and the memory its processes take, in bytes.
 */
public class RunningApp {

    public final String packageName;
    public final String label;
    public final boolean system;
    /**
     * Starts at 0; BoostSettings adds each process's memory in bytes after construction.
     */
    public long memorySize;

    public RunningApp(String packageName, String label, boolean system) {
        this.packageName = packageName;
        this.label = label;
        this.system = system;
    }
}
