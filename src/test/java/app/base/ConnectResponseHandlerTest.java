package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.inuker.bluetooth.library.model.BleGattProfile;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.ble.BleUuids;

@RunWith(RobolectricTestRunner.class)
public class ConnectResponseHandlerTest {

    @Test
    public void connectResultTellsUpgradeModeThenNotificationsStart() {
        DeviceManager deviceManager = DeviceManager.getInstance(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        ConnectResponseHandler handler = new ConnectResponseHandler(deviceManager, "none", "AA:BB",
                code -> heard.add("notify " + code),
                (code, profile, isOadModel) -> heard.add("connect " + code + " oad " + isOadModel));

        // A watch offering only another service is in its upgrade mode.
        handler.onConnectResponse(0, new BleGattProfile(Collections.singletonMap(UUID.randomUUID(), Collections.emptyList())));
        assertEquals("connect 0 oad true", heard.get(0));

        handler.onConnectResponse(0, new BleGattProfile(Collections.singletonMap(BleUuids.SERVICE_UUID,
                Collections.singletonList(BleUuids.CHARACTERISTIC_UUID))));
        assertEquals("connect 0 oad false", heard.get(1));
        assertEquals(2, heard.size());

        // A second later the notifications of the command channel are asked for; the client here
        // reaches no watch and answers -1.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(heard.contains("notify -1"));
        assertEquals("AA:BB", deviceManager.macAddress);

        // A failed connect keeps the mode found before and starts nothing.
        handler.onConnectResponse(-1, null);
        assertEquals("connect -1 oad false", heard.get(heard.size() - 1));
    }
}
