/*
 * Switches automatic sport recognition on or off on the device and reports whether the device
 * accepted it. The open flag from create is encoded as an AutoSportPush under type 0x4d, and the
 * CommonBoolPull reply parsed in onParserResultData decides the Boolean from getResult.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 自动识别运动
 */
public class AutoSportAction extends BaseAction<Boolean> {

    private boolean open;

    private DeviceCommon.CommonBoolPull pullResult;

    private AutoSportAction() {}

    public static AutoSportAction create(boolean open) {
        AutoSportAction action = new AutoSportAction();
        action.open = open;
        return action;
    }

    @Override
    protected Boolean getResult() {
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        // A reply that fails to parse throws before the assignment, so pullResult keeps its
        // earlier value.
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x4d;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        Settings.AutoSportPush push = Settings.AutoSportPush.newBuilder()
                .setOpen(open).build();
        return push.toByteArray();
    }
}
