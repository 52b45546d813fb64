// Stand-in for the flow.frame ad framework's dummy activity (outside code no registry serves): an
// Activity that is never started, over the application context, for ad requests that want one.
package flow.frame.ad.dummy;

import android.app.Activity;
import android.content.Context;

public class DummyActivity extends Activity {
    public DummyActivity(Context context) {
        attachBaseContext(context);
    }
}
