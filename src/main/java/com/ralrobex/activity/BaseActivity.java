/*
 * Requests runtime permissions under one fixed request code. When an answer arrives with that
 * code, the denied permissions are collected and passed to onPermissionsResult, and other codes
 * are left to the superclass. isPermissionGranted and isAllGranted also serve for direct checks.
 */
package com.ralrobex.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's activities: wraps the runtime permission request, whose answer comes back in
 * onPermissionsResult.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Lets onRequestPermissionsResult tell this class's requests apart from any other request
     * code.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 0x7a01;

    /**
     * Called before super.onCreate by activities that are not created ahead of being shown; no
     * activity here is created ahead, so nothing is kept.
     */
    protected void setPreCreateFlag(boolean preCreate) {
    }

    public boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isAllGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Reached only when nothing was denied, and an empty result array still counts as not
        // granted.
        return grantResults.length > 0;
    }

    public void requestRuntimePermissions(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // Bounded by both arrays, so a length mismatch cannot index past either one. For
        // permissions A and B with results granted and denied, denied holds only B.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // grantResults is passed on untouched, in request order.
        onPermissionsResult(isAllGranted(grantResults), denied.toArray(new String[0]), grantResults);
    }

    /**
     * The answer to requestRuntimePermissions: whether all were granted, and the denied ones.
     */
    protected void onPermissionsResult(boolean allGranted, String[] deniedPermissions, int[] grantResults) {
    }
}
