/*
 * Sends a prebuilt DeviceSportUIStylePush under message type 0x4f. It answers with a Boolean taken
 * from the device's CommonBoolPull reply, which is false when no reply was parsed or isSuc is
 * false.
 */
package uistyle;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceUiSettings;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 设备配置-页面风格: each sport's data pages and their styles, sent as given.
 */
public class DeviceSportUiStyleAction extends BaseAction<Boolean> {

    private DeviceCommon.CommonBoolPull pullResult;
    private DeviceUiSettings.DeviceSportUIStylePush push;

    private DeviceSportUiStyleAction() {}

    /**
     * Stores the push reference only; it is serialized later in onProtoBufMsgData.
     */
    public static DeviceSportUiStyleAction create(DeviceUiSettings.DeviceSportUIStylePush push) {
        DeviceSportUiStyleAction action = new DeviceSportUiStyleAction();
        action.push = push;
        return action;
    }

    @Override
    protected Boolean getResult() {
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        // A reply that is not a valid CommonBoolPull throws here, so pullResult keeps its earlier
        // value, which is null on the first exchange.
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x4f;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return push.toByteArray();
    }
}
