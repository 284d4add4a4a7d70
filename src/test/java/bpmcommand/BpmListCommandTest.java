/*
 * Checks that BPM file listing works end to end. The command's request header is checked first. A
 * reply of 5-byte entries is then parsed into BpmFile objects, and the all-zero slot is skipped.
 * Each entry is year, month and day bytes followed by a signed 16-bit zone in minutes, low byte
 * first. The test makes its calls in the command's own order: fill, readyWrite, validate, add
 * data, deliver, and then idle the looper.
 */
package bpmcommand;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bpm.BpmFile;

@RunWith(RobolectricTestRunner.class)
public class BpmListCommandTest {

    @Test
    public void listedFilesCarryTheirNameAYyMMddDayAndTheirZone() {
        BpmListCommand command = BpmListCommand.create();
        List<List<BpmFile>> results = new ArrayList<>();
        // Each delivery of files is appended, so the test can assert that there was exactly one
        // delivery.
        command.setOnBleRequestCallback((code, files) -> results.add(files));

        byte[] request = new byte[20];
        // The buffer is 20 bytes, but only the first three bytes are checked.
        command.fillCommand(request);
        assertArrayEquals(new byte[]{67, 33, 0}, Arrays.copyOf(request, 3));

        // 2024-03-09 at +480 min and 2023-12-31 at -60 min, then an empty slot.
        byte[] reply = {67, 33, 24, 3, 9, (byte) 0xE0, 0x01, 23, 12, 31, (byte) 0xC4, (byte) 0xFF, 0, 0, 0, 0, 0};
        command.readyWrite();
        assertTrue(command.isValidResultCode(reply));
        command.addResultData(reply);
        command.callbackToSecondTimeout();
        // The file list reaches the callback only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        List<BpmFile> files = results.get(0);
        // There are three slots but only two files; the all-zero slot is dropped.
        assertEquals(2, files.size());
        assertEquals("240309", files.get(0).getDay());
        // The bytes 0xE0, 0x01 read low byte first give 0x01E0, which is 480. For the second file,
        // 0xC4, 0xFF give 0xFFC4, which is -60 as a signed 16-bit value.
        assertEquals(480, files.get(0).getTimeZone());
        // A file's name bytes are its whole 5-byte entry, without the reply header.
        assertArrayEquals(new byte[]{24, 3, 9, (byte) 0xE0, 0x01}, files.get(0).getFileNameBytes());
        assertEquals("231231", files.get(1).getDay());
        assertEquals(-60, files.get(1).getTimeZone());
        // The syncers order files by getDate: the older day first.
        assertTrue(files.get(1).getDate().before(files.get(0).getDate()));
    }
}
