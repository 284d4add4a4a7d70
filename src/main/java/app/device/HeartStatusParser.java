/*
 * Turns a heart-rate notification into a HeartData and hands it to the listener that came with the
 * raw bytes. onRawReceived stores that listener as a TemperatureItemCallbackListener and forwards
 * the bytes only while the app context reports heart monitoring on. onRawNotify uses the stored
 * callback, so onRawReceived must run first.
 */
package app.device;

import app.base.WatchCommandHandler;
import listener.ResponseListener;
import app.ble.callback.TemperatureItemCallbackListener;
import app.context.AppContext;
import app.util.ByteUtils;
import com.veepoo.protocol.model.enums.EHeartStatus;
import device.data.HeartData;

//心率状态
public class HeartStatusParser extends WatchCommandHandler{
    TemperatureItemCallbackListener callback;

    private HeartData parseHeartStatus(byte[] payloadData){
        HeartData heartModel =new HeartData();
        int[] originStatus = ByteUtils.toIntArray(payloadData);
        heartModel.setHeartStatus(EHeartStatus.STATE_INIT);
        // Byte 1 carries the heart value and byte 5 a status flag; a frame too short for either
        // reads it as 0.
        int heart=originStatus.length>=2?originStatus[1]:0;
        heartModel.setHeartValue(heart);
        int heartStatus=originStatus.length>=6?originStatus[5]:0;
        EHeartStatus state=EHeartStatus.STATE_INIT;
        // The checks run in this order: a busy flag wins first, then the values 1 or 2 mean a wear
        // error, then 30..200 is a normal result. For example, heart 75 with flag 0 gives NORMAL,
        // while heart 250 falls through and returns the model still at STATE_INIT.
        if(heartStatus==0x01||heartStatus==0x04||heartStatus==0x05){
            state=EHeartStatus.STATE_HEART_BUSY; //测量繁忙
        }else if(heart==0x01||heart==0x02){
            state=EHeartStatus.STATE_HEART_WEAR_ERROR; //佩戴错误
        }else if(30 <= heart && heart <= 200){
            state=EHeartStatus.STATE_HEART_NORMAL; //测量结果 正常
        }else{
            return heartModel;
        }
        heartModel.setHeartStatus(state);
        return heartModel;
    }

    @Override
    public void onRawReceived(byte[] value, ResponseListener listener) {
        callback=(TemperatureItemCallbackListener)listener;
        boolean pushStatus=AppContext.getInstance(context).isHeartMonitorOn();
        if(pushStatus){
            onRawNotify(value);
        }
    }

    @Override
    public void onRawNotify(byte[] rawData) {
        super.onRawNotify(rawData);
        HeartData heartModel=parseHeartStatus(rawData);
        callback.onTemperatureItem(heartModel);
    }
}
