/*
 * Tests that a message push is cut down to the frame count the watch reported.
 * FunctionSupportParser reads a function-list frame and reports the push length.
 * FunctionStatusSender then sends a message through a BluetoothClient whose d is overridden to
 * collect each value instead of sending it.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.ESocailMsg;

import app.ble.BleCallback;
import app.entity.ContentSocailSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {

    @Test
    public void functionListLimitsThePushToTheWatchsFrameCount() {
        // Function-list frame (byte 19 = 1): byte 9 gives the push's frame count, 2.
        byte[] functions = new byte[20];
        functions[0] = (byte) 0xA7;
        functions[9] = 2;
        functions[19] = 1;
        FunctionSupportParser parser = new FunctionSupportParser();
        parser.setContext(RuntimeEnvironment.getApplication());
        List<Integer> reported = new ArrayList<>();
        parser.onRawReceived(functions, (app.ble.callback.WeatherCallbackListener) list -> reported.add(list.getPushTotalLength()));
        assertEquals(2, (int) reported.get(0));

        List<byte[]> written = new ArrayList<>();
        // This anonymous subclass stores every value passed to d, so the test can inspect exactly
        // what would have been written.
        BluetoothClient client = new BluetoothClient(RuntimeEnvironment.getApplication()) {
            @Override
            public void d(String mac, UUID service, UUID character, byte[] value, BleCallback callback) {
                written.add(value);
            }
        };
        FunctionStatusSender sender = new FunctionStatusSender();
        sender.setContext(RuntimeEnvironment.getApplication());
        // 2 + 1 + 60 bytes of text need 4 frames of 16; the watch takes the first 2.
        String content = "012345678901234567890123456789012345678901234567890123456789";
        sender.onMessagePush(client, "AA:BB", state -> { }, new ContentSocailSetting(ESocailMsg.WECHAT, "Li", content));

        // Only two frames go out even though the text needs four, because the count from the
        // function list caps them. The first frame starts with 0xC1, holds the total 4 in byte 2
        // and the sender's L in byte 4. The second frame holds 2 in byte 3.
        assertEquals(2, written.size());
        assertEquals((byte) 0xC1, written.get(0)[0]);
        assertEquals(4, written.get(0)[2]);
        assertEquals('L', written.get(0)[4]);
        assertEquals(2, written.get(1)[3]);
    }
}
