/*
 * Runs ActivationUploader against the local test server, with the package's first install time set
 * to now. The first activate call must post one signed activation and set the "uploaded" flag in
 * the SnsSdkApi preferences. A second call afterwards must not post again.
 */
package com.garvira.util;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.ActivationRoutes;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivationUploaderTest {

    @Test
    public void signedActivationIsPostedOnceOnInstallDay() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis();
        int before = ActivationRoutes.activations().size();

        ActivationUploader.getInstance().activate(app, 1, 1, "local-activation-key", "", null);
        // Polls up to 100 times at 50 ms, about 5 s in all, for the flag that marks the upload as
        // done.
        for (int i = 0; i < 100 && !app.getSharedPreferences("SnsSdkApi", Context.MODE_PRIVATE).getBoolean("uploaded", false); i++) {
            Thread.sleep(50);
        }
        ActivationUploader.getInstance().activate(app, 1, 1, "local-activation-key", "", null);
        // Waits 500 ms so that a duplicate post, if one were sent, would reach the server before
        // the count is checked.
        Thread.sleep(500);

        assertEquals(before + 1, ActivationRoutes.activations().size());
        assertTrue(app.getSharedPreferences("SnsSdkApi", Context.MODE_PRIVATE).getBoolean("uploaded", false));
    }
}
