/*
 * Callback type whose onAlarm runs when its scheduled task comes due.
 */
package com.ralrobex.alarm;

/**
 * A task scheduled through AlarmScheduler; it is also the task's key, so the same key scheduled
 * again replaces the earlier task.
 */
public interface AlarmKey {

    void onAlarm();
}
