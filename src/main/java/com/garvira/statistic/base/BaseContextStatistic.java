/*
 * Collects an event's string fields in a Builder and passes its function id and field map to
 * StatisticsManager.upload. Builder setters chain by returning the same builder, and each one
 * writes a fixed key through set. upload reads the builder's private fields directly, which the
 * enclosing class is allowed to do.
 */
package com.garvira.statistic.base;

import android.content.Context;

import com.cs.statistic.StatisticsManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the statistics classes whose events carry status, package, date and result fields; an
 * event is built with Builder and handed to the statistics client by upload.
 */
public class BaseContextStatistic {

    public static class Builder {

        /**
         * Stays 0 unless setFunctionId is called, and upload sends it as it is.
         */
        private int functionId;
        /**
         * Insertion order is kept: a key set twice keeps its first position but takes the later
         * value, and a setter that is never called leaves its key out of the upload entirely.
         */
        private final Map<String, String> fields = new LinkedHashMap<>();

        public Builder setFunctionId(int functionId) {
            this.functionId = functionId;
            return this;
        }

        public Builder setOperation(String operation) {
            return set("operation", operation);
        }

        public Builder setStatus(String status) {
            return set("status", status);
        }

        public Builder setPackageName(String packageName) {
            return set("package_name", packageName);
        }

        public Builder setDateTime(String dateTime) {
            return set("date_time", dateTime);
        }

        public Builder setResultCode(String resultCode) {
            return set("result_code", resultCode);
        }

        public Builder setDetail(String detail) {
            return set("detail", detail);
        }

        public Builder setInstallDays(String installDays) {
            return set("install_days", installDays);
        }

        public Builder setRetention(String retention) {
            return set("retention", retention);
        }

        private Builder set(String key, String value) {
            fields.put(key, value);
            return this;
        }
    }

    protected static void upload(Context context, Builder event) {
        StatisticsManager.upload(event.functionId, event.fields);
    }
}
