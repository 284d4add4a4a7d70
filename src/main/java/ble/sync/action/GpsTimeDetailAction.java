/*
 * Requests GPS time detail. create captures a GPSTimeInfo plus index and length. onProtoBufMsgData
 * copies index, length and the info's time and time zone into a GPSTimeDetailPush, and
 * onProtoBufMsgType tags it 5. onParserResultData decodes the reply into a GPSTimeDetailPull,
 * which getResult returns.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeDetailPull;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeDetailPush;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeInfo;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * GPS
 */
public class GpsTimeDetailAction extends BaseAction<GPSTimeDetailPull> {

    private int index;
    private GPSTimeInfo info;
    private int length = 5;

    private GPSTimeDetailPull result;

    private GpsTimeDetailAction() {
    }

    public static GpsTimeDetailAction create(GPSTimeInfo info, int index, int length) {
        GpsTimeDetailAction action = new GpsTimeDetailAction();
        action.info = info;
        action.index = index;
        action.length = length;
        return action;
    }

    @Override
    protected GPSTimeDetailPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = GPSTimeDetailPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // info is dereferenced here rather than in create, so a null info fails with
        // NullPointerException only when the payload is built.
        GPSTimeDetailPush t = GPSTimeDetailPush.newBuilder().setIndex(index).setLength(length)
                .setTime(info.getTime())
                .setTimeZone(info.getTimeZone())
                .build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 5;
    }

}
