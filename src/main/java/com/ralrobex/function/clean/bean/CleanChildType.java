/*
 * Each base class passes one of these to the CleanItem constructor to mark its row kind.
 */
package com.ralrobex.function.clean.bean;

/**
 * A row of a clean group: an item, or a sub item shown under it.
 */
public enum CleanChildType {
    ITEM, SUB_ITEM
}
