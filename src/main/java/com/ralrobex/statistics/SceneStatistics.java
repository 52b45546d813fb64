/*
 * One shared instance uploads the cpu_scene event with the scene number as its value. It uploads
 * cpu_scene_show with the value 1 for each result ad shown.
 */
package com.ralrobex.statistics;

/**
 * Statistics of the CPU scene screens: which scene a screen was left in (1 after a boost, 2 after
 * its ad was shown, 3 on leaving it) and each show of its result ad, uploaded as lead statistics.
 */
public class SceneStatistics {

    private static final SceneStatistics INSTANCE = new SceneStatistics();

    public static SceneStatistics getInstance() {
        return INSTANCE;
    }

    public void recordScene(int scene) {
        LeadStatistic.upload("cpu_scene", scene);
    }

    public void recordShow() {
        LeadStatistic.upload("cpu_scene_show", 1);
    }
}
