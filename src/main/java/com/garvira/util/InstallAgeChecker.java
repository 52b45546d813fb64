/*
 * Tells whether today is at least three calendar days after the install time stored in AppConfig.
 * Only days are compared, not times, using the default time zone.
 */
package com.garvira.util;

import com.garvira.data.AppConfig;

import java.util.Calendar;
import java.util.Date;

public class InstallAgeChecker {
    public static boolean isThreeDaysSinceInstall() {
        long currentTime = System.currentTimeMillis();
        AppConfig appConfig = AppConfig.getInstance();
        long installTime = appConfig.getInstallTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(installTime));
        // Calendar day three days after install, compared by year as well as day of year
        calendar.add(Calendar.DAY_OF_YEAR, 3);
        int dueYear = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(new Date(currentTime));
        int todayYear = calendar.get(Calendar.YEAR);
        int todayDay = calendar.get(Calendar.DAY_OF_YEAR);
        // Calendar.add carries across year ends. For example, an install on day 364 of a 365-day
        // year is due on day 2 of the next year, so day 1 gives false and day 2 gives true.
        return todayYear > dueYear || (todayYear == dueYear && todayDay >= day);
    }
}
