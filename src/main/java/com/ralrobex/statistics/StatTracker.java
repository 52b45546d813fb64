/*
 * Tags every boost page upload with the entry source given to start. Each stage is uploaded once
 * through a bit mask that, unlike CleanStageTracker's, is never reset.
 */
package com.ralrobex.statistics;

/**
 * A boost done page's statistics: the way in, each stage it reaches (1 boost, 2 ad shown,
 * 3 left) once, and the start of the boost.
 */
public class StatTracker {

    private int from;
    private int stages;

    public void start(int from) {
        this.from = from;
        LeadStatistic.upload("boost_page_enter", from);
    }

    public void record(int stage) {
        if ((stages & (1 << stage)) == 0) {
            stages |= 1 << stage;
            // The value is from, so start must be called first, or the stages are uploaded with 0.
            LeadStatistic.upload("boost_page_stage_" + stage, from);
        }
    }

    public void startBoost() {
        LeadStatistic.upload("boost_page_start", from);
    }
}
