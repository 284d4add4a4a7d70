package gpsentity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util2.ByteUtils;
import app.util2.EndianUtils;

/**
 * One GPS workout file on a G-series watch, as the file list names it: 7 name bytes (year -
 * 2000, month, day, hour, minute, then the time zone in minutes as a little-endian signed short)
 * that every read of the file sends back to the watch.
 */
public class GpsFileName {

    public static final int NAME_SIZE = 7;

    private final byte[] nameBytes;

    public GpsFileName(byte[] nameBytes) {
        this.nameBytes = Arrays.copyOf(nameBytes, NAME_SIZE);
    }

    /**
     * The file name at offset in a list reply.
     */
    public static GpsFileName fromBytes(byte[] data, int offset) {
        return new GpsFileName(Arrays.copyOfRange(data, offset, offset + NAME_SIZE));
    }

    public byte[] getNameBytes() {
        return Arrays.copyOf(nameBytes, NAME_SIZE);
    }

    /**
     * Copies the name into a request at offset.
     */
    public void writeName(byte[] buffer, int offset) {
        System.arraycopy(nameBytes, 0, buffer, offset, NAME_SIZE);
    }

    /** yyMMddHHmm, as the file is named on the watch. */
    public String getFileName() {
        return String.format(Locale.US, "%02d%02d%02d%02d%02d", ByteUtils.unsignedByte(nameBytes[0]),
                ByteUtils.unsignedByte(nameBytes[1]), ByteUtils.unsignedByte(nameBytes[2]),
                ByteUtils.unsignedByte(nameBytes[3]), ByteUtils.unsignedByte(nameBytes[4]));
    }

    /** Minutes east of UTC. */
    public int getTimeZone() {
        return EndianUtils.readShortLE(nameBytes, 5);
    }

    /** The start in the phone's zone, as the syncer formats and compares it. */
    public Date getStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2000 + ByteUtils.unsignedByte(nameBytes[0]), ByteUtils.unsignedByte(nameBytes[1]) - 1,
                ByteUtils.unsignedByte(nameBytes[2]), ByteUtils.unsignedByte(nameBytes[3]), ByteUtils.unsignedByte(nameBytes[4]));
        return calendar.getTime();
    }

    public GpsFileName copy() {
        return new GpsFileName(nameBytes);
    }

    @Override
    public String toString() {
        return "GpsFileName{fileName=" + getFileName() + ", timeZone=" + getTimeZone() + '}';
    }
}
