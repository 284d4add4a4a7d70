package app.util2;

/**
 * Static front end that forwards messages to a replaceable LogSink, which is logcat by default.
 * The public pair is gated by enabled and the inner pair by innerEnabled. Passing null to setSink
 * silences all four calls.
 */
public class Logger {
    private static boolean enabled = true;
    /**
     * Gates only the two inner calls; setEnabled does not change it.
     */
    private static boolean innerEnabled = true;
    private static LogSink sink = new LogcatLogger();

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void setSink(LogSink sink) {
        Logger.sink = sink;
    }

    public static void logError(String message) {
        if (enabled && sink != null) {
            sink.error(message);
        }
    }

    public static void logInfo(String message) {
        if (enabled && sink != null) {
            sink.info(message);
        }
    }

    public static void logInnerError(String message) {
        if (innerEnabled && sink != null) {
            sink.innerError(message);
        }
    }

    public static void logInnerInfo(String message) {
        if (innerEnabled && sink != null) {
            sink.innerInfo(message);
        }
    }
}
