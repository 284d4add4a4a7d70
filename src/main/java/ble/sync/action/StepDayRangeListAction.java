/*
 * Handles requests and replies exactly like StepDayPageListAction, sending index and length in a
 * StepDayListPush and decoding a StepDayListPull reply, except that the message is tagged 118.
 * create fixes both numbers, and onParserResultData stores the decoded reply that getResult
 * returns.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.StepDay.StepDayListPull;
import com.zalvelio.protocbuf.entity.StepDay.StepDayListPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 步数
 */
public class StepDayRangeListAction extends BaseAction<StepDayListPull> {

    private int index;
    private int length;

    private StepDayListPull result;

    private StepDayRangeListAction() {
    }

    public static StepDayRangeListAction create(int index, int length) {
        StepDayRangeListAction action = new StepDayRangeListAction();
        action.index = index;
        action.length = length;
        return action;
    }

    @Override
    protected StepDayListPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        // On InvalidProtocolBufferException the assignment never happens, so result keeps its
        // prior value, null if no earlier parse succeeded.
        result = StepDayListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        StepDayListPush t = StepDayListPush.newBuilder().setIndex(index).setLength(length).build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 118;
    }

}
