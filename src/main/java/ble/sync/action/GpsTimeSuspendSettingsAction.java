/*
 * Keeps GpsTimeSuspendListAction's type 7 and GPSTimeSupendListPull reply but sends the generic
 * CommonSettingsPush. create stores the info, index and length, onProtoBufMsgData spreads them
 * over the numbered slots, and onParserResultData decodes the answer for getResult.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeInfo;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeSupendListPull;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * GPS
 */
public class GpsTimeSuspendSettingsAction extends BaseAction<GPSTimeSupendListPull> {

    private int index;
    private GPSTimeInfo info;
    private int length = 180;

    private GPSTimeSupendListPull result;

    private GpsTimeSuspendSettingsAction() {
    }

    public static GpsTimeSuspendSettingsAction create(GPSTimeInfo info, int index, int length) {
        GpsTimeSuspendSettingsAction action = new GpsTimeSuspendSettingsAction();
        action.info = info;
        action.index = index;
        action.length = length;
        return action;
    }

    @Override
    protected GPSTimeSupendListPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = GPSTimeSupendListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // firstValue holds index, secondValue length, firstText the info's time and thirdValue its
        // time zone. The time and time zone are read from info only now, so a null info fails
        // here.
        CommonSettingsPush t = CommonSettingsPush.newBuilder().setFirstValue(index).setSecondValue(length)
                .setFirstText(info.getTime())
                .setThirdValue(info.getTimeZone())
                .build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 7;
    }
}
