/*
 * Sends a reminder's time, text and enable flag in a dedicated message and reports whether the
 * device replied with success. create only stores the three values. onProtoBufMsgData builds the
 * message, logs it and serialises it on each call. getResult reads the reply that
 * onParserResultData keeps, and it returns false while none has parsed.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;
import com.google.protobuf.AbstractMessageLite;
import app.util2.Logger;

public class MensesReminderAction extends BaseAction<Boolean> {

    private MensesReminderAction() {}

    public static MensesReminderAction create(String time, String text, boolean isEnable) {
        MensesReminderAction action = new MensesReminderAction();
        action.time = time;
        action.text = text;
        action.enable = isEnable;
        return action;
    }

    private String time;
    private String text;
    private boolean enable;
    /**
     * Null until a reply parses, which getResult counts as failure.
     */
    private DeviceCommon.CommonBoolPull reply;

    @Override
    protected Boolean getResult() {
        if (reply != null && reply.getIsSuc()) {
            return true;
        }
        return false;
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        reply = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // The message is built first so it can be logged before it is serialised. If time or text
        // is null, the generated setter throws NullPointerException here rather than in create.
        AbstractMessageLite push=
                Settings.MensesReminderPush.newBuilder().setEnable(enable).setTime(time).setText(text).build();
        Logger.logInfo("NewMensesReminderAction   push :"+ push);
        return push.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // No other action here sends under this identifier.
        return 63;
    }
}
