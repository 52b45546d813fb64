// Stand-in for the flow.frame ad framework's load result (outside code no registry serves): the
// loaded SDK ad object, the opt that takes it and extras the app keeps with it.
package flow.frame.ad.loader;

import java.util.HashMap;
import java.util.Map;

import flow.frame.ad.opt.BaseAdOpt;

public class AdResult {
    public final BaseAdOpt opt;
    public final Object adObject;
    private final Map<String, Object> extras = new HashMap<>();

    public AdResult(BaseAdOpt opt, Object adObject) {
        this.opt = opt;
        this.adObject = adObject;
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }
}
