/*
 * Sends the same GPSTimeDetailPush under the same type 5 as GpsTimeDetailAction, built from the
 * GPSTimeInfo, index and length given to create. The reply is decoded as GPSTimeDetailShortPull
 * instead. Only the parser differs, so the caller picks this class or the other by the reply
 * layout it expects.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeDetailPush;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeDetailShortPull;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeInfo;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * GPS
 *
 */
public class GpsTimeDetailShortAction extends BaseAction<GPSTimeDetailShortPull> {

    private int index;
    private GPSTimeInfo info;
    private int length = 5;

    private GPSTimeDetailShortPull result;

    private GpsTimeDetailShortAction() {
    }

    public static GpsTimeDetailShortAction create(GPSTimeInfo info, int index, int length) {
        GpsTimeDetailShortAction action = new GpsTimeDetailShortAction();
        action.info = info;
        action.index = index;
        action.length = length;
        return action;
    }

    @Override
    protected GPSTimeDetailShortPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = GPSTimeDetailShortPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Only the time and time zone are read from info; no other field of it is sent.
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
