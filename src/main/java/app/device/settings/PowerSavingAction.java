/*
 * Turns the power saving mode on or off with a dedicated PowerSavingPush under type 0x3c and
 * reports whether the device accepted it. create stores the flag, and onParserResultData keeps the
 * CommonBoolPull reply that getResult reads.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 省电模式
 */
public class PowerSavingAction extends BaseAction<Boolean> {

    private boolean open;

    private DeviceCommon.CommonBoolPull pullResult;

    private PowerSavingAction() {}

    public static PowerSavingAction create(boolean open) {
        PowerSavingAction action = new PowerSavingAction();
        action.open = open;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // True only for a parsed reply whose isSuc flag is set.
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        // A parse failure throws before the assignment, so the earlier reply, or null, remains.
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x3c;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        Settings.PowerSavingPush push = Settings.PowerSavingPush.newBuilder()
                .setOpen(open).build();
        return push.toByteArray();
    }
}
