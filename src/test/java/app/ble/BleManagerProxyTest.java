package app.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.entity.HeartRateData;

import com.cyrorio.lib.base.app.LibApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        BleManagerProxy.getInstance().registerReceiver();
        BleManagerProxy.getInstance().addHeartRateListener(data -> proxyHeard.add(data.getValue()));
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

        BroadcastSender.sendHeartRate(new HeartRateData(142, 1000L));
        shadowOf(Looper.getMainLooper()).idle();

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

        BroadcastSender.sendSearchResult(1, watch);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("R6_A1B2C3"), found);
    }
}
