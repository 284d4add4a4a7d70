/*
 * Sets the first numeric value of the common settings on the device and reports the outcome.
 * create stores the int, onProtoBufMsgData sends it as the firstValue of a CommonSettingsPush
 * under type 0x3d, and getResult reads the isSuc flag of the CommonBoolPull from
 * onParserResultData.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 设置通用设置中的第一个数值
 */
public class FirstValueSettingAction extends BaseAction<Boolean> {

    private int firstValue;

    private DeviceCommon.CommonBoolPull pullResult;

    private FirstValueSettingAction() {}

    public static FirstValueSettingAction create(int firstValue) {
        FirstValueSettingAction action = new FirstValueSettingAction();
        action.firstValue = firstValue;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // Returns false while pullResult is still null, which is the case before any reply has
        // been parsed.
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
        DeviceCommon.CommonSettingsPush push = DeviceCommon.CommonSettingsPush.newBuilder()
                .setFirstValue(firstValue).build();
        return push.toByteArray();
    }
}
