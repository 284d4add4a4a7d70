/*
 * Checks that the alarm store keeps each watch's alarms apart, keyed by Bluetooth address. A
 * second save with the same id replaces the stored alarm on that watch. Clearing one watch leaves
 * the others, and an alarm saved with a blank address does not disturb them.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import app.entity.MultiAlarmData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmStoreTest {

    /**
     * Every alarm gets the same minute (30), the same day pattern and the same flags. Only the
     * address, id and hour vary, and the hour is the field the assertions read back.
     */
    private static MultiAlarmData alarm(String address, int id, int hour) {
        MultiAlarmData alarm = new MultiAlarmData(hour, 30, "1111100", 0, "", true);
        alarm.setBluetoothAddress(address);
        alarm.setAlarmId(id);
        return alarm;
    }

    @Test
    public void keepsEachWatchsAlarmsAndReplacesOneBySameId() {
        AlarmStore store = AlarmStore.getInstance(RuntimeEnvironment.getApplication());
        store.saveAlarm(alarm("AA:01", 1, 7));
        store.saveAlarm(alarm("AA:01", 2, 8));
        store.saveAlarm(alarm("BB:02", 1, 9));
        // This save has the same address and id as the first one, so it replaces it. AA:01 is left
        // with two alarms, and the replaced alarm keeps first place with hour 6.
        store.saveAlarm(alarm("AA:01", 1, 6));

        List<MultiAlarmData> first = store.getAlarms("AA:01");
        assertEquals(2, first.size());
        assertEquals(6, first.get(0).getAlarmHour());

        store.clearDeviceAlarms("AA:01");
        assertEquals(0, store.getAlarms("AA:01").size());
        // BB:02 also holds an alarm with id 1, yet it survives both the replace and the clear, so
        // ids only count within one address.
        assertEquals(9, store.getAlarms("BB:02").get(0).getAlarmHour());

        // An alarm that names no watch leaves the other watches' alarms stored.
        store.saveAlarm(alarm("", 1, 5));
        // The blank-address save must not change BB:02's count, which stays at 1.
        assertEquals(1, store.getAlarms("BB:02").size());
    }
}
