/*
 * Turns the watch's reply about the breath-break reminder settings into a BreathBreakRemindData
 * and hands it to the listener that onRawReceived stores. onRawReceived must run first, because
 * onRawNotify reports through that stored controller.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.callback.HeartRateItemCallbackListener;
import listener.ResponseListener;
import app.util.ByteUtils;
import com.veepoo.protocol.model.enums.ESBBRStatus;
import device.data.BreathBreakRemindData;

public class BbrStatusHandler extends WatchCommandHandler{

    byte setFlag =1;
    byte readFlag=2;
    /**
     * Byte 1 is the outcome (1 for success, 0 for failure) and byte 2 is the operation (1 for
     * setting, 2 for read); any other pair maps to UNKONW. For example, 0 in byte 1 and 2 in byte
     * 2 give READ_FAIL.
     */
    public ESBBRStatus parseStatus(byte[] value){
        byte type =value[1];
        byte status = value[2];
        if(status ==1 && type ==1){
            return ESBBRStatus.SETTING_SUCCESS;
        }else if(status ==1 && type ==0){
            return ESBBRStatus.SETTING_FAIL;
        }else if(status ==2 && type ==1){
            return ESBBRStatus.READ_SUCCESS;
        }else if(status ==2 && type ==0){
            return ESBBRStatus.READ_FAIL;
        }else{
            return ESBBRStatus.UNKONW;
        }
    }
    HeartRateItemCallbackListener controller;
    @Override
    public void onRawReceived(byte[] value, ResponseListener listener) {
        // The listener is cast, so it must be a HeartRateItemCallbackListener or a
        // ClassCastException is thrown.
        controller=(HeartRateItemCallbackListener)listener;
        onRawNotify(value);
    }

    @Override
    public void onRawNotify(byte[] value) {
        BreathBreakRemindData breathBreakRemindData = new BreathBreakRemindData();
        // Replies shorter than 20 bytes are still reported, as an object with no fields set.
        if(value.length<20){
            controller.onHeartRateItem(breathBreakRemindData);
            return;
        }
        ESBBRStatus esbbrStatus = parseStatus(value);
        breathBreakRemindData.setStatus(esbbrStatus);
        int [] byteToInt = ByteUtils.toIntArray(value);
        // Bytes 3–11 carry, in order, the start and end times, the reminder times, the oxygen
        // thresholds and the open status.
        int startHour = byteToInt[3];
        breathBreakRemindData.setStartHour(startHour);
        int startMinute = byteToInt[4];
        breathBreakRemindData.setStartMinute(startMinute);
        int endHour = byteToInt[5];
        breathBreakRemindData.setEndHour(endHour);
        int endMinute = byteToInt[6];
        breathBreakRemindData.setEndMinute(endMinute);
        int remindTimeDefault = byteToInt[7];
        breathBreakRemindData.setRemindTimeDefault(remindTimeDefault);
        int remindTime = byteToInt[8];
        breathBreakRemindData.setRemindTime(remindTime);
        int oxygenDefault =byteToInt[9];
        breathBreakRemindData.setMinOxygen(oxygenDefault);
        int remindOxygen = byteToInt[10];
        breathBreakRemindData.setRemindOxygen(remindOxygen);
        int status = byteToInt[11];
        breathBreakRemindData.setOpenStatus(status);
        controller.onHeartRateItem(breathBreakRemindData);
    }
}
