/*
 * Requests step detail for one day. create stores a StepDayInfo with index and length.
 * onProtoBufMsgData embeds the whole info in a StepDayDetailPush beside index and length, and
 * onProtoBufMsgType tags it 144. The reply is decoded as StepDayDetailPull into result for
 * getResult.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.StepDay.StepDayDetailPull;
import com.zalvelio.protocbuf.entity.StepDay.StepDayDetailPush;
import com.zalvelio.protocbuf.entity.StepDay.StepDayInfo;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 步数
 *
 */
public class StepDayDetailAction extends BaseAction<StepDayDetailPull> {

    private int index;
    private StepDayInfo info;
    private int length = 180;

    private StepDayDetailPull result;

    private StepDayDetailAction() {
    }

    public static StepDayDetailAction create(StepDayInfo info, int index, int length) {
        StepDayDetailAction action = new StepDayDetailAction();
        action.info = info;
        action.index = index;
        action.length = length;
        return action;
    }

    @Override
    protected StepDayDetailPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = StepDayDetailPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Protobuf builders reject a null message field, so a null info from create throws
        // NullPointerException here, not at creation.
        StepDayDetailPush t = StepDayDetailPush.newBuilder().setIndex(index).setLength(length).setInfo(info).build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 144;
    }


}
