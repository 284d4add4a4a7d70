/*
 * Sends a caller-built SwitchSettingPush to the device under type 0x53 and reports whether the
 * device confirmed it. The message passed to create decides which switches change; this class adds
 * nothing to it and only decodes the CommonBoolPull reply for getResult.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 根据传入的push进行开关设置。
 */
public class SwitchSettingAction extends BaseAction<Boolean> {

    private Settings.SwitchSettingPush switchSetting;

    private DeviceCommon.CommonBoolPull pullResult;

    private SwitchSettingAction() {}

    public static SwitchSettingAction create(Settings.SwitchSettingPush switchSetting) {
        SwitchSettingAction action = new SwitchSettingAction();
        action.switchSetting = switchSetting;
        return action;
    }

    @Override
    protected Boolean getResult() {
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x53;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // The bytes are exactly the caller's message, so that message must not be null.
        return switchSetting.toByteArray();
    }
}
