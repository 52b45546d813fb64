package com.cs.bd.ad.params;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the cs.bd ad SDK's client parameters: the app's install time; no user source is recorded. */
public class ClientParams {
    private final long installedTime;

    private ClientParams(long installedTime) {
        this.installedTime = installedTime;
    }

    public static ClientParams getFromLocal(Context context) {
        try {
            return new ClientParams(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return new ClientParams(0);
        }
    }

    public String getUseFrom() {
        return null;
    }

    public long getInstalledTime() {
        return installedTime;
    }
}
