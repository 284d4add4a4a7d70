/*
 * Uses the same request body as StepDayDetailAction, a StepDayDetailPush holding index, length and
 * the full StepDayInfo, but sends it under type 3; replies are decoded as StepDayDetailPull.
 * create is the only factory and sets all three inputs, and onParserResultData fills result, which
 * getResult returns.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.StepDay.StepDayDetailPull;
import com.zalvelio.protocbuf.entity.StepDay.StepDayDetailPush;
import com.zalvelio.protocbuf.entity.StepDay.StepDayInfo;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 步数
 */
public class StepDayDetailSyncAction extends BaseAction<StepDayDetailPull> {

    private int index;
    private StepDayInfo info;
    private int length = 180;

    private StepDayDetailPull result;

    private StepDayDetailSyncAction() {
    }

    public static StepDayDetailSyncAction create(StepDayInfo info, int index, int length) {
        StepDayDetailSyncAction action = new StepDayDetailSyncAction();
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
        // The info is embedded whole rather than copied field by field, so every field it holds
        // goes out; a null info throws here.
        StepDayDetailPush t = StepDayDetailPush.newBuilder().setIndex(index).setLength(length).setInfo(info).build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 3;
    }
}
