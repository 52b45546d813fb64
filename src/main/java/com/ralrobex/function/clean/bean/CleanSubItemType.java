/*
 * Fixed when a sub item is built and read back through getSubItemType.
 */
package com.ralrobex.function.clean.bean;

/**
 * What a sub item cleans: an app's cache folder or a system cache.
 */
public enum CleanSubItemType {
    APP, SYS
}
