package step;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One day's step file on the watch: the 5 name bytes that the read commands send back to
 * the watch, the day it holds ("yyMMdd", as the syncers compare days) and the time zone it was recorded in.
 */
public class StepFile {
    private final byte[] fileBytes;
    private final String day;
    private final int timeZone;

    public StepFile(byte[] fileBytes, String day, int timeZone) {
        this.fileBytes = fileBytes;
        this.day = day;
        this.timeZone = timeZone;
    }

    public byte[] getFileBytes() {
        return fileBytes;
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
        return "StepFile{day=" + day + ", timeZone=" + timeZone + '}';
    }
}
