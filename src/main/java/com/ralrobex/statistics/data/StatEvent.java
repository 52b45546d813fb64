/*
 * A plain mutable holder for one lead statistic. Its fields are public and set directly, and
 * create does the same as the empty constructor.
 */
package com.ralrobex.statistics.data;

/**
 * One lead statistic: an event name, its value and, optionally, its category.
 */
public class StatEvent {

    public String name;
    public String value;
    /** Optional: the kind of the event, uploaded as its type. */
    public String category;

    public StatEvent() {
    }

    public StatEvent(String name) {
        this.name = name;
    }

    public static StatEvent create() {
        return new StatEvent();
    }
}
