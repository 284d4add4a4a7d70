package app.util;

/**
 * Checks of the watch's alarm list.
 */
public final class AlarmUtils {

    private AlarmUtils() {
    }

    /** The 2-byte check value the watch gives its alarm list: CRC-16/CCITT over the encoded alarms. */
    public static int checksum(byte[] alarmsBytes) {
        return app.util2.ByteUtils.crc16Ccitt(alarmsBytes);
    }
}
