package com.cyrorio.lib.base.log;

/**
 * One line of the in-app log: when it was written (ms) and its text.
 */
public class LogStruct {
    public final long time;
    public final String info;

    public LogStruct(long time, String info) {
        this.time = time;
        this.info = info;
    }
}
