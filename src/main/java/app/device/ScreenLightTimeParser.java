/*
 * Builds the 20-byte screen-light request and decodes replies into an outcome plus four light
 * values. onScreenLightTimeSet writes a request with flag 0x01. onRawReceived stores the listener
 * and, for frames of at least 20 bytes, passes the result of parseScreenLightInfo to it.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.BleCallback;
import app.ble.callback.ScheduleCallbackListener;
import listener.ResponseListener;
import app.util.ByteUtils;
import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.EScreenLightTime;
import device.data.ScreenLightTimeData;

/**
 * Writes the screen-light time setting (command {@code 0xB4}) and
 * parses the watch's reply into {@link ScreenLightTimeData}.
 */
public class ScreenLightTimeParser extends WatchCommandHandler {
    ScheduleCallbackListener screenLightListener;

    /**
     * The array starts zeroed, with byte 0 set to 0xB4 and byte 1 set to the flag. Flag 0x02 sends
     * no value. Any other flag puts element 3 of ByteUtils.intToBytes(seconds) into byte 2.
     */
    private byte[] buildScreenLightRequest(int seconds, byte flag) {
        byte[] request = new byte[20];
        request[0] = (byte) 0xb4;
        request[1] = flag;
        if (flag == 0x02) {
            return request;
        } else {
            request[2] = ByteUtils.intToBytes(seconds)[3];
            return request;
        }
    }


    /**
     * Needs at least 7 bytes. Bytes 3 to 6 become the four light values, alongside the outcome
     * from parseScreenLightTime.
     */
    public ScreenLightTimeData parseScreenLightInfo(byte[] data) {
        EScreenLightTime screenLightTime = this.parseScreenLightTime(data);

        int[] ints = ByteUtils.toIntArray(data);
        int light1 = ints[3];
        int light2 = ints[4];
        int light3 = ints[5];
        int light4 = ints[6];


        return new ScreenLightTimeData(screenLightTime, light1, light2, light3, light4);
    }

    public EScreenLightTime parseScreenLightTime(byte[] data) {
        byte data1 = data[1];
        byte data2 = data[2];
        EScreenLightTime screenLightTime = EScreenLightTime.UNKONW;
        // Byte 2 names the operation (1 for set, 2 for read) and byte 1 holds the result, where
        // only 1 means success. For example, data[1] = 1 with data[2] = 2 gives READ_SUCCESS, and
        // data[2] = 3 gives UNKONW whatever byte 1 holds.
        if (data2 == 1) {
            if (data1 == 1) {
                screenLightTime = EScreenLightTime.SETTING_SUCCESS;
            } else {
                screenLightTime = EScreenLightTime.SETTING_FAIL;
            }
        } else if (data2 == 2) {
            if (data1 == 1) {
                screenLightTime = EScreenLightTime.READ_SUCCESS;
            } else {
                screenLightTime = EScreenLightTime.READ_FAIL;
            }
        } else {
            screenLightTime = EScreenLightTime.UNKONW;
        }


        return screenLightTime;
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener listener) {
        super.onRawReceived(data, listener);
        // The listener is stored even when the frame is too short to parse.
        this.screenLightListener = (ScheduleCallbackListener) listener;
        if (data.length < 20)
            return;
        ScreenLightTimeData screenLightData = this.parseScreenLightInfo(data);
        screenLightListener.onSchedule(screenLightData);
    }

    @Override
    public void onScreenLightTimeSet(BluetoothClient ble, String mac, BleCallback bleBleCallback, int sec) {
        super.onScreenLightTimeSet(ble, mac, bleBleCallback, sec);
        super.writeAction(buildScreenLightRequest(sec, (byte) 0x01), ble, mac, bleBleCallback);
    }

}
