// Stand-in for flow.frame's util.ListUtils (outside code no registry serves).
package flow.frame.util;

import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    /** The first element, null when the list is null or empty. */
    public static <T> T first(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
