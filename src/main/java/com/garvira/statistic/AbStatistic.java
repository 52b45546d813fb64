/*
 * Builds and sends two kinds of A/B events under function id 534: request results and retention.
 * createEvent fills the shared fields, which are the operation name, status "1" and the app's
 * package name. Each report method then adds its own int values as decimal strings, and sendEvent
 * passes the builder to the inherited upload together with the application context.
 */
package com.garvira.statistic;

import com.garvira.application.SecureApplication;
import com.garvira.statistic.base.BaseContextStatistic;

public class AbStatistic extends BaseContextStatistic {

    public static void reportAbRequest(int dateTime, int resultCode, String detail) {
        sendEvent(createEvent("ab_request").setDateTime(String.valueOf(dateTime)).setResultCode(String.valueOf(resultCode)).setDetail(detail));
    }

    public static void reportAbRetention(int date_time, int install_days, int retention) {
        sendEvent(createEvent("ab_retention")
                .setDateTime(String.valueOf(date_time))
                .setInstallDays(String.valueOf(install_days))
                .setRetention(String.valueOf(retention)));
    }

    private static void sendEvent(BaseContextStatistic.Builder event) {
        upload(SecureApplication.getAppContext(), event);
    }

    private static BaseContextStatistic.Builder createEvent(String type) {
        return new BaseContextStatistic.Builder().setFunctionId(534).setOperation(type).setStatus("1").setPackageName(SecureApplication.getAppContext().getPackageName());
    }
}
