package com.cyrorio.lib.base.log;

import android.os.Handler;
import android.os.Looper;

import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app log screen's source: each line goes to EZLog and, on the main thread, to the one
 * listener set. Lines written while no listener is set wait until one is set or flush() drops
 * them.
 */
public final class LogManager {

    public interface OnLogListener {
        void onLogAdded(LogStruct log);

        void onLogsAdded(List<LogStruct> logs);
    }

    private static final LogManager INSTANCE = new LogManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<LogStruct> pending = new ArrayList<>();
    private OnLogListener listener;

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    /** Drops the lines that no listener has taken. */
    public static void flush() {
        synchronized (INSTANCE) {
            INSTANCE.pending.clear();
        }
    }

    public void setOnLogListener(OnLogListener listener) {
        final List<LogStruct> waiting;
        synchronized (this) {
            this.listener = listener;
            if (listener == null || pending.isEmpty()) {
                return;
            }
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        main.post(() -> {
            OnLogListener current = this.listener;
            if (current != null) {
                current.onLogsAdded(waiting);
            } else {
                synchronized (this) {
                    pending.addAll(0, waiting);
                }
            }
        });
    }

    public void log(String info) {
        EZLog.d(info);
        final LogStruct log = new LogStruct(System.currentTimeMillis(), info);
        synchronized (this) {
            if (listener == null) {
                pending.add(log);
                return;
            }
        }
        main.post(() -> {
            OnLogListener current = this.listener;
            if (current != null) {
                current.onLogAdded(log);
            } else {
                synchronized (this) {
                    pending.add(log);
                }
            }
        });
    }

    /** Logs the outcome of a connection attempt to a watch. */
    public void logConnect(long time, String deviceName, boolean success) {
        log("connect " + deviceName + (success ? " success" : " fail") + " at " + time);
    }
}
