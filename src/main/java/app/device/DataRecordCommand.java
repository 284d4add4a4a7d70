/*
 * Decodes a raw notification packet into a LowPowerData record and hands it to the stored
 * HeartRateCallbackListener. onRawReceived stores the listener and then runs the same path as
 * onRawNotify, so later notifications go to the last listener that was given.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.callback.HeartRateCallbackListener;
import app.util.ByteUtils;
import device.data.LowPowerData;
import listener.ResponseListener;

public class DataRecordCommand extends WatchCommandHandler {
    HeartRateCallbackListener listener;
    byte typeCodeA = 2;
    byte typeCodeB = 1;
    byte typeCodeC = 2;
    byte typeCodeD = 1;
    byte typeCodeE = 2;

    private LowPowerData parseDataRecord(byte[] key) {
        // Indexes up to position 9 of the converted array, so the packet needs at least ten bytes,
        // or Java throws ArrayIndexOutOfBoundsException.
        int[] raw = ByteUtils.toIntArray(key);
        int value2 = raw[2];
        int value3 = raw[3];
        int value4 = raw[4];
        int value5 = raw[5];
        int value6 = raw[6];
        int value7 = raw[7];
        int value8 = raw[8];
        int value9 = raw[9];
        // bytes 2 and 3 are passed in swapped order
        LowPowerData lowPowerData = new LowPowerData(value3, value2, value4, value5, value6, value7, value8, value9);
        return lowPowerData;
    }

    @Override
    public void onRawReceived(byte[] rawData, ResponseListener listener) {
        this.listener = (HeartRateCallbackListener)listener;
        this.onRawNotify(rawData);
    }

    @Override
    public void onRawNotify(byte[] rawNotify) {
        LowPowerData lowPowerData = this.parseDataRecord(rawNotify);
        // A notification that arrives before any onRawReceived call is still parsed, but it is
        // dropped because no listener is stored yet.
        if (this.listener != null) {
            this.listener.onHeartRate(lowPowerData);
        }

    }
}
