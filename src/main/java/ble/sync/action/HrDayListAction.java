/*
 * Requests heart-rate day list data by index and length. create stores both numbers,
 * onProtoBufMsgData wraps them in an HRDayListPush sent as type 8, and onParserResultData decodes
 * the reply into an HRDayListPull for getResult.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.HrDay.HRDayListPull;
import com.zalvelio.protocbuf.entity.HrDay.HRDayListPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 心率
 *
 */
public class HrDayListAction extends BaseAction<HRDayListPull> {

    private int index;
    private int length;

    private HRDayListPull result;

    private HrDayListAction() {
    }

    public static HrDayListAction create(int index, int length) {
        HrDayListAction action = new HrDayListAction();
        action.index = index;
        action.length = length;
        return action;
    }

    @Override
    protected HRDayListPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        // An InvalidProtocolBufferException propagates to the caller and leaves result as it was,
        // which is null on a fresh action.
        result = HRDayListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        HRDayListPush t = HRDayListPush.newBuilder().setIndex(index).setLength(length).build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 8;
    }

}
