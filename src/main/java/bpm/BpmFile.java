package bpm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One day's heart-rate file on the watch: the 5 name bytes that the read commands send back to
 * the watch, the day it holds ("yyMMdd", as the syncers compare days) and the time zone it was recorded in.
 */
public class BpmFile {
    private final byte[] fileNameBytes;
    private final String day;
    private final int timeZone;

    public BpmFile(byte[] fileNameBytes, String day, int timeZone) {
        this.fileNameBytes = fileNameBytes;
        this.day = day;
        this.timeZone = timeZone;
    }

    public byte[] getFileNameBytes() {
        return fileNameBytes;
    }

    public String getDay() {
        return day;
    }

    public int getTimeZone() {
        return timeZone;
    }

    /** The day at 00:00 of the phone's zone, for ordering files. */
    public Date getDate() {
        try {
            return new SimpleDateFormat("yyMMdd", Locale.US).parse(day);
        } catch (ParseException e) {
            throw new IllegalStateException("bad day " + day, e);
        }
    }

    @Override
    public String toString() {
        return "BpmFile{day=" + day + ", timeZone=" + timeZone + '}';
    }
}
