/*
 * Sends a flag, two strings and one integer in the generic settings message and reports whether
 * the device acknowledged them. create stores all four values, and onProtoBufMsgData encodes them
 * on each call. getResult returns true only after onParserResultData has stored a reply whose
 * success flag is set.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class TextValueSettingAction  extends BaseAction<Boolean> {

    private String firstText,secondText;
    private boolean open;
    private int firstValue;
    /**
     * Null until a reply parses, which getResult treats as failure.
     */
    private DeviceCommon.CommonBoolPull reply;

    private TextValueSettingAction() {}

    public static TextValueSettingAction create(boolean open,String firstText,String secondText,int firstValue) {
        TextValueSettingAction action = new TextValueSettingAction();
        action.firstText = firstText;
        action.secondText = secondText;
        action.open = open;
        action.firstValue = firstValue;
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
       // The texts go to the text fields and the number to firstValue. A null text makes the
       // protobuf setter throw NullPointerException when this method runs.
       return  DeviceCommon.CommonSettingsPush.newBuilder()
               .setOpen(open)
               .setFirstText(firstText)
               .setSecondText(secondText)
               .setFirstValue(firstValue)
                .build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // WaterRemindAction uses this identifier as well, with a dedicated message that carries
        // two times, a flag and an interval.
        return 69;
    }
}
