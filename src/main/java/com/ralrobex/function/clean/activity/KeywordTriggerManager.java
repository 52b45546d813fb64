/*
 * Holds a process-wide keyword-trigger configuration that is loaded remotely through
 * AbConfigLoader. The private constructor passes a config key and fixed settings to the loader.
 * Each loaded JSON object goes through parseConfig to parseConfigSafely, which copies its fields
 * into a KeywordTriggerConfig. The getModuleId getters then read the loader's inherited config
 * field and return 0 while no config is held.
 */
package com.ralrobex.function.clean.activity;

import com.ralrobex.function.remote.abtest.RemoteAbTestBean;

import org.json.JSONException;
import org.json.JSONObject;

public class KeywordTriggerManager extends AbConfigLoader{
    private int counter = 0;

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile KeywordTriggerManager instance;

    /**
     * Double-checked locking: the unlocked first test skips synchronization once the instance
     * exists. The second test, inside the lock, makes sure that two threads which both passed the
     * first test still create only one instance.
     */
    public static KeywordTriggerManager getInstance() {
        if (instance == null) {
            synchronized (KeywordTriggerManager.class) {
                if (instance == null)
                    instance = new KeywordTriggerManager();
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the manager; the meaning of the key and
     * numbers passed here is defined by AbConfigLoader.
     */
    private KeywordTriggerManager() {
        super("config_keyword_trigger_manager",
                952, true, 1002
        );
    }

    /**
     * Although declared to throw JSONException, the delegate only uses opt readers, which return
     * defaults instead of throwing for missing or mistyped keys.
     */
    @Override
    public RemoteAbTestBean parseConfig(JSONObject jsonObject) throws JSONException {
        return parseConfigSafely(jsonObject);
    }

    /**
     * Package-private fields are written directly by parseConfigSafely; the source JSON is kept
     * alongside them for toString.
     */
    public static class KeywordTriggerConfig extends RemoteAbTestBean {
        private final JSONObject json;

        int tbId;

        int cfgId;

        String adKeyword;

        /**
         * moduleIdN mirrors the JSON key true_module_id_N and stays 0 when that key is absent.
         */
        int moduleId1;
        int moduleId2;
        int moduleId3;
        int moduleId4;
        int moduleId5;
        int moduleId6;
        int moduleId7;
        int moduleId8;
        int moduleId9;
        int moduleId10;
        int moduleId11;
        int moduleId12;
        int moduleId13;
        int moduleId14;
        int moduleId15;
        int moduleId16;
        int moduleId17;
        int moduleId18;
        int moduleId19;
        int moduleId20;
        String remarks;

        public KeywordTriggerConfig(JSONObject json) {
            this.json = json;
        }
        @Override
        public String toString() {
            // Reproduces the raw config text rather than the parsed fields, or returns null when
            // built from a null object.
            return json != null ? json.toString() : null;
        }

    }

    /**
     * Every key is read with optInt or optString, so a missing or unconvertible value becomes 0 or
     * "" instead of failing. For example, {"cfg_id":"7"} yields cfgId 7, because optInt coerces
     * numeric strings, and tbId 0. A null jsonObject is accepted by the constructor but throws
     * NullPointerException at the first read.
     */
    public KeywordTriggerConfig parseConfigSafely(JSONObject jsonObject) {
        KeywordTriggerConfig config = new KeywordTriggerConfig(jsonObject);

        config.tbId = jsonObject.optInt("cfg_tb_id", 0);
        config.cfgId = jsonObject.optInt("cfg_id", 0);
        config.adKeyword = jsonObject.optString("ad_keyword", "");
        config.moduleId1 = jsonObject.optInt("true_module_id_1", 0);
        config.moduleId2 = jsonObject.optInt("true_module_id_2", 0);
        config.moduleId3 = jsonObject.optInt("true_module_id_3", 0);
        config.moduleId4 = jsonObject.optInt("true_module_id_4", 0);
        config.moduleId5 = jsonObject.optInt("true_module_id_5", 0);
        config.moduleId6 = jsonObject.optInt("true_module_id_6", 0);
        config.moduleId7 = jsonObject.optInt("true_module_id_7", 0);
        config.moduleId8 = jsonObject.optInt("true_module_id_8", 0);
        config.moduleId9 = jsonObject.optInt("true_module_id_9", 0);
        config.moduleId10 = jsonObject.optInt("true_module_id_10", 0);
        config.moduleId11 = jsonObject.optInt("true_module_id_11", 0);
        config.moduleId12 = jsonObject.optInt("true_module_id_12", 0);
        config.moduleId13 = jsonObject.optInt("true_module_id_13", 0);
        config.moduleId14 = jsonObject.optInt("true_module_id_14", 0);
        config.moduleId15 = jsonObject.optInt("true_module_id_15", 0);
        config.moduleId16 = jsonObject.optInt("true_module_id_16", 0);
        config.moduleId17 = jsonObject.optInt("true_module_id_17", 0);
        config.moduleId18 = jsonObject.optInt("true_module_id_18", 0);
        config.moduleId19 = jsonObject.optInt("true_module_id_19", 0);
        config.moduleId20 = jsonObject.optInt("true_module_id_20", 0);
        config.remarks = jsonObject.optString("remarks", "");


        return config;
    }

    /**
     * The cast holds only if the loader's stored config came from parseConfig. A result of 0 means
     * either that no config is loaded yet or that the key was absent, and callers cannot tell the
     * two apart.
     */
    public int getModuleId1() {
        if (config != null) {
            return ((KeywordTriggerConfig) config).moduleId1;
        }
        return 0;
    }

    public int getModuleId2() {
        if (config != null) {
            return ((KeywordTriggerConfig) config).moduleId2;
        }
        return 0;
    }

    public int getModuleId3() {
        if (config != null) {
            return ((KeywordTriggerConfig) config).moduleId3;
        }
        return 0;
    }

    public int getModuleId4() {
        if (config != null) {
            return ((KeywordTriggerConfig) config).moduleId4;
        }
        return 0;
    }

    public int getModuleId5() {
        if (config != null) {
            return ((KeywordTriggerConfig) config).moduleId5;
        }
        return 0;
    }

    public int getModuleId6() {
        if (config != null) {
            return ((KeywordTriggerConfig) config).moduleId6;
        }
        return 0;
    }

    public int getModuleId7() {
        if (config != null) {
            return ((KeywordTriggerConfig) config).moduleId7;
        }
        return 0;
    }

    public int getModuleId8() {
        if (config != null) {
            return ((KeywordTriggerConfig) config).moduleId8;
        }
        return 0;
    }

    public int getModuleId9() {
        if (config != null) {
            return ((KeywordTriggerConfig) config).moduleId9;
        }
        return 0;
    }

    public int getModuleId10() {
        if (config != null) {
            return ((KeywordTriggerConfig) config).moduleId10;
        }
        return 0;
    }

    public int getModuleId11() {
        if (config != null) {
            return ((KeywordTriggerConfig) config).moduleId11;
        }
        return 0;
    }

}
