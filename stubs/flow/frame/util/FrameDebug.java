// Stand-in for flow.frame's util.FrameDebug (outside code no registry serves): the frame's debug-log switch.
package flow.frame.util;

public final class FrameDebug {

    private static volatile boolean debug;

    private FrameDebug() {
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static boolean isDebug() {
        return debug;
    }
}
