// Stand-in for the flow.frame ad framework's out loader (outside code no registry serves): loads an
// ad type that the app loads itself through an SDK.
package flow.frame.ad.opt;

import android.content.Context;

import flow.frame.lib.IAdHelper;

public interface OutAdLoader {
    void loadOutAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource adSource);
}
