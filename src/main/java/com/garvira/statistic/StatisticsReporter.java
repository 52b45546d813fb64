/*
 * Both public methods share one private report that builds a function 2107 event and uploads it
 * through the base class; they differ only in the operation name, activation_result or
 * activation_status.
 */
package com.garvira.statistic;

import com.garvira.statistic.base.BaseStatistic;

/**
 * Reports the install activation upload's outcome: the hashed and the raw sub channel, with the
 * server's result code or the HTTP code.
 */
public class StatisticsReporter extends BaseStatistic {

    public static void reportActivationResult(String subChannel, String subChn, String resultCode) {
        report("activation_result", subChannel, subChn, resultCode);
    }

    public static void reportActivationStatus(String subChannel, String subChn, String code) {
        report("activation_status", subChannel, subChn, code);
    }

    /**
     * The fields map this way: subChannel goes to object, subChn to type, and code to detail.
     */
    private static void report(String operation, String subChannel, String subChn, String code) {
        upload(new EventBuilder().setFunctionId(2107).setOperation(operation)
                .setObject(subChannel).setType(subChn).setDetail(code));
    }
}
