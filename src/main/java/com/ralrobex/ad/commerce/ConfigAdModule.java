/*
 * Loads a remote switch config through AbConfigLoader and exposes whether ads are on. parseConfig
 * turns the JSON into a SwitchConfig, and isAdSwitchOn reads it back from the inherited config
 * field.
 */
package com.ralrobex.ad.commerce;

import com.ralrobex.function.clean.activity.AbConfigLoader;
import com.ralrobex.function.remote.abtest.RemoteAbTestBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigAdModule extends AbConfigLoader {

    public static final String TAG = ConfigAdModule.class.getSimpleName();

    @Override
    public RemoteAbTestBean parseConfig(JSONObject json) throws JSONException {
        return parseConfigSafely(json);
    }

    /**
     * Double-checked locking on the volatile field keeps concurrent first calls to a single
     * instance.
     */
    public static ConfigAdModule getInstance() {
        if (instance == null) {
            synchronized (ConfigAdModule.class) {
                if (instance == null) {
                    instance = new ConfigAdModule();
                }
            }
        }
        return instance;
    }

    private static volatile ConfigAdModule instance = null;

    private ConfigAdModule() {
        super(moduleName, 856, true, 1002);
    }

    private static final String moduleName = TAG;

    public SwitchConfig parseConfigSafely(JSONObject json) throws JSONException {
        SwitchConfig entity = new SwitchConfig(json);
        // A missing "switch" key defaults to 1, which means ads are on.
        entity.switchValue = json.optInt("switch", 1);
        return entity;
    }

    public static class SwitchConfig extends RemoteAbTestBean {

        int switchValue = 1;
        private final JSONObject json;

        public SwitchConfig(JSONObject json) {
            this.json = json;
        }

        @Override
        public String toString() {
            return json != null ? json.toString() : null;
        }
    }

    /**
     * Only the exact value 1 counts as on; 0 or 2 both turn ads off.
     */
    public boolean isAdSwitchOn() {
        final SwitchConfig config = (SwitchConfig) this.config;
        return config.switchValue == 1;
    }
}
