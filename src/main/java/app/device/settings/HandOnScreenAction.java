/*
 * Sends the hand-raise screen switch with its interval to the device and reports the
 * acknowledgement as a boolean. create stores open and intervalTime, and onProtoBufMsgData builds
 * the message from them on each call. onParserResultData keeps and logs the reply that getResult
 * later reads.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;
import app.util2.Logger;

public class HandOnScreenAction extends BaseAction<Boolean> {

    private int intervalTime;
    private boolean open;
    private DeviceCommon.CommonBoolPull reply;

    private HandOnScreenAction() {}

    public static HandOnScreenAction create(boolean open,int intervalTime) {
        HandOnScreenAction action = new HandOnScreenAction();
        action.open = open;
        action.intervalTime = intervalTime;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // True only when a reply has parsed and its success flag is set. Before any reply has
        // parsed, reply is null and the result is false.
        if (reply != null && reply.getIsSuc()) {
            return true;
        }
        return false;
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        reply = DeviceCommon.CommonBoolPull.parseFrom(result);
        // This runs only after parseFrom returns. Malformed bytes throw
        // InvalidProtocolBufferException, which skips this log and leaves reply unchanged.
        Logger.logInfo("dev-- updateCell HandOnScreen result:"+reply);
    }

    @Override
    public byte[] onProtoBufMsgData() {

        return Settings.HandOnScreenSwitchPush.newBuilder()
                .setIntervalTime(intervalTime)
                .setOpen(open).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // ValueOpenAction sends under this same identifier, putting the flag and a number in the
        // generic settings message.
        return 58;
    }
}
