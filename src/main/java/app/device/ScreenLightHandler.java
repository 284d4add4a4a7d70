/*
 * Writes the screen-light setting to the watch and decodes its reply. onScreenLightSetting builds
 * a 20-byte packet in mode 1 from a ScreenSetting and writes it. onRawReceived reads the result
 * code and, separately, the setting values from the same reply. It wraps both in a ScreenLightData
 * and gives it to the listener's onLocation.
 */
package app.device;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.EScreenLight;

import app.base.WatchCommandHandler;
import app.entity.ScreenSetting;
import app.ble.callback.LocationCallbackListener;
import app.util.ByteUtils;
import app.ble.BleCallback;
import device.data.ScreenLightData;
import listener.ResponseListener;

public class ScreenLightHandler extends WatchCommandHandler {
    byte modeRead = 2;

    private byte[] buildSettingPacket(ScreenSetting screenSetting, byte mode) {
        byte[] packet = new byte[20];
        packet[0] = -79;
        packet[1] = mode;

        // A read request (mode 2) or a null setting sends only the header and mode, with bytes 2
        // to 19 left zero.
        if (mode == this.modeRead) {
            return packet;
        }

        if ( screenSetting == null) {
            return packet;
        }

        // Each field takes element 3 of its ByteUtils.intToBytes form, one byte per field.
        // spoFunction is not written.
        packet[2] = ByteUtils.intToBytes(screenSetting.getTime())[3];
        packet[3] = ByteUtils.intToBytes(screenSetting.getBrightness())[3];
        packet[4] = ByteUtils.intToBytes(screenSetting.getAppId())[3];
        packet[5] = ByteUtils.intToBytes(screenSetting.getStartTime())[3];
        packet[6] = ByteUtils.intToBytes(screenSetting.getEndTime())[3];
        packet[7] = ByteUtils.intToBytes(screenSetting.getLightType())[3];
        packet[8] = ByteUtils.intToBytes(screenSetting.getHrFunction())[3];

        return packet;
    }

    /**
     * Bytes 3 to 8 hold time, brightness, app id, start, end and light type. Heart rate and SpO2
     * functions are read from bytes 9 and 10 only for replies longer than 10 and at most 20 bytes.
     */
    private ScreenSetting parseScreenSetting(byte[] data) {
        // Fewer than 9 bytes gives null, so the ScreenLightData then carries no setting.
        if (data.length < 9) {
            return null;
        }

        int[] ints = ByteUtils.bytesToInts(data);
        int time = ints[3];
        int brightness = ints[4];
        int appId = ints[5];
        int startTime = ints[6];
        int endTime = ints[7];
        int lightType = ints[8];
        ScreenSetting screenSetting = new ScreenSetting(time, brightness, appId, startTime, endTime, lightType);

        // The lower bound makes sure index 10 exists. The upper bound means replies longer than 20
        // bytes leave heart rate and SpO2 unset.
        if (data.length > 10 && data.length <= 20) {
            int hrFunction = ints[9];
            int spoFunction = ints[10];

            screenSetting.setHrFunction(hrFunction);
            screenSetting.setSpoFunction(spoFunction);
        }

        return screenSetting;
    }

    public static EScreenLight parseScreenLightStatus(byte[] data) {
        if (data.length < 9) {

            return EScreenLight.UNKONW;
        }

        // Byte 2 selects setting (1) or read (2), and byte 1 holds the result, where only 1 counts
        // as success. Any other mode gives UNKONW.
        byte resultByte = data[1];
        byte modeByte = data[2];

        if (modeByte == 1) {
            if (resultByte == 1){
                return EScreenLight.SETTING_SUCCESS;
            } else {
                return EScreenLight.SETTING_FAIL;
            }
        } else if (modeByte == 2) {
            if (resultByte == 1){
                return EScreenLight.READ_SUCCESS;
            } else {
                return EScreenLight.READ_FAIL;
            }
        }

        return EScreenLight.UNKONW;
    }

    @Override
    public void onScreenLightSetting(BluetoothClient bluetoothClient, String mac, BleCallback bleCallback, ScreenSetting screenSetting) {
        super.onScreenLightSetting(bluetoothClient, mac, bleCallback, screenSetting);
        byte mode = 1;
        byte[] packet = this.buildSettingPacket(screenSetting, mode);
        super.writeAction(packet, bluetoothClient, mac, bleCallback);
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener responseListener) {
        EScreenLight screenLight = parseScreenLightStatus(data);
        ScreenSetting setting = parseScreenSetting(data);

        ScreenLightData response = new ScreenLightData(screenLight, setting);
        // The listener must be a non-null LocationCallbackListener, since it is cast and called
        // without a check.
        LocationCallbackListener callback = (LocationCallbackListener) responseListener;
        callback.onLocation(response);
    }
}
