/*
 * Sends a do-not-disturb window and its on/off flag, then reports whether the device answered with
 * success. create only stores the three arguments, and onProtoBufMsgData builds a fresh message
 * from them on each call. getResult turns the reply stored by onParserResultData into a boolean.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class DoNotDisturbAction extends BaseAction<Boolean> {

    private DoNotDisturbAction() {}

    public static DoNotDisturbAction create(String startTime, String endTime, boolean isEnable) {
        DoNotDisturbAction action = new DoNotDisturbAction();
        action.startTime = startTime;
        action.endTime = endTime;
        action.isEnable = isEnable;
        return action;
    }

    private String startTime;
    private String endTime;
    private boolean isEnable;
    /**
     * Null until a reply parses, so getResult returns false before any answer.
     */
    private DeviceCommon.CommonBoolPull reply;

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
        // The time strings are passed through as they are, and nothing here checks their format.
        // If either one is null, the generated protobuf setter throws NullPointerException at this
        // point rather than in create.
        return Settings.DoNotDisturbPush.newBuilder().setEnable(isEnable).setStartTime(startTime).setEndTime(endTime).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // TextPairAction sends under this same identifier, putting two strings and a flag in the
        // generic settings message.
        return 33;
    }
}
