/*
 * Runs GpsSyncTask's file-list sync: the request header, packets filtered by isValidResultCode,
 * and the file list delivered only once the quiet period ends. Names arrive as seven-byte slots,
 * and slots that are all zero yield no file.
 */
package gpsprotocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import gpsentity.GpsFileName;

@RunWith(RobolectricTestRunner.class)
public class GpsSyncTaskTest {

    @Test
    public void fileListPacketsBecomeWorkoutFilesOnceTheWatchGoesQuiet() {
        GpsSyncTask task = GpsSyncTask.create();
        List<Object> results = new ArrayList<>();
        task.setOnBleRequestCallback((code, files) -> results.add(Arrays.asList(code, files)));

        // The request opens with 67, 0x41 and 0.
        assertArrayEquals(new byte[]{67, 0x41, 0}, Arrays.copyOf(task.onBodyData(), 3));

        // Two names in the first packet, one and an empty slot in the second: 2024-03-07 06:30
        // at +480 min, 2024-03-08 19:05 at -300 min, 2024-03-09 07:00 at 0.
        byte[] first = {67, 0x41, 24, 3, 7, 6, 30, (byte) 0xE0, 0x01, 24, 3, 8, 19, 5, (byte) 0xD4, (byte) 0xFE};
        byte[] second = {67, 0x41, 24, 3, 9, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // A packet with command 0x42 fails isValidResultCode and is never added.
        byte[] other = {67, 0x42};
        task.readyWrite();
        for (byte[] packet : new byte[][]{first, other, second}) {
            if (task.isValidResultCode(packet)) {
                task.addResultData(packet);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is reported while the watch may still send packets.
        assertEquals(0, results.size());

        // Ending the quiet period here stands for the timeout, which makes the task report what it
        // has gathered.
        task.callbackToSecondTimeout();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        List<?> result = (List<?>) results.get(0);
        assertEquals(0, result.get(0));
        List<?> files = (List<?>) result.get(1);
        assertEquals(3, files.size());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        GpsFileName east = (GpsFileName) files.get(0);
        // The file name is the five date bytes as yyMMddHHmm; the start date reads year 24 as
        // 2024.
        assertEquals("2403070630", east.getFileName());
        assertEquals("202403070630", format.format(east.getStartDate()));
        assertEquals(480, east.getTimeZone());
        assertEquals(-300, ((GpsFileName) files.get(1)).getTimeZone());
        assertEquals("2403090700", ((GpsFileName) files.get(2)).getFileName());
    }
}
