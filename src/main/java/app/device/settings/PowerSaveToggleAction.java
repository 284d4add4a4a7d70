/*
 * Switches power saving on or off through the common settings message and reports the outcome. The
 * flag from create becomes the open field of a CommonSettingsPush under type 0x3c, and getResult
 * reads the isSuc flag of the CommonBoolPull parsed from the reply.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 省电单独开关
 */
public class PowerSaveToggleAction extends BaseAction<Boolean> {

    private boolean open;

    private DeviceCommon.CommonBoolPull pullResult;

    private PowerSaveToggleAction() {}

    public static PowerSaveToggleAction create(boolean open) {
        PowerSaveToggleAction action = new PowerSaveToggleAction();
        action.open = open;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // False until onParserResultData has stored a reply; after that it is the reply's isSuc
        // flag.
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x3c;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        DeviceCommon.CommonSettingsPush push = DeviceCommon.CommonSettingsPush.newBuilder()
                .setOpen(open).build();
        return push.toByteArray();
    }
}
