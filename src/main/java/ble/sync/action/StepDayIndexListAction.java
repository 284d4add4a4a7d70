/*
 * create stores index and length, onProtoBufMsgData sends them in a StepDayListPush under type
 * 143, and onParserResultData decodes the answer into a StepDayListPull for getResult. The page,
 * range and window list actions use the same push and pull types; only the type number differs.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.StepDay.StepDayListPull;
import com.zalvelio.protocbuf.entity.StepDay.StepDayListPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

//根据索引分段同步步数汇总
public class StepDayIndexListAction extends BaseAction<StepDayListPull> {

    private int index;
    private int length;

    private StepDayListPull result;

    private StepDayIndexListAction() {
    }

    public static StepDayIndexListAction create(int index, int length) {
        StepDayIndexListAction action = new StepDayIndexListAction();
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
        result = StepDayListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // No range check is made: a length of 0 or a negative index is serialized exactly as
        // passed.
        StepDayListPush t = StepDayListPush.newBuilder().setIndex(index).setLength(length).build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 143;
    }

}
