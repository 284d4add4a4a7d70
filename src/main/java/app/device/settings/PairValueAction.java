/*
 * Sends two integers in the generic settings message, with the open flag forced on, and reports
 * whether the device acknowledged them. create overwrites both default values. getResult stays
 * false until onParserResultData has stored a reply with its success flag set.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;

import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class PairValueAction extends BaseAction<Boolean> {

    private PairValueAction() {}

    public static PairValueAction create(int firstV, int secondV) {
        PairValueAction action = new PairValueAction();
        action.firstV = firstV;
        action.secondV = secondV;
        return action;
    }

    private DeviceCommon.CommonBoolPull reply;
    /**
     * The zero initialisers are replaced in create, which is the only way to get an instance since
     * the constructor is private.
     */
    private int firstV = 0, secondV = 0;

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

        // open is always true, so this action cannot switch the setting off. firstV goes to
        // firstValue and secondV to secondValue.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).setFirstValue(firstV).setSecondValue(secondV).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // VirtualRabbitAction sends under this same identifier, with a dedicated message whose
        // enable flag is also always true.
        return 37;
    }
}
