package app.util;

import java.util.List;

import app.entity.MultiAlarmData;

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

    /** Alarm ids are one byte on the watch, 0 meaning no alarm; it keeps ids 1 to MAX_ALARMS. */
    public static final int MAX_ALARMS = 20;

    public static boolean isAlarmFull(List<MultiAlarmData> alarms) {
        return alarms != null && alarms.size() >= MAX_ALARMS;
    }

    /** The lowest id no alarm of the list holds; MAX_ALARMS + 1 when all are taken. */
    public static int getFreeAlarmId(List<MultiAlarmData> alarms) {
        int id = 1;
        while (id <= MAX_ALARMS && holdsId(alarms, id)) {
            id++;
        }
        return id;
    }

    private static boolean holdsId(List<MultiAlarmData> alarms, int id) {
        if (alarms != null) {
            for (MultiAlarmData alarm : alarms) {
                if (alarm.getAlarmId() == id) {
                    return true;
                }
            }
        }
        return false;
    }
}
