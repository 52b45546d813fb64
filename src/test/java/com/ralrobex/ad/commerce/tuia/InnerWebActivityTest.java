/*
 * Follows the privacy screen's two links into the in-app web page and checks each page end to end:
 * the title bar shows the link's string, the WebView's loaded URL answers 200 from the local
 * server, and the served body has that title as its h1. The local server is started before
 * anything else, because the pages load from it.
 */
package com.ralrobex.ad.commerce.tuia;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvira.R;
import com.ralrobex.splash.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InnerWebActivityTest {

    /** The privacy screen's links open the user agreement and the privacy policy pages, served by the app's server; back leaves them. */
    @Test
    public void privacyLinksOpenTheServedPages() throws Exception {
        LocalServer.start();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // Each pair holds a link view's id and the string resource that the opened page must show
        // as its title.
        int[][] links = {{R.id.tv_user_agreement, R.string.privacy_user_agreement}, {R.id.tv_privacy_agreement, R.string.privacy_policy}};
        for (int[] link : links) {
            privacy.findViewById(link[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The click starts the page from the privacy activity, so the intent is read from that
            // activity and the page is built from it separately.
            Intent intent = shadowOf(privacy).getNextStartedActivity();
            InnerWebActivity page = Robolectric.buildActivity(InnerWebActivity.class, intent).setup().get();

            String title = page.getString(link[1]);
            assertEquals(title, ((TextView) page.findViewById(R.id.common_title_main_text)).getText().toString());
            WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.simple_page_content)).getChildAt(0);
            // Robolectric's WebView does not fetch anything, so the last URL it was given is
            // opened directly over HTTP.
            HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
            assertEquals(200, connection.getResponseCode());
            try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, "UTF-8")) {
                // The \A delimiter makes the scanner return the whole body as one token.
                assertTrue(body.useDelimiter("\\A").next().contains("<h1>" + title + "</h1>"));
            }
            // Back must finish the page, so the next link is followed from the privacy screen
            // again.
            page.onBackPressed();
            assertTrue(page.isFinishing());
        }
    }
}
