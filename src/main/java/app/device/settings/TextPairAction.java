/*
 * Sends two strings and an on/off flag in the generic settings message and reports whether the
 * device replied with success. create stores the three values, and onProtoBufMsgData builds the
 * message from them on each call. getResult stays false until onParserResultData has stored a
 * reply with its success flag set.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class TextPairAction extends BaseAction<Boolean> {

    /**
     * Null until a reply parses, so getResult returns false before then.
     */
    private DeviceCommon.CommonBoolPull reply;
    private String firstText;
    private String secondText;
    private boolean open;

    private TextPairAction() {}

    public static TextPairAction create(String firstText, String secondText, boolean open) {
        TextPairAction action = new TextPairAction();
        action.firstText = firstText;
        action.secondText = secondText;
        action.open = open;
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

        // firstText and secondText fill the two generic text fields. If either is null, the
        // protobuf setter throws NullPointerException at this point rather than in create.
        return DeviceCommon.CommonSettingsPush.newBuilder()
                .setOpen(open)
                .setFirstText(firstText)
                .setSecondText(secondText)
                .build()
                .toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // DoNotDisturbAction shares this identifier and carries its two strings and flag in a
        // dedicated message.
        return 33;
    }
}
