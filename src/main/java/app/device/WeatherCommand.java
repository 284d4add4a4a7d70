/*
 * Decodes a weather reply of at least 20 bytes into a WeatherStatus and passes it to an
 * AddressCallbackListener. Byte 1 and byte 2 give the operation status, bytes 3 and 4 give a CRC
 * value, byte 5 gives the open flag and byte 6 gives the weather type. A null or shorter packet
 * sends null to the listener instead.
 */
package app.device;

import com.veepoo.protocol.model.enums.EWeatherOprateStatus;
import com.veepoo.protocol.model.enums.EWeatherType;

import app.ble.callback.AddressCallbackListener;
import app.base.WatchCommandHandler;
import app.util.ByteUtils;
import app.util.bytes.ByteConstants;
import device.data.WeatherStatus;
import listener.ResponseListener;

public class WeatherCommand extends WatchCommandHandler {
    AddressCallbackListener listener;
    byte contentSettingCode = 1;
    byte contentSettingAltCode = 4;
    byte readCode = 2;
    byte statusSettingCode = 3;
    private ByteConstants parser = new ByteConstants();

    private WeatherStatus parseWeather(byte[] rawData) {
        WeatherStatus status = new WeatherStatus();
        // The status comes from bytes 1 and 2 through parseStatus.
        EWeatherOprateStatus operateStatus = this.parseStatus(rawData);
        String[] hex = ByteUtils.toHexStrings(rawData);
        // value is stored low byte first in bytes 3 and 4
        int crc = Integer.valueOf(hex[4] + hex[3], 16);
        boolean open = rawData[5] != 0;
        // Only zero versus non-zero matters: any non-zero byte 6 maps to type value 1, and zero
        // maps to type value 0.
        EWeatherType weatherType = rawData[6] != 0 ? EWeatherType.getWeatherTypeByValue(1) : EWeatherType.getWeatherTypeByValue(0);
        status.setOperateStatus(operateStatus);
        status.setCrc(crc);
        status.setOpen(open);
        status.setWeatherType(weatherType);
        return status;
    }

    /**
     * Byte 1 selects the operation: 2 is read, 3 is status setting, and 1 or 4 is content setting,
     * while anything else gives UNKONW. Byte 2 equal to zero means failure, and any other value
     * means success; for example, bytes 3 and 0 give SETTING_STATUS_FAIL.
     */
    public EWeatherOprateStatus parseStatus(byte[] rawData) {
        byte code1 = rawData[1];
        byte code2 = rawData[2];
        if (code1 == this.readCode) {
            if (code2 == 0) {
                return EWeatherOprateStatus.READ_FAIL;
            } else {
                return EWeatherOprateStatus.READ_SUCCESS;
            }
        } else if (code1 == this.statusSettingCode) {
            if (code2 == 0) {
                return EWeatherOprateStatus.SETTING_STATUS_FAIL;
            } else {
                return EWeatherOprateStatus.SETTING_STATUS_SUCCESS;
            }
        } else if (code1 != this.contentSettingCode && code1 != this.contentSettingAltCode) {
            return EWeatherOprateStatus.UNKONW;
        } else {
            if (code2 == 0) {
                return EWeatherOprateStatus.SETTING_CONTENT_FAIL;
            } else {
                return EWeatherOprateStatus.SETTING_CONTENT_SUCCESS;
            }
        }
    }

    @Override
    public void onRawReceived(byte[] rawData, ResponseListener listener) {
        super.onRawReceived(rawData, listener);
        this.listener = (AddressCallbackListener)listener;
        WeatherStatus data = null;
        // The length check comes before parsing, so parseWeather can read up to byte 6 without
        // going out of range.
        if (rawData != null && rawData.length >= 20) {
            data = this.parseWeather(rawData);
        }

        this.listener.onAddress(data);
    }
}
