/*
 * Builds a FileCountPush with no fields set and tags it with type 40. Incoming bytes are decoded
 * into a FileCountPull, which is written to the info log and returned by getResult. The
 * constructor is private, so instances come only from create.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.FileCount.FileCountPull;
import com.zalvelio.protocbuf.entity.FileCount.FileCountPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;
import app.util2.Logger;

/**
 * 获取文件个数
 *
 */
public class FileCountAction extends BaseAction<FileCountPull> {

    private FileCountPull result;

    private FileCountAction() {
    }

    public static FileCountAction create() {
        FileCountAction action = new FileCountAction();
        return action;
    }

    @Override
    protected FileCountPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        // If parseFrom throws InvalidProtocolBufferException, the assignment is skipped and result
        // keeps its earlier value, which is null on a fresh action.
        result = FileCountPull.parseFrom(data);
        Logger.logInfo("NewGetFileCount result :" + result);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        FileCountPush t = FileCountPush.newBuilder().build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // 获取文件个数
        return 40;
    }

}
