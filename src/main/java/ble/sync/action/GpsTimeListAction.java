/*
 * Requests the GPS time list for a given index and length. create fixes both numbers,
 * onProtoBufMsgData sends them in a GPSTimeListPush under type 4, and onParserResultData decodes
 * the reply into a GPSTimeListPull for getResult.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeListPull;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeListPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * GPS列表获取
 */
public class GpsTimeListAction extends BaseAction<GPSTimeListPull> {

    private int index;
    private int length;

    private GPSTimeListPull result;

    private GpsTimeListAction() {
    }

    public static GpsTimeListAction create(int index, int length) {
        GpsTimeListAction action = new GpsTimeListAction();
        action.index = index;
        action.length = length;
        return action;
    }

    @Override
    protected GPSTimeListPull getResult() {
        return result;
    }

    /**
     * result is null until this parse succeeds, and a failed parse leaves it untouched.
     */
    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = GPSTimeListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Neither value is range-checked; a negative index or length is serialized as given.
        GPSTimeListPush t = GPSTimeListPush.newBuilder().setIndex(index).setLength(length).build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 4;
    }
}
