/*
 * Runs HourBpmCommand through request, reply and finish. fillCommand writes 67, 38 and then the
 * file's five bytes. A reply with a 24-bit hour mask becomes a BpmDayData of 24 entries, 1 where
 * the hour's bit is set and 0 elsewhere, delivered with code 0 after the main looper is idled.
 */
package device.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bpm.BpmDayData;
import bpm.BpmFile;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HourBpmCommandTest {

    @Test
    public void asksForTheFileAndReadsOneFlagAnHour() {
        BpmFile file = new BpmFile(new byte[]{1, 2, 3, 4, 5}, "2024-03-07", 8);
        HourBpmCommand command = HourBpmCommand.create(file);
        List<Object> results = new ArrayList<>();
        command.setOnBleRequestCallback((code, data) -> results.add(Arrays.asList(code, data)));

        byte[] request = new byte[20];
        command.fillCommand(request);
        // The request starts with 67, 38 and then the bytes given to BpmFile.
        assertArrayEquals(new byte[]{67, 38, 1, 2, 3, 4, 5}, Arrays.copyOf(request, 7));

        // The hour mask is little-endian from byte 2: hours 0, 13 and 23 hold heart rates.
        int mask = 1 | 1 << 13 | 1 << 23;
        byte[] reply = new byte[20];
        reply[2] = (byte) mask;
        reply[3] = (byte) (mask >> 8);
        reply[4] = (byte) (mask >> 16);
        // The calls follow a write: readyWrite, then the reply, then the end of the reply.
        command.readyWrite();
        command.onReceive(reply);
        command.onReceiveFinished();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        List<?> result = (List<?>) results.get(0);
        assertEquals(0, result.get(0));
        List<Integer> hours = ((BpmDayData) result.get(1)).getHourBpmList();
        assertEquals(24, hours.size());
        for (int hour = 0; hour < 24; hour++) {
            // Set bits give 1 and clear bits 0; bits past 23 are not read.
            assertEquals("hour " + hour, hour == 0 || hour == 13 || hour == 23 ? 1 : 0, (int) hours.get(hour));
        }
    }
}
