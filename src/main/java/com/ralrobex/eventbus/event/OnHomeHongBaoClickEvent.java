/*
 * Both values are fixed at construction; getData returns the tapped view object itself, and
 * getFrom the source, 0 or 1 as described below.
 */
package com.ralrobex.eventbus.event;

import android.view.View;

/**
 * A red packet on the home page was tapped: where from (0 the day's limited red packets, 1 the
 * floating one) and the tapped view, which the red-packet overlay opens from.
 */
public class OnHomeHongBaoClickEvent {

    private final int from;
    private final View data;

    public OnHomeHongBaoClickEvent(int from, View data) {
        this.from = from;
        this.data = data;
    }

    public int getFrom() {
        return from;
    }

    public View getData() {
        return data;
    }
}
