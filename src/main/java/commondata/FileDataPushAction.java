package commondata;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.CommonDataTrans.CommonDataFileDataPull;
import com.zalvelio.protocbuf.entity.CommonDataTrans.CommonDataFileDataPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 通用数据文件内容: asks for one package of a watch file (name, package size and index); the
 * watch answers with the package index and its bytes.
 */
public class FileDataPushAction extends BaseAction<CommonDataFileDataPull> {

    private CommonDataFileDataPush push;
    private CommonDataFileDataPull result;

    private FileDataPushAction() {
    }

    public static FileDataPushAction create(CommonDataFileDataPush push) {
        FileDataPushAction action = new FileDataPushAction();
        action.push = push;
        return action;
    }

    @Override
    protected CommonDataFileDataPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = CommonDataFileDataPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return push.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 112;
    }
}
