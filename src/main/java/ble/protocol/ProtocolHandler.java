package ble.protocol;

import android.os.SystemClock;

import com.cyrorio.lib.base.utils.EZLog;

import app.util2.ByteUtils;
import ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.entity.HeartRateData;

/**
 * Reads the standard GATT measurements a watch or strap notifies. A heart-rate measurement
 * (flags byte; bit 0 set for a 16-bit value) goes out as a HeartRateData broadcast. Speed and
 * cadence, location and navigation, and unrecognised sport-channel data have no listener in the
 * app and are only logged.
 */
public class ProtocolHandler {
    private static final ProtocolHandler instance = new ProtocolHandler();

    public static ProtocolHandler getInstance() {
        return instance;
    }

    public void handleDeviceData(BLEDeviceScanResult device, byte[] data) {
        int value = parseHeartRate(data);
        if (value < 0) {
            return;
        }
        BroadcastSender.sendHeartRate(new HeartRateData(value, SystemClock.elapsedRealtime()));
    }

    /**
     * The heart rate of a Heart Rate Measurement value, or -1 when the value is too short.
     */
    public static int parseHeartRate(byte[] data) {
        if (data == null || data.length < 2) {
            return -1;
        }
        if ((data[0] & 0x01) == 0) {
            return data[1] & 0xFF;
        }
        if (data.length < 3) {
            return -1;
        }
        return (data[1] & 0xFF) | ((data[2] & 0xFF) << 8);
    }

    public void handleFallbackData(byte[] data) {
        EZLog.d("ProtocolHandler sport channel data :" + ByteUtils.toHexSpaced(data));
    }

    public void handleSpeedCadence(byte[] data) {
        EZLog.d("ProtocolHandler speed and cadence :" + ByteUtils.toHexSpaced(data));
    }

    public void handleLocAndNav(byte[] data) {
        EZLog.d("ProtocolHandler location and navigation :" + ByteUtils.toHexSpaced(data));
    }
}
