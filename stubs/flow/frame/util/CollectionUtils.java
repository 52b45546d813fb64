// Stand-in for flow.frame's util.CollectionUtils (outside code no registry serves).
package flow.frame.util;

import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
