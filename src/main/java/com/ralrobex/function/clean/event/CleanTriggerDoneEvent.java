package com.ralrobex.function.clean.event;

/**
 * The scan and its progress ended: the clean may be started now.
 */
public class CleanTriggerDoneEvent {
}
