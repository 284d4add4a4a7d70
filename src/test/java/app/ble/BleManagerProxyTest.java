/*
 * Checks that broadcasts sent from the BLE service side reach listeners in the main process, and
 * that BLEScanner restarts its scan. The broadcast tests set the Robolectric Application into
 * LibApplication and BleServiceRegistry, register listeners, and send through BroadcastSender.
 * They then idle the main looper, because delivery is queued there. BleManagerProxy is a shared
 * singleton, so every test ends by destroying it.
 */
package app.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.os.Looper;

import ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.callback.BLEEventCallback;
import cn.zalvelio.www.ble.scan.BLEScanner;
import cn.zalvelio.www.ble.entity.HeartRateData;

import com.cyrorio.lib.base.app.LibApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleManagerProxyTest {

    @After
    public void unregisterFromThisTestsApplication() {
        // The proxy is a process-wide singleton: its receiver must not outlive this test's Application.
        BleManagerProxy.getInstance().destroy();
    }

    @Test
    public void aHeartRateTheBleServiceBroadcastsReachesTheProxysAndTheHeartRateManagersListeners() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        List<Integer> proxyHeard = new ArrayList<>();
        List<Integer> managerHeard = new ArrayList<>();
        // Here the proxy is registered for broadcasts directly; the second test reaches its
        // listener through startBleService instead.
        BleManagerProxy.getInstance().registerReceiver();
        BleManagerProxy.getInstance().addHeartRateListener(data -> proxyHeard.add(data.getValue()));
        // HeartRateManager is expected to get the same value by its own route; only onHeartRate
        // matters here, so the other two callbacks are left empty.
        HeartRateManager.getInstance().addListener(new HeartRateManager.HeartRateListener() {
            @Override
            public void onHeartRate(int value) {
                managerHeard.add(value);
            }

            @Override
            public void onSupported() {
            }

            @Override
            public void onUnsupported() {
            }
        });

        // Sending only queues the broadcast: neither list changes until the main looper is idled
        // on the next line.
        BroadcastSender.sendHeartRate(new HeartRateData(142, 1000L));
        shadowOf(Looper.getMainLooper()).idle();

        // List.of(142) checks both the value and that each listener heard it once and only once.
        assertEquals(List.of(142), proxyHeard);
        assertEquals(List.of(142), managerHeard);
    }

    @Test
    public void onceTheMainProcessStartsTheBleServiceASearchResultReachesTheSearchScreensListener() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        List<String> found = new ArrayList<>();
        BleManagerProxy.getInstance().addSearchListener(new BleManagerProxy.SearchListener() {
            @Override
            public void onSearchResult(int code, BLEDeviceScanResult device) {
                found.add(device.getName());
            }

            @Override
            public void onSearchError(int errorCode) {
            }
        });
        BleManagerProxy.getInstance().startBleService();
        BLEDeviceScanResult watch = new BLEDeviceScanResult();
        watch.setName("R6_A1B2C3");

        // The first argument is a result code passed on to onSearchResult; this listener keeps
        // only the device name.
        BroadcastSender.sendSearchResult(1, watch);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("R6_A1B2C3"), found);
    }

    @Test
    public void aSearchThatSeesNoDeviceIsStartedAgainSevenSecondsOnAndOneThatFailsAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        // Grants both permissions and marks the shadow adapter enabled, so the scanner's start is
        // not refused by the test environment.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BLEScanner scanner = new BLEScanner(app);
        List<Integer> starts = new ArrayList<>();
        scanner.setScanCallback(new BLEEventCallback() {
            @Override
            public void onScanStateChanged(int resultCode, BLEDeviceScanResult newDevice) {
                // Only result code 0 is counted, and each such callback is taken as one scan
                // start.
                if (resultCode == 0) {
                    starts.add(resultCode);
                }
            }

            @Override
            public void onScanStatus(int status) {
            }
        });

        // How the count of three comes about: the first start comes after one second, and the
        // restart about eight seconds in falls within the ten idled. One more start follows the
        // forced failure below.
        scanner.startScan(true, true, "");
        // the scan starts a second on; seven seconds on, nothing seen, it is stopped and a second later started again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // a scan that the system fails to start is stopped and started again
        for (ScanCallback callback : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The scan is stopped and the looper idled again before counting, so any start already
        // queued has run first.
        scanner.stopScan();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, starts.size());
    }
}
