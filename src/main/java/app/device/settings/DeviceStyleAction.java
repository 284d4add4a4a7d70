/*
 * Sends the chosen device style number to the watch and reports whether it was accepted. create
 * keeps the int, onProtoBufMsgData puts it in a DeviceStylePush under type 0x48, and getResult
 * reads the isSuc flag of the CommonBoolPull parsed in onParserResultData.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 *  设备风格设置
 */
public class DeviceStyleAction extends BaseAction<Boolean> {

    private int style;

    private DeviceCommon.CommonBoolPull pullResult;

    private DeviceStyleAction() {}

    public static DeviceStyleAction create(int style) {
        DeviceStyleAction action = new DeviceStyleAction();
        action.style = style;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // False both when no reply has been parsed and when the reply reports failure.
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x48;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        Settings.DeviceStylePush push = Settings.DeviceStylePush.newBuilder()
                .setStyle(style).build();
        return push.toByteArray();
    }
}
