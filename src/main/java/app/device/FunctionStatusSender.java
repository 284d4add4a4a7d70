/*
 * Turns notification settings and content into write frames, and turns the watch's 20-byte status
 * replies back into a SocialFunctionStatus. onSocialRemindRead sends a fixed request, and
 * onSocialRemindSet sends a table frame built by buildStatusBytes. The reply arrives through
 * onRawReceived, which stores the listener that onRawNotify reports to. For message pushes,
 * collectPackets fills in duration and delay from AppContext and picks a PacketBuilder method, and
 * onMessagePush writes the frames in list order.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.BleCallback;
import app.ble.callback.ReminderCallbackListener;
import listener.ResponseListener;
import app.context.AppContext;
import app.settings.AppSettings;
import app.util.PacketBuilder;
import app.ble.BleUuids;
import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.EFunctionStatus;
import device.data.SocialFunctionStatus;
import app.entity.ContentPhoneSetting;
import app.entity.ContentSetting;
import app.entity.ContentSmsSetting;
import app.entity.ContentSocailSetting;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Reads and writes the per-app notification toggle table and sends
 * notification content to the watch.
 *
 * <p>{@link #onMessagePush(com.inuker.bluetooth.library.BluetoothClient, String, BleCallback, ContentSetting)}
 * builds the frames for a phone, SMS or social message and writes at
 * most {@code getDuration()} of them.
 *
 * <p>Responses are parsed into a {@link SocialFunctionStatus}, passed
 * to the listener and saved to {@link AppSettings}.
 */
public class FunctionStatusSender extends WatchCommandHandler {
    ReminderCallbackListener statusListener;//Monitor the current refresh status of the bracelet notifications function button
    /**
     * Sent as byte 1 of every toggle-table frame.
     */
    byte version = 0x01;


    private List<byte[]> collectPackets(ContentSetting setting) throws UnsupportedEncodingException {
        List<byte[]> packets = null;
        // Duration and delay come from AppContext and overwrite whatever the setting held.
        // onMessagePush then uses duration as the frame limit.
        int duration = AppContext.getInstance(context).getDuration();
        int delay = AppContext.getInstance(context).getDelay();
        setting.setDuration(duration);
        setting.setDelay(delay);
        switch (setting.getMsgType()) {
            case SMS:
                ContentSmsSetting msgSetting = (ContentSmsSetting) setting;
                // A zero delay selects the standard frames, and any other delay selects the
                // alternate builder. The PHONE case follows the same rule.
                if (delay == 0) {
                    packets = PacketBuilder.buildSmsPackets(msgSetting);
                } else {
                    packets = PacketBuilder.buildSmsAltPackets(msgSetting);
                }
                break;
            case PHONE:
                ContentPhoneSetting phoneSetting = (ContentPhoneSetting) setting;
                if (delay == 0) {
                    packets = PacketBuilder.buildPhonePackets(phoneSetting);
                } else {
                    packets = PacketBuilder.buildPhoneAltPackets(phoneSetting);
                }
                break;
            // Every message type other than SMS and PHONE is cast to ContentSocailSetting. A
            // setting of another class throws ClassCastException, which onMessagePush catches, so
            // nothing is sent. Social frames do not depend on delay.
            default:
                ContentSocailSetting socailSetting = (ContentSocailSetting) setting;
                packets = PacketBuilder.buildSocialPackets(socailSetting);
                break;
        }
        return packets;
    }

    /**
     * Builds a 20-byte frame: 0xAD, startVal, then one status byte for each of the 18 apps, in the
     * same order that parseStatus reads them from offsets 2 to 19.
     */
    private byte[] buildStatusBytes(SocialFunctionStatus status, byte startVal) {
        byte[] datas = {(byte) 0xad, startVal, statusToByte(status.getPhone()), statusToByte(status.getMsg()), statusToByte(status.getWechat())
                , statusToByte(status.getQq()), statusToByte(status.getSina()), statusToByte(status.getFacebook())
                , statusToByte(status.getTwitter()), statusToByte(status.getFlickr()), statusToByte(status.getLinkedin())
                , statusToByte(status.getWhatsapp()), statusToByte(status.getLine()), statusToByte(status.getInstagram())
                , statusToByte(status.getSnapchat()), statusToByte(status.getSkype()), statusToByte(status.getGmail())
                , statusToByte(status.getCall()), statusToByte(status.getTelegram()), statusToByte(status.getOther())};
        return datas;
    }

    private SocialFunctionStatus parseStatus(byte[] data) {
        SocialFunctionStatus status = new SocialFunctionStatus();
        if (data.length < 20)
            return status;
        // Byte 19 carries both the "other" toggle and a flag. Any value that is nonzero after
        // shifting right by 4, such as 0x10 or any negative byte, rejects the frame, so only 0 to
        // 15 pass.
        byte flag = data[19];
        if (flag >> 4 != 0) {
            return status;
        }
        byte data2 = data[2];//Phone/incoming call reminder
        byte data3 = data[3];//SMS message reminder
        byte data4 = data[4];//WeChat
        byte data5 = data[5];//qq
        byte data6 = data[6];//Sina Weibo
        byte data7 = data[7];//facebook
        byte data8 = data[8];//twitter
        byte data9 = data[9];//flickr
        byte data10 = data[10];//LinkedIn
        byte data11 = data[11];//whats app
        byte data12 = data[12];//line
        byte data13 = data[13];//Instagram
        byte data14 = data[14];//Snapchat
        byte data15 = data[15];//skype
        byte data16 = data[16];//gmail
        byte data17 = data[17];//Call reminder
        byte data18 = data[18];//Telegram
        byte data19 = data[19];//other

        // Phone and SMS treat every value except 1 as closed, even 0. The remaining apps map 0 to
        // UNSUPPORT through byteToStatus.
        if (data2 == 1) {
            status.setPhone(EFunctionStatus.SUPPORT_OPEN);
        } else {
            status.setPhone(EFunctionStatus.SUPPORT_CLOSE);
        }
        status.setMsg(data3 == 1 ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        status.setWechat(byteToStatus(data4));
        status.setQq(byteToStatus(data5));
        status.setSina(byteToStatus(data6));
        status.setFacebook(byteToStatus(data7));
        status.setTwitter(byteToStatus(data8));
        status.setFlickr(byteToStatus(data9));
        status.setLinkedin(byteToStatus(data10));
        status.setWhatsapp(byteToStatus(data11));
        status.setLine(byteToStatus(data12));
        status.setInstagram(byteToStatus(data13));
        status.setSnapchat(byteToStatus(data14));
        status.setSkype(byteToStatus(data15));
        status.setGmail(byteToStatus(data16));
        status.setCall(byteToStatus(data17));
        status.setTelegram(byteToStatus(data18));
        status.setOther(byteToStatus(data19));
        return status;
    }

    /**
     * UNSUPPORT becomes 0, SUPPORT and SUPPORT_OPEN both become 1, and SUPPORT_CLOSE becomes 2.
     * Any other constant leaves 0.
     */
    private byte statusToByte(EFunctionStatus data) {
        byte b = 0;
        switch (data) {
            case UNSUPPORT:
                b = 0;
                break;
            case SUPPORT:
            case SUPPORT_OPEN:
                b = 1;
                break;
            case SUPPORT_CLOSE:
                b = 2;
                break;
        }
        return b;
    }


    /**
     * Inverse of statusToByte, except that 1 always becomes SUPPORT_OPEN, so SUPPORT does not
     * survive a write-and-read round trip. Values outside 0 to 2 give UNSUPPORT.
     */
    private EFunctionStatus byteToStatus(byte data) {
        EFunctionStatus status = EFunctionStatus.UNSUPPORT;
        switch (data) {
            case 0:
                status = EFunctionStatus.UNSUPPORT;
                break;
            case 1:
                status = EFunctionStatus.SUPPORT_OPEN;
                break;
            case 2:
                status = EFunctionStatus.SUPPORT_CLOSE;
                break;
            default:
                status = EFunctionStatus.UNSUPPORT;
                break;
        }
        return status;
    }


    @Override
    public void onSocialRemindRead(BluetoothClient ble, String mac, BleCallback bleBleCallback) {
        super.onSocialRemindRead(ble, mac, bleBleCallback);
        // The base call runs first, and then a fixed request frame asks the watch for its current
        // toggle table.
        super.writeAction(BleUuids.socialStatusRequest, ble, mac, bleBleCallback);
    }

    @Override
    public void onSocialRemindSet(BluetoothClient ble, String mac, BleCallback bleBleCallback, SocialFunctionStatus socialFunctionStatus) {
        super.onSocialRemindSet(ble, mac, bleBleCallback, socialFunctionStatus);
        super.writeAction(buildStatusBytes(socialFunctionStatus, this.version), ble, mac, bleBleCallback);
    }


    @Override
    public void onMessagePush(BluetoothClient ble, String mac, BleCallback bleBleCallback, ContentSetting contentSetting) {
        super.onMessagePush(ble, mac, bleBleCallback, contentSetting);

        List<byte[]> buffers = null;
        try {
            // Any exception while building frames, including an unsupported encoding, is printed
            // and leaves buffers null, so nothing is written.
            buffers = collectPackets(contentSetting);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (buffers != null && !buffers.isEmpty()) {
            // collectPackets copied duration from AppContext, so it caps the frames written. With
            // 5 frames and duration 3, frames 0 to 2 are sent. A duration of 0 or less sends none.
            int duration = contentSetting.getDuration();
            for (int i = 0; i < buffers.size(); i++) {
                if (i < duration) {
                    super.writeAction(buffers.get(i), ble, mac, bleBleCallback);
                }
            }
        }
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener listener) {
        // Must run before onRawNotify, which reports through this listener.
        this.statusListener = (ReminderCallbackListener) listener;
        this.onRawNotify(data);
    }

    @Override
    public void onRawNotify(byte[] data) {
        // Short or rejected frames still yield a default status, which is reported but not saved,
        // so the stored table is kept. statusListener is only set in onRawReceived.
        SocialFunctionStatus status = parseStatus(data);

        statusListener.onReminder(status);
        // Repeats parseStatus's length and flag tests, so only an accepted frame is saved.
        if (data.length >= 20 && data[19] >> 4 == 0) {
            AppSettings.getInstance(context).saveSocialFunctionStatus(status);
        }

    }
}
