// Stand-in for flow.frame's util.IoUtil (outside code no registry serves): quiet closing.
package flow.frame.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtil {

    private IoUtil() {
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException | RuntimeException ignored) {
                // Closing is best effort.
            }
        }
    }
}
