// Stand-in for flow.frame's util.DataUtil (outside code no registry serves): null-safe array access and
// lenient number parsing.
package flow.frame.util;

public final class DataUtil {

    private DataUtil() {
    }

    public static int sizeOf(Object[] array) {
        return array != null ? array.length : 0;
    }

    /** The element at index, or null when the array is null or the index is out of range. */
    public static <T> T get(T[] array, int index) {
        return array != null && index >= 0 && index < array.length ? array[index] : null;
    }

    /** Each text parsed as an int; a text that is not a number throws NumberFormatException. */
    public static int[] toInts(String[] texts) {
        int[] ints = new int[sizeOf(texts)];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = Integer.parseInt(texts[i].trim());
        }
        return ints;
    }

    public static long toLong(String text, long defaultValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The text as a double, 0 when it is null or not a number. */
    public static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
