// Stand-in for flow.frame's util.RandomUtil (outside code no registry serves): random picks and shuffles.
package flow.frame.util;

import java.util.List;
import java.util.Random;

public final class RandomUtil {

    private static final Random RANDOM = new Random();

    private RandomUtil() {
    }

    /** A random element of the list, null when it is null or empty. */
    public static <T> T pick(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(RANDOM.nextInt(list.size()));
    }

    /** Shuffles the array in place (Fisher-Yates). */
    public static void shuffle(int[] array) {
        for (int i = array.length - 1; i > 0; i--) {
            int j = RANDOM.nextInt(i + 1);
            int tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
    }
}
