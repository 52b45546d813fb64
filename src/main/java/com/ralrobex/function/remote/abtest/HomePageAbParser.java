/*
 * optInt also accepts a numeric string such as "2" and gives 0 for a plan that is missing or not
 * numeric.
 */
package com.ralrobex.function.remote.abtest;

import org.json.JSONObject;

/**
 * Reads a home page config: its "plan", 0 when absent.
 */
public class HomePageAbParser implements AbTestRequester.Parser<HomePageAbBean> {

    @Override
    public HomePageAbBean parse(JSONObject json) {
        return new HomePageAbBean(json.optInt("plan", 0));
    }
}
