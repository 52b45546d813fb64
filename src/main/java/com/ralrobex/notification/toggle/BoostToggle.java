/*
 * Holds the context it is given and, on perform(), passes it to SpeedBoostLauncher to start the
 * boost.
 */
package com.ralrobex.notification.toggle;

import android.content.Context;

import com.ralrobex.function.boost.SpeedBoostLauncher;

/**
 * The boost action (also offered in the notification): starts the memory boost.
 */
public class BoostToggle {

    private final Context context;

    public BoostToggle(Context context) {
        this.context = context;
    }

    public void perform() {
        SpeedBoostLauncher.start(context);
    }
}
