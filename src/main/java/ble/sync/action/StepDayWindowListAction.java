/*
 * create stores index, length and a caller-chosen message type. onProtoBufMsgData sends index and
 * length in a StepDayListPush, and onProtoBufMsgType returns the stored type. Replies decode as
 * StepDayListPull into result for getResult.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.StepDay.StepDayListPull;
import com.zalvelio.protocbuf.entity.StepDay.StepDayListPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

//根据索引分段同步步数
public class StepDayWindowListAction extends BaseAction<StepDayListPull> {

    private int index;
    private int length;
    private int type;

    private StepDayListPull result;

    private StepDayWindowListAction() {
    }

    public static StepDayWindowListAction create(int index, int length,int type) {
        StepDayWindowListAction action = new StepDayWindowListAction();
        action.index = index;
        action.length = length;
        // Unlike the GPS lap actions, no filter is applied: any int, including 0 or a negative
        // value, becomes the message type unchanged.
        action.type=type;
        return action;
    }

    @Override
    protected StepDayListPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = StepDayListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        StepDayListPush t = StepDayListPush.newBuilder().setIndex(index).setLength(length).build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return type;
    }

}
