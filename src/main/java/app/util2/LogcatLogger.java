package app.util2;

import android.util.Log;

/**
 * LogSink that writes every level to Android logcat under the tag applog. Both error calls use
 * Log.e and both info calls use Log.i, so inner and public messages look the same.
 */
public class LogcatLogger implements LogSink {
    @Override
    public void error(String message) {
        Log.e("applog", message);
    }

    @Override
    public void info(String message) {
        Log.i("applog", message);
    }

    @Override
    public void innerError(String message) {
        Log.e("applog", message);
    }

    @Override
    public void innerInfo(String message) {
        Log.i("applog", message);
    }
}
