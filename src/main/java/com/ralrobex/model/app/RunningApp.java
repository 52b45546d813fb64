package com.ralrobex.model.app;

/**
 * An app with processes running in the background: its package, label and the memory its
 * processes take, in bytes.
 */
public class RunningApp {

    public final String packageName;
    public final String label;
    public long memorySize;

    public RunningApp(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
    }
}
