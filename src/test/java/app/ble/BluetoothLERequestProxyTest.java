/*
 * Tests the request side of BluetoothLERequestProxy. A call goes out as an ACTION_REQUEST_SERVICE
 * broadcast keyed by its method name, with its argument in a typed extra. A REQUEST_RESULT_ACTION
 * intent with the same key, a callback_status and a typed result is routed back to the waiting
 * caller by processCallback. The file also covers SettingCellBleProxy's request for an auto-lap
 * cell and how WatchModelUtils accepts scanned names against the type list in LocalStore.
 */
package app.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.protocbuf.entity.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import command.CommandActions;
import store.LocalStore;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLERequestProxyTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so every one starts with the Robolectric app set as
        // LibApplication's application.
        LibApplication.setApplication(app);
    }

    @Test
    public void settingRequestGoesOutAsBroadcastAndOneReplyReachesTheCaller() {
        List<Object[]> results = new ArrayList<>();
        BluetoothLERequestProxy.setDeviceStyle(3, (status, ok) -> results.add(new Object[]{status, ok}));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast sent is taken as the request, since the call above is the most recent
        // sender in this test.
        Intent request = sent.get(sent.size() - 1);
        assertEquals(CommandActions.ACTION_REQUEST_SERVICE, request.getAction());
        assertEquals("setDeviceStyle", request.getStringExtra("request_key"));
        assertEquals(3, request.getIntExtra("type_int", -1));

        Intent reply = new Intent(CommandActions.REQUEST_RESULT_ACTION)
                .putExtra("request_key", "setDeviceStyle")
                .putExtra("callback_status", 0)
                .putExtra("type_boolean", true);
        // The same reply is handled twice, yet the caller must hear it once: the first reply is
        // expected to use up the waiting callback, so the duplicate finds nothing to call.
        BluetoothLERequestProxy.processCallback(reply);
        BluetoothLERequestProxy.processCallback(reply);

        assertEquals(1, results.size());
        assertEquals(0, results.get(0)[0]);
        assertEquals(true, results.get(0)[1]);
    }

    @Test
    public void anAutoLapCellHoldingNoNumberGoesToTheWatchAsDistanceZero() {
        // Before the cell update the test makes the proxy see a connected R6 watch: the
        // connect-result broadcast goes to the registered receiver, and idling the looper delivers
        // it.
        BleServiceRegistry.initApp(app, false);
        BleManagerProxy.getInstance().registerReceiver();
        BLEDeviceScanResult watch = new BLEDeviceScanResult();
        watch.setName("R6_A1B2C3");
        BroadcastSender.sendConnectResult(0, watch, false);
        shadowOf(Looper.getMainLooper()).idle();

        // Type 25 with only its switch set and no number: the request is expected to carry a
        // distance of 0 rather than leave the value out.
        SettingCellBleProxy.updateCell(app, List.of(Device.SettingCell.newBuilder().setTypeValue(25)
                .setValue(Device.SettingCellValue.newBuilder().setSwitch(true)).build()));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent request = sent.get(sent.size() - 1);
        // destroy runs before the assertions, so the proxy's receiver is removed even if one of
        // them fails.
        BleManagerProxy.getInstance().destroy();
        assertEquals("userSetAutoKMCheckin", request.getStringExtra("request_key"));
        assertEquals(0f, request.getFloatExtra("type_float", -1f), 0f);
    }

    @Test
    public void aRestartReplyReachesTheCallerAsTheWatchsBoolean() {
        List<Object[]> results = new ArrayList<>();
        BluetoothLERequestProxy.resetDevice((status, ok) -> results.add(new Object[]{status, ok}));

        BluetoothLERequestProxy.processCallback(new Intent(CommandActions.REQUEST_RESULT_ACTION)
                .putExtra("request_key", "resetDevice")
                .putExtra("callback_status", 0)
                .putExtra("type_boolean", true));

        assertEquals(1, results.size());
        assertEquals(true, results.get(0)[1]);
    }

    @Test
    public void scannedNamesAreAcceptedOnlyForTypesTheServerLists() {
        // The saved server list holds a single type, id 7 named R6, which the checks below rely
        // on.
        LocalStore.getInstance().saveDeviceTypeList(Device.GetDeviceTypeListResponse.newBuilder()
                .addList(Device.DeviceInfo.newBuilder().setTypeId(7).setName("R6"))
                .build());

        assertTrue(WatchModelUtils.isSupportedNameAndAddress("R6_1234", "AABBCCDDEEFF"));
        assertFalse(WatchModelUtils.isSupportedNameAndAddress("Q9_1234", "AABBCCDDEEFF"));
        // A bare R6 with nothing after the type is refused; the lookup below also shows the type
        // match ignores case, since r6 finds id 7.
        assertFalse(WatchModelUtils.isSupportedNameAndAddress("R6", "AABBCCDDEEFF"));
        assertEquals(7, LocalStore.getInstance().getDeviceTypeId("r6"));
    }
}
