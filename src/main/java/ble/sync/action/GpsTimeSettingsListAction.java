/*
 * Sends index and length as firstValue and secondValue of a CommonSettingsPush under type 4, the
 * same type as GpsTimeListAction, and decodes the reply into a GPSTimeListPull. create is the only
 * way to make an instance, and nothing else assigns the two numbers afterwards.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeListPull;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * GPS列表获取
 */
public class GpsTimeSettingsListAction extends BaseAction<GPSTimeListPull> {

    private int index;
    private int length;

    private GPSTimeListPull result;

    private GpsTimeSettingsListAction() {
    }

    public static GpsTimeSettingsListAction create(int index, int length) {
        GpsTimeSettingsListAction action = new GpsTimeSettingsListAction();
        action.index = index;
        action.length = length;
        return action;
    }

    @Override
    protected GPSTimeListPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = GPSTimeListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Only the first two slots are set; the text and third value stay at their protobuf
        // defaults and are not written.
        CommonSettingsPush t = CommonSettingsPush.newBuilder().setFirstValue(index).setSecondValue(length).build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 4;
    }
}
