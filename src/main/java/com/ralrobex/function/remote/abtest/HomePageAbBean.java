/*
 * Immutable holder of the plan number HomePageAbParser reads; the value is 0 also when none was
 * given.
 */
package com.ralrobex.function.remote.abtest;

/**
 * The home page A/B config (type 1): the plan the user is in.
 */
public class HomePageAbBean {

    private final int plan;

    public HomePageAbBean(int plan) {
        this.plan = plan;
    }

    public int getPlan() {
        return plan;
    }
}
