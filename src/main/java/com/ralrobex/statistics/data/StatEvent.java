package com.ralrobex.statistics.data;

/**
 * One lead statistic: an event name and its value.
 */
public class StatEvent {

    public String name;
    public String value;

    public static StatEvent create() {
        return new StatEvent();
    }
}
