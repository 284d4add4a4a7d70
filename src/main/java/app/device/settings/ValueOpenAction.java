/*
 * Sends an on/off flag and one integer in the generic settings message and reports whether the
 * device replied with success. create stores the pair, and onProtoBufMsgData rebuilds the message
 * from it on each call. getResult reads the reply that onParserResultData keeps.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class ValueOpenAction extends BaseAction<Boolean> {

    private int value;
    private boolean open;
    /**
     * Null until a reply parses.
     */
    private DeviceCommon.CommonBoolPull reply;

    private ValueOpenAction() {}

    public static ValueOpenAction create(boolean open,int value) {
        ValueOpenAction action = new ValueOpenAction();
        action.open = open;
        action.value = value;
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

        // The number goes in firstValue, and the other numeric and text fields stay unset.
        return DeviceCommon.CommonSettingsPush.newBuilder().setFirstValue(value).setOpen(open).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // HandOnScreenAction shares this identifier and sends the same pair in a dedicated
        // message.
        return 58;
    }
}
