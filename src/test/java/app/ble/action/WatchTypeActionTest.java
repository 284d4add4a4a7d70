/*
 * Drives WatchTypeAction through one request and one reply without a real watch. A ParserHost stub
 * reports itself connected and counts write successes and failures. The action builds its request,
 * judges replies with isValidResultCode and stores one with addResultData. The callback then runs
 * on the main looper, delivering a code and a WatchTypeHolder.
 */
package app.ble.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvelio.sportwatch.ble.protocol.action.entity.WatchTypeHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.ble.parser.ParserHost;

@RunWith(RobolectricTestRunner.class)
public class WatchTypeActionTest {

    private int successes;
    private int failures;

    /**
     * The host stands in for the BLE link; its counters let the test check that the exchange ends
     * as exactly one successful write and no failure.
     */
    private final ParserHost host = new ParserHost() {
        @Override
        public void onWriteFail() {
            failures++;
        }

        @Override
        public void onWriteSuccess() {
            successes++;
        }

        @Override
        public void onDataReceived(byte[] data, boolean isOK) {
        }

        @Override
        public boolean isConnected() {
            return true;
        }
    };

    @Test
    public void watchTypeReplyIsParsedAndReportedOnce() {
        List<Integer> codes = new ArrayList<>();
        List<WatchTypeHolder> holders = new ArrayList<>();
        WatchTypeAction action = new WatchTypeAction(true);
        action.setOnBleRequestCallback((code, holder) -> {
            codes.add(code);
            holders.add(holder);
        });
        action.setBluetoothDataParser(host);

        // The request is a fixed 20-byte packet; the test pins only its first byte and byte 7.
        byte[] request = action.onBodyData();
        assertEquals(20, request.length);
        assertEquals('C', request[0]);
        assertEquals(1, request[7]);

        byte[] reply = new byte[20];
        // Four ASCII letters, then the digit bytes 1 to 4, then O, N and C; the holder is expected
        // to join the letters and the digits into the watch code asserted below.
        System.arraycopy("EZON".getBytes(StandardCharsets.US_ASCII), 0, reply, 0, 4);
        reply[4] = 1;
        reply[5] = 2;
        reply[6] = 3;
        reply[7] = 4;
        reply[8] = 'O';
        reply[9] = 'N';
        reply[10] = 'C';
        assertTrue(action.isValidResultCode(reply));
        // Both replies are 20 bytes long, and the all-zero one fails, so validity depends on
        // content and not only on length.
        assertFalse(action.isValidResultCode(new byte[20]));

        action.addResultData(reply);
        action.callbackActionResultFail();
        // Results are posted to the main looper, so idling it is what delivers the single callback
        // checked below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, codes.size());
        assertEquals(0, (int) codes.get(0));
        assertEquals("EZON1234", holders.get(0).getWatchCode());
        assertTrue(holders.get(0).isGpsOpen());
        assertEquals(1, holders.get(0).getType());
        assertEquals(1, successes);
        assertEquals(0, failures);
    }
}
