package app.util2;

/**
 * Log output target with separate error and info calls for public and inner messages.
 */
public interface LogSink {
    void error(String message);

    void info(String message);

    void innerError(String message);

    void innerInfo(String message);
}
