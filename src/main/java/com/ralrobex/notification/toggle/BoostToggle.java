package com.ralrobex.notification.toggle;

import android.content.Context;

/**
 * The boost action (also offered in the notification). Minimal: the boost issue fills it.
 */
public class BoostToggle {

    public BoostToggle(Context context) {
    }

    public void perform() {
    }
}
