/*
 * Sends a fixed distance and time target with enable always on and reports whether the device
 * replied with success. create builds the message once, and onProtoBufMsgData only serialises it.
 * getResult reads the reply that onParserResultData stores.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class VirtualRabbitAction extends BaseAction<Boolean> {

    private VirtualRabbitAction() {}

    public static VirtualRabbitAction create(int metre, int seconds) {
        VirtualRabbitAction action = new VirtualRabbitAction();
        // enable is always true, so this action cannot switch the feature off. Because the message
        // is built once, every onProtoBufMsgData call returns the same bytes.
        action.push = Settings.VirtualRabbitPush.newBuilder().setEnable(true).setMetres(metre).setSeconds(seconds).build();
        return action;
    }

    private Settings.VirtualRabbitPush push;
    /**
     * Null until a reply parses, so getResult returns false before then.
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

        return push.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // PairValueAction shares this identifier, sending two integers with open forced on in the
        // generic settings message.
        return 37;
    }
}
