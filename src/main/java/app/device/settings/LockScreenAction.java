/*
 * Sends a lock-screen time interval in a dedicated message and reports the device's
 * acknowledgement as a boolean. create stores the interval, and onProtoBufMsgData logs and encodes
 * it on each call. onParserResultData keeps and logs the reply that getResult later checks.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;
import app.util2.Logger;

public class LockScreenAction extends BaseAction<Boolean> {
    private int timeInterval;
    /**
     * Null until a reply parses, so getResult returns false before then.
     */
    private DeviceCommon.CommonBoolPull reply;

    private LockScreenAction() {}

    public static LockScreenAction create(int intervalTime) {
        LockScreenAction action = new LockScreenAction();
        action.timeInterval = intervalTime;
        return action;
    }

    @Override
    protected Boolean getResult() {
        if (reply != null && reply.getIsSuc()){
            return true;
        }
        return false;
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        reply = DeviceCommon.CommonBoolPull.parseFrom(result);
        // This is logged only after a successful parse, and the logged reply may still carry a
        // false success flag.
        Logger.logInfo("dev-- updateCell lockScreen result:"+reply);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        Logger.logInfo("dev-- updateCell lockScreen push timeInterVal:"+timeInterval);
        return Settings.LockScreenPush.newBuilder().setTimeInterval(timeInterval).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // LockScreenValueAction sends under this identifier too, putting the interval in
        // firstValue of the generic settings message.
        return 75;
    }
}
