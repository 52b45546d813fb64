/*
 * Follows the same build-then-upload flow as the context variant, but with object, type and
 * position keys and an upload that takes only the builder. Calls chain because each setter returns
 * this, and nothing is checked, so null values go into the map as given.
 */
package com.garvira.statistic.base;

import com.cs.statistic.StatisticsManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the statistics classes: an event is built with EventBuilder and handed to the statistics
 * client by upload.
 */
public class BaseStatistic {

    public static class EventBuilder {

        private int functionId;
        /**
         * Ordered by first insertion: for example, setOperation then setObject puts operation
         * before object in the uploaded map.
         */
        private final Map<String, String> fields = new LinkedHashMap<>();

        public EventBuilder setFunctionId(int functionId) {
            this.functionId = functionId;
            return this;
        }

        public EventBuilder setOperation(String operation) {
            return set("operation", operation);
        }

        public EventBuilder setObject(String object) {
            return set("object", object);
        }

        public EventBuilder setType(String type) {
            return set("type", type);
        }

        public EventBuilder setDetail(String detail) {
            return set("detail", detail);
        }

        public EventBuilder setPosition(String position) {
            return set("position", position);
        }

        private EventBuilder set(String key, String value) {
            fields.put(key, value);
            return this;
        }
    }

    protected static void upload(EventBuilder event) {
        StatisticsManager.upload(event.functionId, event.fields);
    }
}
