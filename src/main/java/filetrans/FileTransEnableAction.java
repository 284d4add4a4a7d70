package filetrans;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 判断当前是否允许文件传输: whether the watch takes a file transfer now; the transfer asks it once
 * its packages are in, and the watch answers isSuc.
 */
public class FileTransEnableAction extends BaseAction<Boolean> {

    private CommonBoolPull result;

    private FileTransEnableAction() {
    }

    public static FileTransEnableAction create() {
        return new FileTransEnableAction();
    }

    @Override
    protected Boolean getResult() {
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return CommonSettingsPush.getDefaultInstance().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 103;
    }
}
