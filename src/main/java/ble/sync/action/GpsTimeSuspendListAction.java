/*
 * Requests GPS suspend-list data. create keeps a GPSTimeInfo, index and length. onProtoBufMsgData
 * copies index, length, time and time zone into a GPSTimeSupendListPush, and onProtoBufMsgType
 * tags it 7. onParserResultData decodes incoming bytes into a GPSTimeSupendListPull, which
 * getResult returns; it is null until the first successful parse.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeInfo;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeSupendListPull;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeSupendListPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * GPS
 *
 */
public class GpsTimeSuspendListAction extends BaseAction<GPSTimeSupendListPull> {

    private int index;
    private GPSTimeInfo info;
    private int length = 180;

    private GPSTimeSupendListPull result;

    private GpsTimeSuspendListAction() {
    }

    public static GpsTimeSuspendListAction create(GPSTimeInfo info, int index, int length) {
        GpsTimeSuspendListAction action = new GpsTimeSuspendListAction();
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
        // Unlike the lap actions, the type here is fixed rather than taken from create, and index
        // and length go out unchecked.
        GPSTimeSupendListPush t = GPSTimeSupendListPush.newBuilder().setIndex(index).setLength(length)
                .setTime(info.getTime())
                .setTimeZone(info.getTimeZone())
                .build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 7;
    }

}
