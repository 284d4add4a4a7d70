package ble.connector;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;

import com.cyrorio.lib.base.app.LibApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BleConnectorFactoryTest {

    @Test
    public void anR6WatchGetsTheStandardConnector() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        BLEDeviceScanResult watch = new BLEDeviceScanResult();
        watch.setName("R6_A1B2C3");
        watch.setDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:A1:B2:C3"));

        assertTrue(BleConnectorFactory.createConnector(watch) instanceof StandardConnector);
    }
}
