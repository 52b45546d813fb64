/*
 * Uploads each clean page stage at most once, with one bit per stage number, until reset clears
 * all the bits.
 */
package com.ralrobex.statistics;

/**
 * The clean done page's statistics: each stage it reaches (1 clean ended, 2 ad shown, 3 left)
 * once per clean; reset starts the marks again for the next clean.
 */
public class CleanStageTracker {

    private int stages;

    public void recordStage(int stage) {
        // Stage 2 sets bit value 4 (1 << 2), so a second recordStage(2) finds the bit and uploads
        // nothing. Stage numbers must stay below 32, because the shift wraps past that.
        if ((stages & (1 << stage)) == 0) {
            stages |= 1 << stage;
            LeadStatistic.upload("clean_page_stage_" + stage);
        }
    }

    public void reset() {
        stages = 0;
    }
}
