/*
 * Sends the same index and length as HrDayListAction, also under type 8 and also decoded as
 * HRDayListPull, but inside the generic CommonSettingsPush. create fixes both numbers,
 * onProtoBufMsgData serializes them, and getResult returns the last parsed reply.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.zalvelio.protocbuf.entity.HrDay.HRDayListPull;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class HrDaySettingsListAction extends BaseAction<HRDayListPull> {

    private int index;
    private int length;

    private HRDayListPull result;

    private HrDaySettingsListAction() {
    }

    public static HrDaySettingsListAction create(int index, int length) {
        HrDaySettingsListAction action = new HrDaySettingsListAction();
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
        result = HRDayListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // index travels as firstValue and length as secondValue; the remaining slots are left
        // unset.
        CommonSettingsPush t = CommonSettingsPush.newBuilder().setFirstValue(index).setSecondValue(length).build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 8;
    }

}
