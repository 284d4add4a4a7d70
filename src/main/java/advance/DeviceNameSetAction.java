/*
 * Sends a device-name push to the watch as a BaseAction and reports whether the watch accepted it:
 * create stores the push, onProtoBufMsgData serializes it under message type 0x55, and
 * onParserResultData parses the reply that getResult reads.
 */
package advance;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.AdvanceSettings;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 设置设备自定义名称, sent as given.
 */
public class DeviceNameSetAction extends BaseAction<Boolean> {

    private DeviceCommon.CommonBoolPull pullResult;
    private AdvanceSettings.ChangeDeviceNamePush push;

    private DeviceNameSetAction() {}

    /**
     * The only way to build one, as the constructor is private; push must not be null, because
     * onProtoBufMsgData calls toByteArray on it.
     */
    public static DeviceNameSetAction create(AdvanceSettings.ChangeDeviceNamePush push) {
        DeviceNameSetAction action = new DeviceNameSetAction();
        action.push = push;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // False until a reply has been parsed, and false when the parsed reply's isSuc is false.
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        // On malformed bytes parseFrom throws before the assignment, so any earlier pullResult
        // stays in place.
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x55;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return push.toByteArray();
    }
}
