/*
 * Builds a lap setting in a dedicated lap message and reports whether the device acknowledged it.
 * create builds and stores the message once, and onProtoBufMsgData only serialises it. getResult
 * reads the reply that onParserResultData keeps.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class SetLapAction extends BaseAction<Boolean> {

    private DeviceCommon.CommonBoolPull reply;
    /**
     * Built in create and never changed afterwards, so every onProtoBufMsgData call returns the
     * same bytes.
     */
    private Settings.SetLapPush push;

    private SetLapAction() {}

    public static SetLapAction create(boolean isMetre, int metreOrSeconds, boolean isEnable) {
        // type 0: lap by distance, type 1: lap by duration
        Settings.SetLapPush.Builder builder = Settings.SetLapPush.newBuilder().setEnable(isEnable).setType(isMetre ? 0 : 1);
        // Only the field that matches the type is set. (true, 1000, true) gives enable true, type
        // 0 and metre 1000 with duration unset, while (false, 300, false) gives type 1 and
        // duration 300.
        if (isMetre) builder.setMetre(metreOrSeconds);
        else builder.setDuration(metreOrSeconds);

        SetLapAction action = new SetLapAction();
        action.push = builder.build();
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

        return push.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // CommonLapAction shares this identifier and encodes the same choice in the generic
        // fields.
        return 41;
    }
}
