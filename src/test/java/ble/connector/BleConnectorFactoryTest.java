/*
 * Checks that a scan result named like an R6 watch gets a StandardConnector from the factory. It
 * then drives that connector through a start-log query and its reply, followed by one data frame
 * split into BLE-sized packets. A single new file must appear in the log cache folder, holding the
 * frame's eleven values as comma-separated text. The main looper is idled after each step so that
 * posted work runs before the next step.
 */
package ble.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import app.util2.ByteUtils;

import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.zalvelio.protocbuf.entity.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import store.LocalStore;

@RunWith(RobolectricTestRunner.class)
public class BleConnectorFactoryTest {

    /** An R6 watch as the scan reports it, with the app's BLE service registry set up. */
    private static BLEDeviceScanResult r6Watch() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        BLEDeviceScanResult watch = new BLEDeviceScanResult();
        watch.setName("R6_A1B2C3");
        // getRemoteDevice builds a device object for the address without any scan taking place.
        watch.setDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:A1:B2:C3"));
        return watch;
    }

    @Test
    public void anR6WatchGetsTheStandardConnector() {
        assertTrue(BleConnectorFactory.createConnector(r6Watch()) instanceof StandardConnector);
    }

    @Test
    public void aLogTheWatchStreamsAfterTheStartLogReplyIsWrittenToTheLogFolder() throws Exception {
        BLEDeviceScanResult watch = r6Watch();
        // A device type list with one entry is stored before the connector is created.
        LocalStore.getInstance().saveDeviceTypeList(Device.GetDeviceTypeListResponse.newBuilder()
                .addList(Device.DeviceInfo.newBuilder().setTypeId(7).setName("R6"))
                .build());
        StandardConnector connector = (StandardConnector) BleConnectorFactory.createConnector(watch);

        // other tests' logs share the folder
        File logFolder = new File(ConstantValue.DIR_LOG_CACHES);
        // The folder's file names are captured before the exchange, so the new log can be found by
        // difference. An absent folder counts as empty.
        List<String> earlier = logFolder.exists() ? Arrays.asList(logFolder.list()) : List.of();
        // The callback is left empty because the test checks the file the connector writes, not
        // the callback.
        connector.sendExpQuery((byte) 2, (status, value, data) -> {
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The reply starts with 'C' and repeats the query's type, 2.
        connector.filterData(new byte[]{'C', 2, 0, 0, -1, -1});
        shadowOf(Looper.getMainLooper()).idle();
        // A frame: 'P', a type, its whole length, eleven 4-byte values, their check value; in 20-byte packets,
        // written once the next frame's head comes.
        byte[] values = new byte[44];
        values[0] = 7;
        // The frame is 50 bytes: the head, a type byte (0 here), a two-byte length whose low byte
        // is 50, 44 value bytes, and two check bytes.
        byte[] frame = new byte[50];
        frame[0] = 'P';
        frame[2] = 50;
        System.arraycopy(values, 0, frame, 4, 44);
        // The check value covers only the 44 value bytes. It is stored low byte first at positions
        // 48 and 49.
        int crc = ByteUtils.crc16Modbus(values);
        frame[48] = (byte) crc;
        frame[49] = (byte) (crc >> 8);
        // The offsets 0, 20 and 40 cut the frame into packets of 20, 20 and 10 bytes.
        for (int offset = 0; offset < 50; offset += 20) {
            connector.filterData(Arrays.copyOfRange(frame, offset, Math.min(50, offset + 20)));
        }
        connector.filterData(new byte[]{'P'});
        shadowOf(Looper.getMainLooper()).idle();

        // Only names that were not present before the exchange are kept.
        File[] logs = logFolder.listFiles((folder, name) -> !earlier.contains(name));
        assertEquals(1, logs.length);
        // The first four-byte value's bytes are 7, 0, 0, 0. Reading it as 7 means values are
        // decoded low byte first. All eleven values are printed, each followed by a comma, and
        // trim drops any line ending.
        assertEquals("7,0,0,0,0,0,0,0,0,0,0,", new String(Files.readAllBytes(logs[0].toPath())).trim());
    }
}
