package adstandin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/** Stand-in for an ad SDK's own full-screen page (the GDT reward video plays on it): the ad handed to it over the page until its close. */
public class AdPageActivity extends Activity {
    /** The ad the page started next shows. */
    public static PlaceholderAd next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaceholderAd ad = next;
        next = null;
        if (ad == null) {
            finish();
            return;
        }
        ad.showOver(this);
        ad.view(this).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                finish();
            }
        });
    }
}
