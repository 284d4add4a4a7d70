/*
 * Sends the auto page-turn interval to the device and turns its reply into a Boolean. create
 * stores the interval, onProtoBufMsgData encodes it as an AutoPageTurningPush under type 0x3d, and
 * onParserResultData keeps the decoded CommonBoolPull that getResult reads.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 自动翻页
 */
public class AutoPageTurnAction extends BaseAction<Boolean> {

    private int pageInterval;

    private DeviceCommon.CommonBoolPull pullResult;

    private AutoPageTurnAction() {}

    public static AutoPageTurnAction create(int pageInterval) {
        AutoPageTurnAction action = new AutoPageTurnAction();
        action.pageInterval = pageInterval;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // Gives false while no reply has been parsed, so true needs a stored reply whose isSuc
        // flag is set.
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x3d;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        Settings.AutoPageTurningPush push = Settings.AutoPageTurningPush.newBuilder()
                .setTimeInterval(pageInterval)
                .build();
        return push.toByteArray();
    }
}
