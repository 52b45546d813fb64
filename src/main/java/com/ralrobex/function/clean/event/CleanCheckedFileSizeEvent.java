package com.ralrobex.function.clean.event;

/**
 * The checked size of the scan results changed (the clean screen hides its loading).
 */
public class CleanCheckedFileSizeEvent {
}
