package com.ralrobex.function.boost.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.garvira.application.SecureApplication;
import com.ralrobex.eventbus.event.BoostAccessibilityServiceEnableChangedEvent;

/**
 * The boost accessibility service: tells the app when the user turns it on or off; while an
 * accessibility boost runs, it presses the force-stop button of the app details page the boost
 * opened and confirms the dialog that follows.
 */
public class BoostAccessibilityService extends AccessibilityService {

    /** The system's force-stop button and its dialog's confirm button: view ids and texts. */
    private static final String[] FORCE_STOP = {"com.android.settings:id/force_stop_button", "Force stop", "强行停止", "结束运行"};
    private static final String[] CONFIRM = {"android:id/button1", "OK", "确定"};
    private static boolean sBoosting;

    public static void setBoosting(boolean boosting) {
        sBoosting = boosting;
    }

    public static boolean isBoosting() {
        return sBoosting;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        SecureApplication.getGlobalEventBus().post(new BoostAccessibilityServiceEnableChangedEvent());
    }

    @Override
    public boolean onUnbind(Intent intent) {
        SecureApplication.getGlobalEventBus().post(new BoostAccessibilityServiceEnableChangedEvent());
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo window = getRootInActiveWindow();
        if (sBoosting && window != null && !press(window, CONFIRM)) {
            press(window, FORCE_STOP);
        }
    }

    /** Clicks the first enabled node, this one or under it, with one of the view ids or texts. */
    private static boolean press(AccessibilityNodeInfo node, String[] names) {
        CharSequence text = node.getText();
        for (String name : names) {
            if (node.isEnabled() && (name.equals(node.getViewIdResourceName()) || text != null && name.equalsIgnoreCase(text.toString()))) {
                return node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child != null && press(child, names)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onInterrupt() {
    }
}
