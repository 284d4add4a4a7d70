/*
 * Sets the watch's screen style and decodes the reply. onScreenStyleSetting writes a 20-byte
 * packet with mode 1 and the style code in byte 2. onRawReceived turns the reply into a
 * ScreenStyleData holding the style from byte 3 and a result status. It then passes that object to
 * the listener's onData.
 */
package app.device;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.EScreenStyle;

import app.base.WatchCommandHandler;
import app.ble.callback.DataCallbackListener;
import app.util.ByteUtils;
import app.ble.BleCallback;
import device.data.ScreenStyleData;
import listener.ResponseListener;

public class ScreenStyleHandler extends WatchCommandHandler {
    private ScreenStyleData parseScreenStyleResult(byte[] data) {
        ScreenStyleData screenStyleData = new ScreenStyleData();

        // Under 4 bytes returns an empty ScreenStyleData. From 4 to 8 bytes the style is set but
        // the status is UNKONW, since toScreenStyle needs 9.
        if (data.length < 4) {
            return screenStyleData;
        }

        EScreenStyle screenStyle = toScreenStyle(data);
        int styleValue = ByteUtils.bytesToInts(data)[3];
        screenStyleData.setScreenStyle(styleValue);
        screenStyleData.setStatus(screenStyle);

        return screenStyleData;
    }

    private EScreenStyle toScreenStyle(byte[] data) {
        if (data.length < 9) {
            return EScreenStyle.UNKONW;
        }

        // Unlike the screen-light reply, byte 1 is the mode here and byte 2 the result. Only a
        // result of 1 counts as success.
        byte modeByte = data[1];
        byte resultByte = data[2];

        if (modeByte == 1) {
            if (resultByte == 1) {
                return EScreenStyle.SETTING_SUCCESS;
            } else {
                return EScreenStyle.SETTING_FAIL;
            }
        } else if (modeByte == 2) {
            if (resultByte == 1){
                return EScreenStyle.READ_SUCCESS;
            } else {
                return EScreenStyle.READ_FAIL;
            }
        }

        return EScreenStyle.UNKONW;
    }

    private byte[] buildStylePacket(byte mode, int styleCode) {
        byte[] packet = this.newPacket(mode);
        // Bytes 3 to 19 stay zero from newPacket.
        packet[2] = ByteUtils.shortToByte((short) styleCode);
        return packet;
    }

    private byte[] newPacket(byte mode) {
        byte[] packet = new byte[20];
        packet[0] = -57;
        packet[1] = mode;

        return packet;
    }

    @Override
    public void onScreenStyleSetting(BluetoothClient bluetoothClient, String mac, BleCallback bleCallback, int screenStyle) {
        super.onScreenStyleSetting(bluetoothClient, mac, bleCallback, screenStyle);
        byte mode = 1;
        byte[] packet = this.buildStylePacket(mode, screenStyle);
        super.writeAction(packet, bluetoothClient, mac, bleCallback);
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener responseListener) {
        ScreenStyleData styleData = parseScreenStyleResult(data);
        // The listener must be a non-null DataCallbackListener, as it is cast and called without a
        // check.
        DataCallbackListener callback = (DataCallbackListener) responseListener;
        callback.onData(styleData);
    }
}
