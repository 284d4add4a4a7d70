/*
 * Sets the temperature unit on the device and reports whether the change was accepted; a true flag
 * means Fahrenheit. create stores the flag, onProtoBufMsgData wraps it in a SetTempUnitPush under
 * type 0x43, and getResult reads the CommonBoolPull parsed in onParserResultData.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 温度单位设置
 */
public class TempUnitAction extends BaseAction<Boolean> {

    private boolean isFahrenheit;

    private DeviceCommon.CommonBoolPull pullResult;

    private TempUnitAction() {}

    public static TempUnitAction create(boolean isFahrenheit) {
        TempUnitAction action = new TempUnitAction();
        action.isFahrenheit = isFahrenheit;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // Returns false before any reply has been parsed, otherwise the reply's isSuc flag.
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x43;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        Settings.SetTempUnitPush push = Settings.SetTempUnitPush.newBuilder()
                .setIsFahrenheit(isFahrenheit).build();
        return push.toByteArray();
    }
}
