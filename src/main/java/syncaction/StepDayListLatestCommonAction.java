/*
 * Carries index and length as firstValue and secondValue of a CommonSettingsPush under type 2, and
 * decodes the reply as StepDayListPull. create fixes both numbers, and onParserResultData stores
 * the decoded reply that getResult returns, which is null until a parse succeeds.
 */
package syncaction;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.zalvelio.protocbuf.entity.StepDay.StepDayListPull;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 步数
 */
public class StepDayListLatestCommonAction extends BaseAction<StepDayListPull> {

    private int index;
    private int length;

    private StepDayListPull result;

    private StepDayListLatestCommonAction() {
    }

    public static StepDayListLatestCommonAction create(int index, int length) {
        StepDayListLatestCommonAction action = new StepDayListLatestCommonAction();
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
        // A failed parse throws before the assignment, so result keeps whatever it held.
        result = StepDayListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // The text and third-value slots stay unset, so only these two numbers reach the
        // serialized bytes.
        CommonSettingsPush t = CommonSettingsPush.newBuilder().setFirstValue(index).setSecondValue(length).build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 2;
    }
}
