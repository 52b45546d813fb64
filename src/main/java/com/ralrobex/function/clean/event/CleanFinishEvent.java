package com.ralrobex.function.clean.event;

/**
 * A clean ended: its files are deleted.
 */
public class CleanFinishEvent {
}
