/*
 * Sends one integer under the lock-screen type identifier, using the generic settings message, and
 * reports whether the device replied with success. create copies its argument into value.
 * getResult stays false until onParserResultData has stored a reply whose success flag is set.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class LockScreenValueAction extends BaseAction<Boolean> {
    private int value;
    private DeviceCommon.CommonBoolPull reply;

    private LockScreenValueAction() {}

    public static LockScreenValueAction create(int intervalTime) {
        LockScreenValueAction action = new LockScreenValueAction();
        action.value = intervalTime;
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
    }

    @Override
    public byte[] onProtoBufMsgData() {

        // Only firstValue is set. IntSettingAction builds the same payload under a different
        // identifier.
        return DeviceCommon.CommonSettingsPush.newBuilder().setFirstValue(value).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 75;
    }
}
