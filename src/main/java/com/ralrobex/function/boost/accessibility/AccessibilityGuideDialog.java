package com.ralrobex.function.boost.accessibility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.util.FloatWindow;
import com.garvira.util.ToastUtil;
import com.ralrobex.core.AppComponents;
import com.ralrobex.manager.AppPreferences;
import com.ralrobex.util.OverlayPermissionUtil;

/**
 * Asks the user to turn the accessibility service on. "Turn on" remembers the way in (type) and
 * that the user went to the settings, then opens them with a floating hint, asking for the overlay
 * permission first where it is missing (the activity hands its result to onActivityResult, which
 * shows the hint); "Close" keeps the time, so the dialog waits a day before it comes back.
 */
public class AccessibilityGuideDialog {

    private static FloatWindow sFloatWindow;
    private final Activity activity;
    private final int type;

    public AccessibilityGuideDialog(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.accessibility_title)
                .setMessage(R.string.accessibility_message)
                .setPositiveButton(R.string.accessibility_open, (d, which) -> open())
                .setNegativeButton(R.string.accessibility_close, (d, which) -> AppComponents.getInstance()
                        .getPreferences().putLong("key_close_accessibility", System.currentTimeMillis()))
                .show();
    }

    private void open() {
        AppPreferences preferences = AppComponents.getInstance().getPreferences();
        preferences.putBoolean("key_back_for_accessibility", true);
        preferences.putInt("key_box_or_auto", type);
        if (OverlayPermissionUtil.canDrawOverlays(activity)) {
            showFloatWindow();
        } else {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), 4617);
        }
    }

    /** Answers the activity's result of the overlay permission open() asked for (request 4617). */
    public static void onActivityResult(Activity activity, int requestCode) {
        if (requestCode != 4617) {
            return;
        }
        if (OverlayPermissionUtil.canDrawOverlays(activity)) {
            showFloatWindow();
        } else {
            ToastUtil.showToastWithDuration(activity, activity.getString(R.string.accessibility_overlay_failed), 2000);
        }
    }

    /** Opens the accessibility settings with a hint floating over them. */
    public static void showFloatWindow() {
        Context context = SecureApplication.getAppContext();
        context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (sFloatWindow == null) {
            sFloatWindow = new FloatWindow(context);
        }
        TextView hint = new TextView(context);
        hint.setText(context.getString(R.string.accessibility_hint, context.getString(R.string.app_name)));
        hint.setTextColor(0xFFFFFFFF);
        hint.setBackgroundColor(0xE61E2A38);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        hint.setPadding(padding, padding, padding, padding);
        hint.setOnClickListener(v -> sFloatWindow.dismiss());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        sFloatWindow.show(hint, params);
    }
}
