// Part of the stand-in for the maker's A/B test client (see AbTestRequester): the parsed configs
// of one answer.
package com.ralrobex.function.remote.abtest;

import java.util.List;

public class AbTestResponse<T> {

    private final List<T> configs;

    AbTestResponse(List<T> configs) {
        this.configs = configs;
    }

    public List<T> getConfigs() {
        return configs;
    }
}
