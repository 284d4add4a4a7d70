/*
 * Selects a watch face on the device and reports whether the device accepted it. onProtoBufMsgData
 * sends a WatchFacePush under type 0x48. The reply is decoded as a WatchFacePull rather than a
 * CommonBoolPull, and its isSuc flag becomes the result of getResult.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.WatchFaceOuterClass;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 表盘
 */
public class WatchFaceAction extends BaseAction<Boolean> {

    private int faceId;
    private int fgId;
    private int bgColor;
    private int fgColor;
    private String bgImgName;

    private WatchFaceOuterClass.WatchFacePull pullResult;

    private WatchFaceAction() {}

    /**
     * Sets only the face id; fgId and both colours stay at zero and bgImgName stays null.
     */
    public static WatchFaceAction create(int faceId) {
        WatchFaceAction action = new WatchFaceAction();
        action.faceId = faceId;
        return action;
    }

    /**
     * Note the argument order: fgColor comes before bgColor, the reverse of the field order.
     */
    public static WatchFaceAction createWithColors(int faceId, int fgId, int fgColor, int bgColor, String bgImgName) {
        WatchFaceAction action = new WatchFaceAction();
        action.faceId = faceId;
        action.fgId = fgId;
        action.fgColor = fgColor;
        action.bgColor = bgColor;
        action.bgImgName = bgImgName;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // False before a reply has been parsed.
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        this.pullResult = WatchFaceOuterClass.WatchFacePull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x48;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        WatchFaceOuterClass.WatchFacePush push;
        // 表盘 0 需要附带前景、颜色和背景图
        if (faceId == 0)
            push = WatchFaceOuterClass.WatchFacePush.newBuilder()
                .setFaceIdValue(faceId)
                    .setFgIdValue(fgId)
                    .setBgColor(bgColor)
                    .setFgColor(fgColor)
                    .setBgImgName(bgImgName)
                    .build();
        else {
            // Any other face id sends the id alone, so values passed to createWithColors are
            // dropped for it.
            push = WatchFaceOuterClass.WatchFacePush.newBuilder()
                    .setFaceIdValue(faceId)
                    .build();
        }

        return push.toByteArray();
    }
}
