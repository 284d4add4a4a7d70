/*
 * Sends a reminder's on/off flag, start and end times and interval in a dedicated message, then
 * reports whether the device replied with success. create stores the four values, and
 * onProtoBufMsgData encodes them on each call. getResult stays false until onParserResultData has
 * stored a reply whose success flag is set.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class WaterRemindAction extends BaseAction<Boolean> {

    private  String startTime;
    private  String endTime;
    private  boolean open;
    private int intervalTime;
    /**
     * Null until a reply parses, which getResult treats as failure.
     */
    private DeviceCommon.CommonBoolPull reply;

    private WaterRemindAction() {}

    public static WaterRemindAction create(boolean open,String startTime, String endTime,int intervalTime) {
        WaterRemindAction action = new WaterRemindAction();
        action.startTime = startTime;
        action.endTime = endTime;
        action.open = open;
        action.intervalTime = intervalTime;
        return action;
    }

    @Override
    protected Boolean getResult() {
        if (reply != null && reply.getIsSuc()) {
            return true;
        }
        return false;
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        reply = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public byte[] onProtoBufMsgData() {

        // The time strings are passed through unchanged and nothing here checks their format. A
        // null startTime or endTime makes the protobuf setter throw NullPointerException here
        // rather than in create.
        return Settings.WaterRemindPush.newBuilder()
                .setOpen(open)
                .setStartTime(startTime)
                .setEndTime(endTime)
                .setIntervalTime(intervalTime)
                .build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // TextValueSettingAction sends under this same identifier, using the generic settings
        // message instead.
        return 69;
    }
}
