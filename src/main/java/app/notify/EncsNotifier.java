/*
 * Relays SMS, call and app notifications to a connected BLE watch, choosing the delivery route by
 * watch model. SMS and ringing calls become ENCSNotification objects that are re-broadcast on
 * notifyAction within this app. The notify receiver then routes each one: it hands the
 * notification to BLEManager, or it assigns a uid from SequenceCounter, keeps event-0
 * notifications in notifyMap and sends an 8-byte event packet. handleAttributeRequest later reads
 * notifyMap to answer the watch's request for that uid's title, text and other fields.
 * setPackagePrefix must come before initService, and initService before release.
 */
package app.notify;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.encs.NotificationService;
import cn.zalvelio.www.ble.encs.entity.ENCSNotification;
import app.util2.ByteUtils;
import cn.zalvelio.www.ble.util.BytePacker;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.mqtt.R;

import app.action.ActionRequestImpl;
import app.contact.CallStateMonitor;
import contacts.ContactStore;
import app.file.WatchCommands;

import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ENCS消息通知管理器
 */
public class EncsNotifier {
    private final byte typeIncoming;
    private final byte typeMessage;
    private final byte typeOther;
    public static String notifyAction = "com.zalvelio.www.ACTION_ENCS_NOTIFY";
    private static EncsNotifier instance = null;
    private BroadcastReceiver notifyReceiver;
    private Handler periodicHandler;
    /**
     * Time of the last call event that carried a number; dialReceiver drops number-less events
     * that follow it within 4 s.
     */
    private long lastCallTime = 0L;
    /**
     * Debounces call-state broadcasts. An event with a number is handled at once and cancels
     * anything pending. A number-less event is handled 300 ms later, and only if more than 4000 ms
     * have passed since the last numbered event. Example: a numbered ring at t=0 is sent at once;
     * an empty event at t=2 s is dropped; one at t=5 s runs at t=5.3 s unless a later event
     * cancels it.
     */
    private BroadcastReceiver dialReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            EZLog.d("lyq ENCS Dial onReceive action:" + intent.getAction());
            if ("call_in_dial".equals(intent.getAction())) {
                // dialHandler is only created in initService, so events before that are ignored.
                if (dialHandler == null) {
                    return;
                }
                String incomingNumber = intent.getStringExtra("call_number"); //来电号码

                EZLog.d("lyq ENCS Dial ACTION_PHONE_STATE_CHANGED,........ incoming_number :" + incomingNumber);
                if (!TextUtils.isEmpty(incomingNumber)) {
                    lastCallTime = System.currentTimeMillis();
                    dialHandler.removeCallbacksAndMessages(null);
                    handleCallState(context, intent);
                } else {
                    if (System.currentTimeMillis() - lastCallTime > 4000) {
                        dialHandler.removeCallbacksAndMessages(null);
                        dialHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handleCallState(context, intent);
                            }
                        },300);
                    }
                }
            }
        }
    };
    private Handler dialHandler;
    private ContactLoaderReceiver contactLoaderReceiver;
    /**
     * Notifications already announced to the watch, keyed by their uid as a decimal string, so
     * handleAttributeRequest can find them by the uid the watch sends back.
     */
    private Map<String, ENCSNotification> notifyMap = new Hashtable<>();
    private final Object notifyLock = new Object();

    private EncsNotifier() {
        typeIncoming = 1;
        typeMessage = 2;
        typeOther = 3;
        // One receiver serves two actions: notifyAction, which carries an ENCSNotification built
        // by this app, and the system SMS-received broadcast.
        notifyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                EZLog.d("lyq ENCS onReceive action:" + intent.getAction());
                if (notifyAction.equals(intent.getAction())) {
                    BLEDeviceScanResult deviceScanResult = BLEManager.getInstance().getConnectedDeviceResult();
                    ENCSNotification ensNotification = intent.getParcelableExtra("ENCSNotification");
                    EZLog.d("lyq ENCS mReceiver ACTION_ENCS_NOTIFY >>>>>>>>>>>  sbn  :" + ensNotification);
                    // Ez918, Ht8xx and T8 watches get the whole notification object through
                    // BLEManager; every other model goes through the uid-based event packet path.
                    if (WatchModelUtils.isEz918Device(deviceScanResult) || WatchModelUtils.isHt8xxDevice(deviceScanResult) || WatchModelUtils.isT8Device(deviceScanResult)) {
                        forwardNotification(ensNotification);
                    } else {
                        writeNotification(ensNotification);
                    }
                } else if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
                    EZLog.d("lyq ENCS mReceiver SMS_ACTION >>>>>>>>>>>");
                    handleSms(context, intent);
                }
            }
        };
    }

    /**
     * 构建数据包，eventId + 事件标志 + categoryId + 属性个数 + uid
     */
    private byte[] buildPacket(int uid, ENCSNotification sbn) {
        // Example for uid 5, event id 0, category 4: bytes are 0, 2, 4, 1, then the uid 5 in bytes
        // 4-7 in BytePacker's int order.
        byte[] data = new byte[8];
        data[0] = ByteUtils.toByte(sbn.getEventId()); //事件ID
        data[1] = 2; //事件标志
        data[2] = sbn.getCategoryId(); //类型ID
        data[3] = 1; // 要通知进行操作的属性个数
        BytePacker.putInt(data, uid, 4);
        return data;
    }

    /**
     * Drops the singleton so the next getInstance builds a fresh one. It relies on initService
     * having registered notifyReceiver and dialReceiver, because Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered.
     */
    public static void release() {
        if (null != instance) {
            instance.unregisterReceivers();
            instance = null;
        }
    }

    private void unregisterReceivers() {
        // Pending delayed call handling and the periodic listener toggle are cancelled first, so
        // neither runs after release.
        if (null != dialHandler) dialHandler.removeCallbacksAndMessages(null);
        if (null != periodicHandler) periodicHandler.removeCallbacksAndMessages(null);
        BleServiceRegistry.getApplication().unregisterReceiver(notifyReceiver);
        BleServiceRegistry.getApplication().unregisterReceiver(dialReceiver);
        if (null != contactLoaderReceiver) {
            BleServiceRegistry.getApplication().unregisterReceiver(contactLoaderReceiver);
            contactLoaderReceiver = null;
        }
    }

    /**
     * Looks up the user-visible label of an installed package; any failure, such as an unknown
     * package name, yields a generic resource string instead of null.
     */
    private String getAppLabel(String packageName) {
        try {
            PackageManager pm = LibApplication.getInstance().getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            return info.applicationInfo.loadLabel(LibApplication.getInstance().getPackageManager()).toString();
        } catch (Exception e) {
            return LibApplication.getResString(R.string.com_gen_text349);
        }
    }

    // 错误码
    private final byte ATTR_ERR_INVALID_UID = 0x01;
    private final byte ATTR_ERR_INVALID_ATTR = 0x02;      // 无效的属性
    private final byte ATTR_ERR_NO_NOTIFY = 0x03;         // 无此通知
    private final byte ATTR_ERR_UNKNOWN = (byte) 0xff;

    /**
     * Builds the 6-byte failure reply: bytes 0-3 are 0xff, byte 4 is 6 and byte 5 is the code, so
     * ATTR_ERR_NO_NOTIFY gives ff ff ff ff 06 03.
     */
    private byte[] errorResponse(byte errorCode) {
        byte[] response = new byte[6];
        response[0] = ATTR_ERR_UNKNOWN;
        response[1] = ATTR_ERR_UNKNOWN;
        response[2] = ATTR_ERR_UNKNOWN;
        response[3] = ATTR_ERR_UNKNOWN;
        response[4] = 6;
        response[5] = errorCode;
        return response;
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first callers share one
     * object.
     */
    public static synchronized EncsNotifier getInstance() {
        if (null == instance) {
            instance = new EncsNotifier();
        }
        return instance;
    }

    /**
     * 通知属性内部类
     */
    private class NotifyAttribute {
        /**
         * Holds the attribute id the watch asked for, the size limit it sent, and the encoded
         * bytes; data stays null for an unknown id.
         */
        byte attrId;
        short maxLength;
        byte[] data;

        boolean hasData() {
            return this.data != null;
        }
    }

    /**
     * 构建通知属性
     */
    private NotifyAttribute buildAttribute(ENCSNotification sbn, byte attr, short maxLen) {
        // Encodes one attribute with String.getBytes in the platform default charset. An id
        // outside 0-5 leaves data null, and the method returns null so the caller can send the
        // invalid-attribute error.
        NotifyAttribute holder = new NotifyAttribute();
        holder.attrId = attr;
        holder.maxLength = maxLen;
        EZLog.d("ENCSNotification :" + sbn);
        EZLog.d("parseAttr >>> attr :" + attr + ",maxLen :" + maxLen);
        switch (attr) {
            case 0: // 标题
                String title = sbn.getTitle();
                holder.data = title.getBytes();
                // Over-long text is cut to maxLen/3 characters, which allows up to three bytes per
                // character; e.g. maxLen 30 keeps 10 characters. With Android's default UTF-8, a
                // byte count above maxLen means more than maxLen/3 characters, so subSequence
                // stays in range.
                if (holder.data.length > maxLen) {
                    holder.data = title.subSequence(0, maxLen / 3).toString().getBytes();
                }
                EZLog.d("parseAttr 0  title :" + title + " , titleByte :" + ByteUtils.toHexSpaced(title.getBytes()) + ", holder.data:" + ByteUtils.toHexSpaced(holder.data));
                break;
            case 1: { // 电话号码
                // The phone number is sent whole, without the maxLen cut that title and text get.
                holder.data = sbn.getPhoneNo().getBytes();
            }
            break;
            case 2: // 内容
                String text = sbn.getText();
                holder.data = text.getBytes();
                if (holder.data.length > maxLen) {
                    holder.data = text.subSequence(0, maxLen / 3).toString().getBytes();
                }
                break;
            case 3: { // 内容长度
                String msg = sbn.getText();
                String size = Integer.toString(msg.length());
                // Reports the text length in characters as a decimal string and applies the same
                // cut as attribute 2. A 40-character ASCII text with maxLen 30 exceeds 30 bytes,
                // so it reports "10".
                if (msg.getBytes().length > maxLen) {
                    size = "" + msg.subSequence(0, maxLen / 3).toString().length();
                }
                holder.data = size.getBytes();
            }
            break;
            case 4: { // 日期
                // Uses the default time zone; the result is always 15 ASCII bytes.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                String notifyTime = formatter.format(new Date(sbn.getPostTime()));
                holder.data = notifyTime.getBytes();
            }
            break;
            case 5: // 应用名称
                holder.data = sbn.getAppName().getBytes();
                break;
            default:
                break;
        }
        if (holder.hasData()) return holder;
        else return null;
    }

    /**
     * 转发通知
     */
    private void forwardNotification(ENCSNotification notification) {
        // Only notifications with event id 0 are forwarded; other event ids are not sent for these
        // watch models.
        if (notification.getEventId() == 0) {
            BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("send_notification", notification));
        }
    }

    /**
     * Disables and then re-enables the NotificationService component, using DONT_KILL_APP each
     * time. Exceptions are only printed, so the periodic timer that calls this keeps running.
     */
    private void toggleListenerService() {
        try {
            EZLog.d("ENCSManager toggleNotificationListenerService");
            PackageManager pm = BleServiceRegistry.getApplication().getPackageManager();
            pm.setComponentEnabledSetting(new ComponentName(BleServiceRegistry.getApplication(), NotificationService.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(new ComponentName(BleServiceRegistry.getApplication(), NotificationService.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCallState(Context context, Intent intent) {
        // call_state holds TelephonyManager CALL_STATE_* values. If the extra is absent it reads
        // -1, which matches no case, so nothing is sent.
        int callState = intent.getIntExtra("call_state", -1);
        String incoming_number = intent.getStringExtra("call_number");
        EZLog.d("lyq ENCSManager incoming_number  :" + incoming_number);
        // A missing number is replaced by the localized unknown-call text, and that text then
        // serves as the number, the contact lookup key and possibly the title.
        String ph = TextUtils.isEmpty(incoming_number)?LibApplication.getResString(R.string.text_unknown_call):incoming_number;
        String contactName = "";
        // Lookup failures leave contactName empty, so the number becomes the title.
        try {
            contactName = ContactStore.getInstance().getContactName(ph);
        } catch (Exception ignored) {
        }
        EZLog.d("lyq ENCSManager callState(0:IDLE 1:RINGING 2:OFFHOOK):" + callState + ",displayName:" + contactName + ",incoming_number:" + ph);
        switch (callState) {
            // Ringing goes out as category 1 through the local notifyAction broadcast, so it
            // reaches the watch by the same model-dependent route as other notifications.
            case TelephonyManager.CALL_STATE_RINGING:
                broadcastNotification(context, TextUtils.isEmpty(contactName) ? ph : contactName, LibApplication.getResString(R.string.text_call), ph, "com.google.android.dialer", System.currentTimeMillis(), 1);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
            // Off-hook and idle are reported only to Ht8xx and T8 watches, and they go straight to
            // sendCallNotification; other models get nothing for these states.
            case TelephonyManager.CALL_STATE_IDLE:
                BLEDeviceScanResult connectedDeviceResult = BLEManager.getInstance().getConnectedDeviceResult();
                if (WatchModelUtils.isHt8xxDevice(connectedDeviceResult) || WatchModelUtils.isT8Device(connectedDeviceResult))
                    sendCallNotification(TextUtils.isEmpty(contactName) ? ph : contactName, LibApplication.getResString(R.string.text_call), ph, 1);
                break;
        }
    }

    private void writeNotification(ENCSNotification notification) {
        // While the watch is not ready the notification is dropped, not queued.
        if (!BLEManager.getInstance().isDeviceReady()) {
            EZLog.d("lyq ENCS noEnable -- return --");
            return;
        }


        // Watches matched by isS6E1Type skip the packet path. For a call (category 1) they get
        // only a device status request whose result is ignored; every other notification is
        // dropped.
        if (WatchModelUtils.isS6E1Type(BLEManager.getInstance().getConnectedDeviceResult().getType())) {
            EZLog.d("ENCS writeNotification >>>>>>>>>>>S6 E1..........");
            if (notification.getCategoryId() == ByteUtils.toByte(1)) {
                WatchCommands.requestDeviceStatus(new ValueCallback2<Boolean>() {
                    @Override
                    public void onResult(int code, Boolean callCanceled) {
                        // No-op
                    }
                });
            }
            return;
        }

        // Each notification takes a fresh uid even when it is not stored. The packet sent by
        // sendEncryptData carries that uid for the watch to quote later.
        int uid = SequenceCounter.getInstance().nextId();
        // Only event id 0 is kept for attribute requests. Other events still send a packet, but
        // their uid will get the no-notification error from handleAttributeRequest.
        if (notification.getEventId() == 0) {
            notifyMap.put(String.valueOf(uid), notification);

            Iterator keyIterator = notifyMap.keySet().iterator();
            while (keyIterator.hasNext()) {
                String next = (String) keyIterator.next();
                ENCSNotification iENCSNotification = notifyMap.get(next);
            }
        }

        EZLog.d("lyq ENCS 准备往手表发送通知命令和内容 uid:" + uid + ",sbn:" + notification);
        var b = buildPacket(uid, notification);
        BLEManager.getInstance().sendEncryptData(b);

    }



    /**
     * Builds the call notification the same way as broadcastNotification, with the dialer
     * package's label as app name. Unlike ringing, it skips the notifyAction broadcast and hands
     * the notification straight to BLEManager under send_notification_done.
     */
    private void sendCallNotification(String contactName, String body, String phoneNum, int encsCallerType) {
        ENCSNotification mEncsCallNotification = new ENCSNotification();
        mEncsCallNotification.setTitle(contactName);
        // Strips +, - and spaces, e.g. "+1 23-45" becomes "12345".
        mEncsCallNotification.setPhoneNo(phoneNum.replace("+", "").replace("-", "").replace(" ", "").trim());
        mEncsCallNotification.setText(body);
        mEncsCallNotification.setAppName(getAppLabel("com.google.android.dialer"));
        mEncsCallNotification.setCategoryId(ByteUtils.toByte(encsCallerType));
        mEncsCallNotification.setPackageName("com.google.android.dialer");
        mEncsCallNotification.setPostTime(System.currentTimeMillis());
        BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("send_notification_done", mEncsCallNotification));
    }

    private void handleSms(Context context, Intent intent) {
        StringBuilder contactNumber = new StringBuilder();
        StringBuilder sms_body = new StringBuilder();
        BaseBundle bundle = intent.getExtras();
        if (null != bundle) {
            // Each pdus entry is one raw SMS part, so a long message arrives as several parts.
            Object[] object = (Object[]) bundle.get("pdus");
            SmsMessage[] message = new SmsMessage[object.length];
            for (int i = 0; i < object.length; i++) {
                message[i] = SmsMessage.createFromPdu((byte[]) object[i]);
            }
            // 号码只取第一条，内容依次拼接
            for (SmsMessage smsMessage : message) {
                String addr = smsMessage.getDisplayOriginatingAddress();
                if (contactNumber.length() == 0) {
                    contactNumber.append(addr);
                }
                sms_body.append(smsMessage.getDisplayMessageBody());
            }
        }
        // With no extras, both number and body stay empty and a blank notification is still
        // broadcast.
        String number = contactNumber.toString();
        String name = ContactStore.getInstance().getContactName(number);
        // SMS uses category 4 and an empty title when the sender is not a contact, whereas calls
        // fall back to the number as title.
        broadcastNotification(context, TextUtils.isEmpty(name) ? "" : name, sms_body.toString(),
                number, "com.android.mms", System.currentTimeMillis(), 4);
    }

    /**
     * Packs the fields into an ENCSNotification and re-broadcasts it on the current notifyAction.
     * setPackage limits delivery to this app, where notifyReceiver routes it by watch model.
     */
    private void broadcastNotification(Context context, String title, String text, String phoneNumber, String packageName, long time, int type) {

        ENCSNotification mEncsNotification = new ENCSNotification();
        mEncsNotification.setTitle(title);
        mEncsNotification.setPhoneNo(phoneNumber.replace("+", "").replace("-", "").replace(" ", "").trim());
        mEncsNotification.setText(text);
        if (!TextUtils.isEmpty(packageName)) {
            EZLog.d("lyq ENCSManager packageName:" + packageName);
        }
        mEncsNotification.setAppName(getAppLabel(packageName));
        mEncsNotification.setCategoryId(ByteUtils.toByte(type));
        mEncsNotification.setPackageName(packageName);
        mEncsNotification.setPostTime(time);
        Intent i = new Intent(notifyAction);
        i.setPackage(context.getPackageName());
        i.putExtra("ENCSNotification", mEncsNotification);
        context.sendBroadcast(i);
        EZLog.d("lyq ENCS writeSMSToDevice KEY_ENCS_NOTIFY");
    }


    /**
     * 解析手表请求的通知属性，打包成回复数据
     */
    public byte[] handleAttributeRequest(byte[] value) {
        // Request layout: bytes 0-3 are the uid, bytes 4-5 a length counting the whole request
        // including these six bytes, then entries of one attribute-id byte and a 2-byte maxLen.
        // Reply layout: uid, 2-byte total length, then for each attribute its id, a 2-byte data
        // length and the data. Any exception while parsing or packing, such as reading past the
        // array, ends in the invalid-uid error.
        EZLog.d("lyq encs 要发出的通知-notifyMap:" + notifyMap.toString() + ",从中解析出属性");
        int uid = BytePacker.getInt(value, 0);
        ENCSNotification sbn = notifyMap.get(String.valueOf(uid));
        EZLog.d("lyq encs 要发出的通知-notifyMap 取uid:" + uid + ",notify:" + sbn);
        // An unknown uid, including the uid of an event that was not stored, gets the
        // no-notification error.
        if (sbn == null) {
            return errorResponse(ATTR_ERR_NO_NOTIFY);
        }
        try {
            int p = 4;
            int len = BytePacker.getShort(value, p);
            p += 2;
            // A declared length larger than the buffer is rejected with ATTR_ERR_INVALID_UID, the
            // same code used for parse exceptions.
            if (len > value.length) return errorResponse(ATTR_ERR_INVALID_UID);
            short maxLen;
            NotifyAttribute holder;
            List<NotifyAttribute> list = new ArrayList<>();
            // Each pass consumes three bytes: the i++ on the attribute byte, the i++ after reading
            // maxLen, and the loop's own i++. With len 9 and one entry, i=6 reads attr at 6 and
            // maxLen at 7-8, then i becomes 9 and the loop ends.
            for (int i = p; i < len; i++) {
                byte attr = value[i++];
                // A trailing entry without both maxLen bytes inside len is skipped rather than
                // failed.
                if (i < len - 1) {
                    // 属性最大长度
                    maxLen = BytePacker.getShort(value, i++);
                    // An entry with attr 0 and maxLen 0 ends the list early.
                    if (attr == 0 && maxLen == 0) break;
                    holder = buildAttribute(sbn, attr, maxLen);
                    if (holder == null) {
                        // One unsupported attribute id fails the whole request, and attributes
                        // built so far are discarded.
                        return errorResponse(ATTR_ERR_INVALID_ATTR);
                    } else {
                        list.add(holder);
                    }
                }
            }
            byte[] uidBytes = new byte[4];
            byte[] pktLen = new byte[2];
            BytePacker.putInt(uidBytes, uid, 0);
            len = 6; // 4+2
            // The total is the 6 header bytes plus 3 + data length per attribute, so a 5-byte
            // title and a 15-byte date give 6 + 8 + 18 = 32.
            for (int i = 0; i < list.size(); i++) {
                holder = list.get(i);
                // 属性ID + 长度 + data
                len = len + 1 + 2 + holder.data.length;
            }
            BytePacker.putShort(pktLen, (short) len, 0);
            int notifyAttrLen = len - 6; // uid + len
            int idx = 0;
            byte[] notifyAttr = new byte[notifyAttrLen];
            for (int i = 0; i < list.size(); i++) {
                holder = list.get(i);
                int dataLen = holder.data.length;
                // Each attribute is written as its id byte, then the 2-byte data length at idx,
                // then the data, so idx advances by 3 plus the data length.
                notifyAttr[idx++] = holder.attrId;
                // 属性数据长度
                BytePacker.putShort(notifyAttr, (short) dataLen, idx);
                // 长度占 2byte
                idx = idx + 1 + 1;
                if (dataLen > 0) {
                    System.arraycopy(holder.data, 0, notifyAttr, idx, dataLen);
                    idx = idx + dataLen;
                }
            }
            // notifyAttr holds exactly len - 6 bytes, so the header and attribute copies fill
            // finalPacket exactly.
            byte[] finalPacket = new byte[len];

            System.arraycopy(uidBytes, 0, finalPacket, 0, 4);
            System.arraycopy(pktLen, 0, finalPacket, 4, 2);
            System.arraycopy(notifyAttr, 0, finalPacket, 6, notifyAttrLen);
            EZLog.d("lyq encs 解析成功 len:" + len);
            return finalPacket;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorResponse(ATTR_ERR_INVALID_UID);
    }

    /**
     * Starts call monitoring, loads contacts, schedules the periodic listener toggle and registers
     * the four receivers. The notifyAction filter is fixed at registration, so any
     * setPackagePrefix call must come first.
     */
    public void initService() {
        EZLog.d("ENCSManager initService");
        CallStateMonitor.getInstance().init(BleServiceRegistry.getApplication());
        periodicHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                toggleListenerService();
                // Reschedules itself every 30 s while the watch is ready and every 2 minutes
                // otherwise; the first run is 10 s after initService.
                sendEmptyMessageDelayed(0, BLEManager.getInstance().isDeviceReady() ? 30 * 1000L : 2 * 60 * 1000L);
            }
        };
        dialHandler = new Handler(Looper.getMainLooper());
        // 开启定时器
        periodicHandler.sendEmptyMessageDelayed(0, 10000L);
        // 广播接收
        IntentFilter smsFilter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);

        IntentFilter dialFilter = new IntentFilter("call_in_dial");

        ContactLoaderReceiver mReceiver = new ContactLoaderReceiver();
        contactLoaderReceiver = mReceiver;
        IntentFilter filterLoader = new IntentFilter();
        filterLoader.addAction("ACTION_BLE_CONTACT_LOADER_VALUE");
        ContactStore.getInstance().loadContacts();
        // From API 33 the export flag is passed to registerReceiver directly. Notify and dial stay
        // app-only, while the SMS and contact-loader receivers are exported so broadcasts from
        // outside this app reach them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BleServiceRegistry.getApplication().registerReceiver(notifyReceiver, new IntentFilter(notifyAction), Context.RECEIVER_NOT_EXPORTED);
            BleServiceRegistry.getApplication().registerReceiver(notifyReceiver, smsFilter, Context.RECEIVER_EXPORTED);
            BleServiceRegistry.getApplication().registerReceiver(dialReceiver, dialFilter, Context.RECEIVER_NOT_EXPORTED);
            BleServiceRegistry.getApplication().registerReceiver(mReceiver, filterLoader, Context.RECEIVER_EXPORTED);
        } else {
            EZLog.d("lyq ENCS registerReceiver");
            // The notify and dial actions come from this app alone (its notification listener, its
            // call state watcher): ContextCompat keeps them from other apps below API 33 too.
            ContextCompat.registerReceiver(BleServiceRegistry.getApplication(), notifyReceiver, new IntentFilter(notifyAction), ContextCompat.RECEIVER_NOT_EXPORTED);
            BleServiceRegistry.getApplication().registerReceiver(notifyReceiver, smsFilter);
            ContextCompat.registerReceiver(BleServiceRegistry.getApplication(), dialReceiver, dialFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            BleServiceRegistry.getApplication().registerReceiver(mReceiver, filterLoader);
        }
    }

    /**
     * Changes the static action shared by every instance. Receivers already registered keep the
     * old action while broadcastNotification sends on the new one, so calling this after
     * initService stops local notifications from arriving.
     */
    public EncsNotifier setPackagePrefix(String prefix){
        notifyAction = prefix + ".ACTION_ENCS_NOTIFY";
        return this;
    }

    /**
     * Reloads contacts whenever ACTION_BLE_CONTACT_LOADER_VALUE arrives, so name lookups for calls
     * and SMS see new entries.
     */
    class ContactLoaderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_BLE_CONTACT_LOADER_VALUE")) {
                ContactStore.getInstance().loadContacts();
            }
        }
    }
}
