/*
 * Asks the watch for a status packet and reports its byte 4 as the BatteryData level to an
 * AlarmCallbackListener. onBatteryRead and onStopRead send the read and stop commands. Replies
 * arrive through onRawReceived, which stores the listener before parsing.
 */
package app.device;

import com.inuker.bluetooth.library.BluetoothClient;

import app.ble.callback.AlarmCallbackListener;
import app.base.WatchCommandHandler;
import app.ble.BleCallback;
import device.data.BatteryData;
import app.ble.BleUuids;
import listener.ResponseListener;

public class StatusPacketHandler extends WatchCommandHandler {

    private AlarmCallbackListener callback;


    /**
     * Values 0 to 4 pass through. Anything else, including negative bytes from 0x80 up, maps to 0.
     */
    private int toStatusCode(byte value) {
        if (value == 0) {
            return 0;
        }
        if (value == 1) {
            return 1;
        }
        if (value == 2) {
            return 2;
        }
        if (value == 3) {
            return 3;
        }
        if (value == 4) {
            return 4;
        }
        return 0;
    }

    private BatteryData parseStatusPacket(byte[] packet) {
        BatteryData batteryData = new BatteryData();
        // A packet under five bytes yields a BatteryData with no level set.
        if (packet.length < 5) {
            return batteryData;
        }
        byte deviceType = packet[1];
        byte contactStatus = packet[2];
        byte reserved = packet[3];
        int state = toStatusCode(packet[4]);
        batteryData.setBatteryLevel(state);
        return batteryData;
    }


    @Override
    public void onBatteryRead(BluetoothClient client, String address, BleCallback callback) {
        super.onBatteryRead(client, address, callback);
        super.writeAction(BleUuids.READ_STATUS_COMMAND, client, address, callback);
    }


    @Override
    public void onStopRead(BluetoothClient client, String address, BleCallback callback) {
        super.writeAction(BleUuids.STOP_STATUS_COMMAND, client, address, callback);
    }

    @Override
    public void onRawReceived(byte[] packet, ResponseListener callback) {
        this.callback = (AlarmCallbackListener) callback;
        onRawNotify(packet);
    }


    @Override
    public void onRawNotify(byte[] packet) {
        // This needs onRawReceived to have stored the callback first.
        super.onRawNotify(packet);
        BatteryData batteryData = parseStatusPacket(packet);
        callback.onAlarm(batteryData);
    }
}
