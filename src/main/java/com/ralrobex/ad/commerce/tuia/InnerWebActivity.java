/*
 * Shows in-app web content picked by an int type carried in the launch intent. start packs the
 * type. onCreate reads it back, sets the simple page title from it and adds a WebView to the
 * page's content area, loading a URL string resource only for types 5 and 6.
 */
package com.ralrobex.ad.commerce.tuia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvira.R;
import com.ralrobex.common.ui.CommonTitle;

/**
 * The app's in-app web page by type: 5 the user agreement, 6 the privacy policy (their addresses
 * are settings), others the activity page (2, the float entry on the home page), which names no
 * page. Back leaves it.
 */
public class InnerWebActivity extends Activity {

    private static final String EXTRA_TYPE = "extra_inner_web_type";

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, InnerWebActivity.class).putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            // A context that is not an activity has no task to join, so Android needs NEW_TASK to
            // start an activity from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which takes the activity-page title and loads nothing.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        CommonTitle.showSimplePage(this, type == 5 ? R.string.privacy_user_agreement
                : type == 6 ? R.string.privacy_policy : R.string.inner_web_title);
        WebView webView = new WebView(this);
        // With a WebViewClient set, followed links load inside this WebView instead of leaving for
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        ((ViewGroup) findViewById(R.id.simple_page_content)).addView(webView);
        if (type == 5 || type == 6) {
            webView.loadUrl(getString(type == 5 ? R.string.inner_web_user_agreement_url : R.string.inner_web_privacy_policy_url));
        }
    }
}
