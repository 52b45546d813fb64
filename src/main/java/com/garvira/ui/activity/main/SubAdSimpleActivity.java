/*
 * Builds a bare FrameLayout root and, on first creation only, adds the Kuaishou content-page
 * fragment loaded for CONTENT_SCENE_ID into it.
 */
package com.garvira.ui.activity.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

/**
 * The Kuaishou content page opened from a feed's entry view; its root takes the entry's
 * shared-element transition.
 */
public class SubAdSimpleActivity extends FragmentActivity {

    private static final long CONTENT_SCENE_ID = 5380000042L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.primary);
        // This name must equal the one on the launching entry view for the shared-element
        // transition to pair the two views.
        ViewCompat.setTransitionName(root, "ksad_content_base_layout");
        setContentView(root);
        // On recreation the fragment manager restores the fragment already added, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary,
                    KsAdSDK.getLoadManager().loadContentPage(new KsScene.Builder(CONTENT_SCENE_ID).build()).getFragment())
                    .commit();
        }
    }
}
