/*
 * Builds a lap setting in the generic settings message and reports whether the device acknowledged
 * it. create builds the message once and picks the slot for the number from the isMetre flag.
 * onProtoBufMsgData only serialises that stored message. getResult reads the reply that
 * onParserResultData keeps.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class CommonLapAction extends BaseAction<Boolean> {

    /**
     * Stays null until a reply parses, and getResult treats null as failure.
     */
    private DeviceCommon.CommonBoolPull reply;
    private DeviceCommon.CommonSettingsPush push;

    private CommonLapAction() {}

    public static CommonLapAction create(boolean isMetre, int metreOrSeconds, boolean isEnable) {
        // thirdValue records which slot holds the number. For example, (true, 400, true) sets open
        // true, thirdValue 0 and firstValue 400, while (false, 90, true) sets thirdValue 1 and
        // secondValue 90.
        DeviceCommon.CommonSettingsPush.Builder builder = DeviceCommon.CommonSettingsPush.newBuilder()
                .setOpen(isEnable)
                .setThirdValue(isMetre ?0:1);
        // Only the slot named by thirdValue is set, and the other one is left unset.
        if (isMetre) builder.setFirstValue(metreOrSeconds);
        else builder.setSecondValue(metreOrSeconds);

        CommonLapAction action = new CommonLapAction();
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
        // SetLapAction uses the same type identifier but sends the same choice in its dedicated
        // lap message.
        return 41;
    }
}
