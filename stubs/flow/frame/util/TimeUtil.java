// Stand-in for flow.frame's util.TimeUtil (outside code no registry serves): day arithmetic in local time.
package flow.frame.util;

import java.util.Calendar;

public final class TimeUtil {

    private TimeUtil() {
    }

    /** Local midnight starting the day that holds time (ms), or -1 for a negative time. */
    public static long dayStart(long time) {
        if (time < 0) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
