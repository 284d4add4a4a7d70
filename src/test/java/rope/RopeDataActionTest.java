/*
 * Checks that RopeDataAction turns one raw rope record packet into a RopeEntity. The action is
 * readied, fed the packet, then told its wait timed out. Only after the main looper runs has its
 * callback handed over the list of parsed records, so the order readyWrite, addResultData,
 * callbackToSecondTimeout, idle matters here.
 */
package rope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvelio.sportwatch.ble.protocol.action.entity.RopeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RopeDataActionTest {

    @Test
    public void recordPacketsBecomeRopeRecordsWhenTheRopeGoesQuiet() {
        RopeDataAction action = RopeDataAction.create();
        List<List<RopeEntity>> results = new ArrayList<>();
        action.setOnBleRequestCallback((code, records) -> results.add(records));

        // 2024-05-06 07:08:09, 300 s, 1000 jumps, 12 breaks, best run 250, mode 2.
        byte[] record = {'R', 24, 5, 6, 7, 8, 9, 0x2C, 0x01, (byte) 0xE8, 0x03, 12, 0, (byte) 0xFA, 0, 2};
        action.readyWrite();
        // A 'C' packet with a zero byte is not a result code for this action.
        assertFalse(action.isValidResultCode(new byte[]{'C', 0}));
        // After 'R' come year, month, day, hour, minute and second bytes, then pairs sent low byte
        // first: 0x2C,0x01 is 300 and 0xE8,0x03 is 1000.
        action.addResultData(record);
        // Fires the timeout the action waits on after its last packet; with the idle below, this
        // is what gets the collected records to the callback.
        action.callbackToSecondTimeout();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        RopeEntity entity = results.get(0).get(0);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(entity.getStartTimestamp());
        // The year byte 24 is expected to read as 2024.
        assertEquals(2024, start.get(Calendar.YEAR));
        // Month byte 5 is expected as Calendar.MAY, which Calendar numbers 4, so the packet's
        // month is one-based.
        assertEquals(Calendar.MAY, start.get(Calendar.MONTH));
        assertEquals(6, start.get(Calendar.DAY_OF_MONTH));
        // Time of day is compared as seconds since midnight: 7:08:09 is 25689.
        assertEquals(7 * 3600 + 8 * 60 + 9, start.get(Calendar.HOUR_OF_DAY) * 3600 + start.get(Calendar.MINUTE) * 60 + start.get(Calendar.SECOND));
        assertEquals(300, entity.getSportTime());
        assertEquals(1000, entity.getTotalJump());
        assertEquals(12, entity.getBreakJump());
        assertEquals(250, entity.getMaxComboJump());
        assertEquals(2, entity.getSportMode());
    }
}
