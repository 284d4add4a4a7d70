/*
 * Decodes the watch's blood-oxygen status reply into Spo2hData and delivers it through the
 * AlarmClockCallbackListener that onRawReceived stores. Replies are only processed while
 * AppContext reports the feature enabled, but the listener is stored even when they are not.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.callback.AlarmClockCallbackListener;
import app.context.AppContext;
import listener.ResponseListener;
import app.util.ByteUtils;
import com.veepoo.protocol.model.enums.EDeviceStatus;
import com.veepoo.protocol.model.enums.ESPO2HStatus;
import device.data.Spo2hData;

public class DeviceStatusHandler extends WatchCommandHandler{


    private Spo2hData parseDeviceStatus(byte[] value){
        Spo2hData spo2hData = new Spo2hData();

        // Bytes 1–3 are only read when the reply has at least four bytes; a shorter reply yields
        // an empty Spo2hData.
        if (value.length >= 4) {
            int[] byteToInt = ByteUtils.toIntArray(value);
            int spo2hStatus = byteToInt[1];

            spo2hData.setSpState(parseSpo2Status(spo2hStatus));

            int deviceStatus = byteToInt[2];
            spo2hData.setDeviceState(parseDeviceState(deviceStatus));

            int spo2hValue = byteToInt[3];
            spo2hData.setSpo2hValue(spo2hValue);

            // Byte 4 is optional and counts as 0 when absent, which sets calibrating to false. A
            // value of 1 or 2 marks calibration, with the progress taken from byte 5 if it is
            // present.
            int calibrationFlag = value.length > 4 ? byteToInt[4] : 0;
            if (calibrationFlag == 1 || calibrationFlag == 2) {
                spo2hData.setCalibrating(true);
                if (value.length > 5) {
                    int calibrationProgress = byteToInt[5];
                    spo2hData.setCalibrationProgress(calibrationProgress);
                }
            } else {
                spo2hData.setCalibrating(false);
            }
        }
        // The rate value in byte 7 is only read from full 20-byte replies whose byte 6 is 0x06.
        if (value.length < 20) return spo2hData;
        int[] byteToInt = ByteUtils.toIntArray(value);
        if (value[6] == (byte) 0x06) {
            int rateValue = byteToInt[7];
            spo2hData.setRateValue(rateValue);
        }
        return spo2hData;
    }

    private ESPO2HStatus parseSpo2Status(int status) {
        if (status == 0) {
            return ESPO2HStatus.NOT_SUPPORT;
        } else if (status == 1) {
            return ESPO2HStatus.OPEN;
        } else if (status == 2) {
            return ESPO2HStatus.CLOSE;
        } else {
            return ESPO2HStatus.UNKONW;
        }
    }

    /**
     * Codes outside 0–5 fall back to FREE, so an unknown state is reported the same way as idle.
     */
    private EDeviceStatus parseDeviceState(int status) {
        if (status == 0) {
            return EDeviceStatus.FREE;
        } else if (status == 1) {
            return EDeviceStatus.DETECT_BP;
        } else if (status == 2) {
            return EDeviceStatus.DETECT_HEART;
        } else if (status == 3) {
            return EDeviceStatus.DETECT_AUTO_FIVE;
        } else if (status == 4) {
            return EDeviceStatus.DETECT_SP;
        } else if (status == 5) {
            return EDeviceStatus.DETECT_FTG;
        } else {
            return EDeviceStatus.FREE;
        }
    }


    AlarmClockCallbackListener controller;

    @Override
    public void onRawReceived(byte[] value, ResponseListener listener) {
        controller=(AlarmClockCallbackListener)listener;
        // controller is assigned before this check, so a skipped reply still replaces the stored
        // listener.
        if(AppContext.getInstance(this.context).isEnabled()){
            this.onRawNotify(value);
        }
    }

    @Override
    public void onRawNotify(byte[] value){
        super.onRawNotify(value);
        Spo2hData data=parseDeviceStatus(value);
        controller.onAlarmClock(data);
    }
}
