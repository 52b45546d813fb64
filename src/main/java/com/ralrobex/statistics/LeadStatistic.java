/*
 * Builds statistics events with a fixed function id and hands them to BaseStatistic's upload. The
 * two convenience overloads fill a StatEvent and then take the same path.
 */
package com.ralrobex.statistics;

import com.garvira.statistic.base.BaseStatistic;
import com.ralrobex.statistics.data.StatEvent;

/**
 * Lead statistics: a named event with a value, uploaded through the statistics client under the
 * app's statistics function id (the one UsageStatistic uses).
 */
public class LeadStatistic extends BaseStatistic {

    private static final int FUNCTION_ID = 2107;

    public static void upload(StatEvent event) {
        // The event name becomes the operation and the value becomes the object. The type is set
        // only when a category is present.
        EventBuilder builder = new EventBuilder().setFunctionId(FUNCTION_ID).setOperation(event.name).setObject(event.value);
        upload(event.category == null ? builder : builder.setType(event.category));
    }

    /** An event that has only its name. */
    public static void upload(String name) {
        StatEvent event = StatEvent.create();
        event.name = name;
        upload(event);
    }

    public static void upload(String name, int value) {
        StatEvent event = StatEvent.create();
        event.name = name;
        event.value = String.valueOf(value);
        upload(event);
    }
}
