package commondata;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.CommonDataTrans.DataType;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

import java.util.List;

/**
 * 通用数据: asks the watch how many files it holds of the given data types. The types go out as
 * a bit mask in firstValue (bit n for type n); the watch answers with the count in firstValue.
 */
public class DataTypeSyncAction extends BaseAction<Integer> {

    private List<DataType> masks;
    private CommonBoolPull result;

    private DataTypeSyncAction() {
    }

    public static DataTypeSyncAction create(List<DataType> masks) {
        DataTypeSyncAction action = new DataTypeSyncAction();
        action.masks = masks;
        return action;
    }

    @Override
    protected Integer getResult() {
        return result == null ? 0 : result.getFirstValue();
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        int mask = 0;
        for (DataType type : masks) {
            mask |= 1 << type.getNumber();
        }
        return CommonSettingsPush.newBuilder().setFirstValue(mask).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 110;
    }
}
