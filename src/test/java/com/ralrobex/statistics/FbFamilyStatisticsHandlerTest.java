/*
 * Robolectric tests of the report uploaded under operation new_fb_sig, each reading what
 * UsageStatisticTest.uploads recorded for that operation. One test grants consent, installs one
 * package in the shadow package manager and sends date-change broadcasts; the other clicks the
 * privacy page's confirm button. Both idle the main looper before the assertion, so work posted to
 * the main thread has run by then.
 */
package com.ralrobex.statistics;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.garvira.R;
import com.garvira.statistic.UsageStatisticTest;
import com.ralrobex.privacy.PrivacyConsent;
import com.ralrobex.splash.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FbFamilyStatisticsHandlerTest {

    @Test
    public void dateChangeReportsInstalledFacebookFamilyAppsOncePerDay() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyConsent.setAgreed(true);
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(app.getPackageManager()).installPackage(instagram);

        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        // A second date change must add nothing: the expected list holds exactly one upload for
        // the two broadcasts.
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        shadowOf(getMainLooper()).idle();

        assertEquals("[upload function_id=2107 {operation=new_fb_sig, object=3}]", UsageStatisticTest.uploads("new_fb_sig").toString());
    }

    @Test
    public void consentOnThePrivacyPageReportsAtOnce() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.tv_btn_confirm).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("[upload function_id=2107 {operation=new_fb_sig, object=0}]", UsageStatisticTest.uploads("new_fb_sig").toString());
    }
}
