/*
 * Chooses the connector class for a scanned device by testing its model with WatchModelUtils
 * checks. Each connector is built with the application context and the scan result.
 */
package ble.connector;

import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.WatchModelUtils;

import com.cyrorio.lib.base.utils.EZLog;

public class BleConnectorFactory {
    /**
     * The tests run in a fixed order and the first match wins, so a device passing several checks
     * gets the earliest connector. A device passing none gets StandardConnector, so the result is
     * never null. The first check looks only at the BluetoothDevice; the others take the whole
     * scan result.
     */
    public static BleConnector createConnector(BLEDeviceScanResult scanResult) {
        BleConnector connector = null;
        if (WatchModelUtils.isEbfsBluetoothDevice(scanResult.getDevice())) {
            EZLog.d("BLEManager", "buildConnector :ScaleConnector **********************");
            connector = new ScaleConnector(BleServiceRegistry.getApplication(), scanResult);
        } else if (WatchModelUtils.isEz918Device(scanResult)) {
            EZLog.d("BLEManager", "buildConnector :DaFitConnector **********************");
            connector = new DaFitConnector(BleServiceRegistry.getApplication(), scanResult);
        } else if (WatchModelUtils.isHt8xxDevice(scanResult)) {
            EZLog.d("BLEManager", "buildConnector :Fit829Connector **********************");
            connector = new Fit829Connector(BleServiceRegistry.getApplication(), scanResult);
        } else if (WatchModelUtils.isT8Device(scanResult)) {
            EZLog.d("BLEManager", "buildConnector :VPOFitConnector **********************");
            connector = new VpoFitConnector(BleServiceRegistry.getApplication(), scanResult);
        } else {
            EZLog.d("BLEManager", "buildConnector :StandardConnector **********************");
            connector = new StandardConnector(BleServiceRegistry.getApplication(), scanResult);
        }
        return connector;
    }
}
