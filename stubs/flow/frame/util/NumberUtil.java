// Stand-in for flow.frame's util.NumberUtil (outside code no registry serves).
package flow.frame.util;

public final class NumberUtil {

    private NumberUtil() {
    }

    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
