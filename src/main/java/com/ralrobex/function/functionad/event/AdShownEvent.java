package com.ralrobex.function.functionad.event;

/**
 * The function ad was shown on the page.
 */
public class AdShownEvent {
}
