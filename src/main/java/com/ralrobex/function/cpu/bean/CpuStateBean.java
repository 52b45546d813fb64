/*
 * Holds one refresh's temperature, problem apps and last cool time, and derives from them the
 * problem type and whether the cooled window is still open. The list is stored as given, so
 * hasProblemApps and getProblemApps see any later change made to it.
 */
package com.ralrobex.function.cpu.bean;

import com.ralrobex.function.cpu.CpuProblemType;

import java.util.List;

/**
 * The CPU's state after a refresh: its temperature, the running apps that load it and when it
 * was last cooled down.
 */
public class CpuStateBean {

    /**
     * A cooled CPU stays cooled this long.
     */
    public static final long COOLED_DURATION = 5 * 60 * 1000L;
    /**
     * From this temperature on the CPU counts as overheated.
     */
    static final int OVERHEAT_TEMPERATURE = 45;

    private final CpuTemperature temperature;
    private final List<CpuProblemApp> problemApps;
    /**
     * Wall-clock millis of the last cool-down, compared with System.currentTimeMillis in
     * isCooledDown.
     */
    private final long coolTime;

    public CpuStateBean(CpuTemperature temperature, List<CpuProblemApp> problemApps, long coolTime) {
        this.temperature = temperature;
        this.problemApps = problemApps;
        this.coolTime = coolTime;
    }

    /**
     * A cooled CPU is normal; else one at 45 degrees or more is overheated, and one with problem
     * apps is loaded.
     */
    public CpuProblemType getProblemType() {
        if (isCooledDown()) {
            return CpuProblemType.NORMAL;
        }
        if (temperature.getValue() >= OVERHEAT_TEMPERATURE) {
            return CpuProblemType.OVERHEATED;
        }
        return hasProblemApps() ? CpuProblemType.LOADED : CpuProblemType.NORMAL;
    }

    public CpuTemperature getTemperature() {
        return temperature;
    }

    public boolean hasProblemApps() {
        return !problemApps.isEmpty();
    }

    public List<CpuProblemApp> getProblemApps() {
        return problemApps;
    }

    public boolean isCooledDown() {
        long sinceCool = System.currentTimeMillis() - coolTime;
        // COOLED_DURATION is 300,000 ms, so a coolTime of 1,000,000 counts as cooled while now is
        // 1,000,000 to 1,299,999. A coolTime later than now gives a negative gap and counts as not
        // cooled.
        return sinceCool >= 0 && sinceCool < COOLED_DURATION;
    }
}
