/*
 * Formats a Date as year-month-day and hours:minutes:seconds in 24-hour time. Each call builds a
 * new SimpleDateFormat, so callers on different threads share no formatter.
 */
package com.ralrobex.util.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times for log lines.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
