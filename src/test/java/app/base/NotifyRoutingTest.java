/*
 * Follows one notification from raw bytes to a listener. BleOperateParser turns the characteristic
 * and the packet into an operate name. HandlerFactory then creates that operate's handler, and the
 * handler decodes the packet into FindDeviceData for the callback.
 */
package app.base;

import static org.junit.Assert.assertEquals;

import com.veepoo.protocol.model.enums.EFindDeviceStatus;

import app.ble.BleUuids;
import app.ble.callback.HeartRateSettingCallbackListener;
import app.ble.protocol.BleOperateParser;
import device.data.FindDeviceData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyRoutingTest {

    @Test
    public void notifiedPacketReachesItsOperatesHandler() {
        // The way DeviceManager.dispatchNotify routes a notification: first byte to operate,
        // operate to a HandlerFactory handler, handler to the listener.
        byte[] packet = {(byte) 0xB0, 1};
        // The operate depends on the characteristic as well as the packet: the final assertion
        // shows the same bytes on a random UUID give an empty name.
        String operate = BleOperateParser.parseOperate(BleUuids.CHARACTERISTIC_UUID, packet);
        assertEquals("find_watch_by_phon_oprate", operate);
        assertEquals(true, BleOperateParser.isRegisteredOperate(operate));

        HandlerFactory factory = new HandlerFactory();
        factory.setContext(RuntimeEnvironment.getApplication());
        List<FindDeviceData> heard = new ArrayList<>();
        // The cast chooses which listener interface the lambda implements; the handler is expected
        // to call it with the decoded FindDeviceData.
        factory.createHandler(operate).onRawReceived(packet, (HeartRateSettingCallbackListener) heard::add);
        assertEquals(EFindDeviceStatus.OPEN_SUCCESS, heard.get(0).getStatus());

        assertEquals("", BleOperateParser.parseOperate(java.util.UUID.randomUUID(), packet));
    }
}
