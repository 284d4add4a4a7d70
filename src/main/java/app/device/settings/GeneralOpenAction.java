/*
 * Sends one on/off value through the common settings message under type 0x43 and reports whether
 * the device confirmed it. The flag from create becomes the open field of a CommonSettingsPush,
 * and the parsed CommonBoolPull reply drives getResult.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 通用开关设置（温度单位）
 */
public class GeneralOpenAction extends BaseAction<Boolean> {
    private boolean open;
    private DeviceCommon.CommonBoolPull pullResult;

    private GeneralOpenAction(){}

    public static GeneralOpenAction create(boolean open){
        GeneralOpenAction action = new GeneralOpenAction();
        action.open = open;
        return action;
    }

    @Override
    protected Boolean getResult() {
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        // Replaces any earlier reply; if the bytes don't parse it throws and the old reply stays.
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        DeviceCommon.CommonSettingsPush push = DeviceCommon.CommonSettingsPush.newBuilder()
                .setOpen(open).build();
        return push.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
         return 0x43;  //表示温度单位动作
    }
}
