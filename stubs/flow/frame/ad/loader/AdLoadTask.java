// Stand-in for the flow.frame ad framework's load task (outside code no registry serves): sends a
// loader's request, and again on failure until its tries are used up.
package flow.frame.ad.loader;

import flow.frame.lib.IAdHelper;

public class AdLoadTask {
    private final String name;
    private final IAdHelper.IAdLoader loader;
    private final IAdHelper.IAdListener listener;
    private int tries;

    public AdLoadTask(String name, IAdHelper.IAdLoader loader, IAdHelper.IAdListener listener, int tries) {
        this.name = name;
        this.loader = loader;
        this.listener = listener;
        this.tries = tries;
    }

    public void start() {
        tries--;
        loader.loadAd(new AdListenerRelay(listener) {
            @Override
            public void onAdFail(int code) {
                if (tries > 0) {
                    start();
                } else {
                    listener.onAdFail(code);
                }
            }
        });
    }
}
