/*
 * Checks that a WatchRawCommand built from a two-letter command, a value and an expected reply
 * text writes the command letters and then the value as one raw byte, zero-padded to 20 bytes. It
 * also checks that the command reports code 0 with true when the reply is that text padded with
 * zeros.
 */
package watchcommand;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchRawCommandTest {

    @Test
    public void userAgeGoesOutAsTextAndTheOkReplyReportsTrue() {
        List<Object> results = new ArrayList<>();
        WatchRawCommand command = WatchRawCommand.create("UA", 30, "UAOK");
        command.setOnBleRequestCallback((code, value) -> {
            results.add(code);
            results.add(value);
        });

        byte[] request = command.onBodyData();
        byte[] expected = new byte[20];
        expected[0] = 'U';
        expected[1] = 'A';
        expected[2] = 30;
        assertArrayEquals(expected, request);

        byte[] reply = new byte[20];
        System.arraycopy("UAOK".getBytes(StandardCharsets.US_ASCII), 0, reply, 0, 4);
        // A packet of zeros does not count as a result code for this command.
        assertFalse(command.isValidResultCode(new byte[20]));
        command.addResultData(reply);
        // The callback runs on the main looper, so it has added its two entries only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, results.size());
        assertEquals(0, results.get(0));
        assertEquals(true, results.get(1));
    }
}
