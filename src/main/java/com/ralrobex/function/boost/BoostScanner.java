/*
 * startScan runs synchronously on the caller's thread: it asks BoostSettings for the running apps,
 * keeps the non-system ones as the selection and calls the listener once before returning. With no
 * listener set, the result is dropped.
 */
package com.ralrobex.function.boost;

import android.content.Context;

import com.ralrobex.manager.BoostSettings;
import com.ralrobex.model.app.RunningApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the running apps: all of them, and those chosen to boost (the ones that are not system
 * apps).
 */
public class BoostScanner {

    public interface BoostScanListener {
        void onScanFinished(List<RunningApp> apps, List<RunningApp> selectedApps);
    }

    private final Context context;
    private BoostScanListener listener;

    public BoostScanner(Context context) {
        this.context = context;
    }

    public void setListener(BoostScanListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        List<RunningApp> apps = BoostSettings.getInstance(context).getBoostableApps(true);
        List<RunningApp> selected = new ArrayList<>();
        // The selection keeps the order of apps, and the full list is passed on unfiltered.
        for (RunningApp app : apps) {
            if (!app.system) {
                selected.add(app);
            }
        }
        if (listener != null) {
            listener.onScanFinished(apps, selected);
        }
    }
}
