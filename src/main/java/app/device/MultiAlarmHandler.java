/*
 * Keeps the watch's multi-alarm list and the phone's AlarmStore in step and sends single-alarm set
 * commands. onSportDataList stores the listener, then writes a sync request whose last two bytes
 * are a checksum over the phone's alarm list, also kept in crcBytes; onAlarmSet writes one alarm
 * built by buildSetting. Replies pass through notifyResult to handleReply, which uses byte 4 to
 * tell read, set and delete replies apart. On reads, a matching checksum leaves the store as it
 * is; otherwise packets carrying alarms are buffered in dataBytes until the one whose sequence
 * number equals the total, and then the MAC's stored alarms are replaced.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.EMultiAlarmOprate;

import app.ble.BleCallback;
import app.ble.callback.ActionCallback;
import app.ble.callback.SportCallbackListener;
import app.base.WatchCommandHandler;
import app.entity.MultiAlarmData;
import app.util.AlarmStore;
import app.util.AlarmUtils;
import app.util.ByteUtils;
import app.util.WatchDateUtils;
import device.data.Alarm2Data;
import device.data.TimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 多闹钟指令处理器。
 *
 * 职责包括：
 * 1. 发送闹钟设置与同步指令；
 * 2. 解析手表返回的闹钟分包与结果；
 * 3. 把设备闹钟同步到手机本地，供页面展示使用。
 */
public class MultiAlarmHandler extends WatchCommandHandler {

	private String deviceAddress;

	/**
	 * Checksum sent by the last buildSyncRequest; handleReply compares bytes 18 and 19 of each
	 * read reply against it, so it must be set before a read reply arrives.
	 */
	private byte[] crcBytes;

	/**
	 * Op type used by onAlarmSet; it matches the set-reply type 0x01 that handleReply saves on
	 * success.
	 */
	public byte defaultType = (byte) 0x01;

	/**
	 * Matches the delete-reply type 0x00 in handleReply.
	 */
	public byte clearType = (byte) 0x00;
    /**
     * Receives alarms that encodeAlarmsData switches off; it is used without a null check, which
     * onSportDataList covers by assigning it before building the request.
     */
    SportCallbackListener listener;
	/**
	 * Read-reply packets carried across handleReply calls; they are emptied only after the final
	 * packet has been parsed and saved.
	 */
	private List<byte[]> dataBytes = new ArrayList<byte[]>();

	/**
	 * 从本地总表中读取当前设备的闹钟。
	 */
	private List<MultiAlarmData> deviceFormattedAlarmData(Context context, String mac) {
		return AlarmStore.getInstance(context).getAlarms(mac);
	}

	/**
	 * 判断当前包是否带有有效闹钟；帧序号或总包数为 0 时表示没有闹钟数据。
	 */
	private boolean judgeIfLastPacket(Context context, byte[] data, String mac) {

		boolean hasAlarm = false;

		byte frameSeqNumber = data[2];
		byte watchSum = data[3];
		byte alarmId = data[5];

		// When sequence and total are both 0 they are equal, so the MAC's stored alarms are
		// cleared; if only one of them is 0 nothing is cleared, and either way false comes back.
		// Otherwise any non-zero id in byte 5 counts as an alarm.
		if (frameSeqNumber == 0x00 || watchSum == 0x00) {
			hasAlarm = false;
			/* clear all */
			if (frameSeqNumber == watchSum) {
				AlarmStore.getInstance(context).clearDeviceAlarms(mac);
			}
		} else {
			hasAlarm = alarmId != 0X00 ? true : false;
		}

		return hasAlarm;
	}

	/**
	 * 把单个闹钟编码为 10 字节：编号、时、分、开关、重复、场景；
	 * 不重复闹钟再附加年(低字节、高字节)、月、日。
	 */
	private byte[] encodeAlarmData(MultiAlarmData alarmData) {

		byte[] cmd = new byte[10];

		int alarmID = alarmData.getAlarmId();
		int switchFlag = 0;
        boolean open = alarmData.open;
        switchFlag = open ? 0x01 : 0x00;
		int hour = alarmData.getAlarmHour();
		int minute = alarmData.getAlarmMinute();
		int commRepeat = alarmData.getRepeatCode();
		int sceneModel = alarmData.getScene();
		String repeat = alarmData.getUnRepeatDate();
		cmd[0] = ByteUtils.lowByte((short) alarmID);
		cmd[1] = ByteUtils.lowByte((short) hour);// hour
		cmd[2] = ByteUtils.lowByte((short) minute);// minute
		cmd[3] = ByteUtils.lowByte((short) switchFlag);// switch
		cmd[4] = ByteUtils.lowByte((short) commRepeat);// commen-repeat
		cmd[5] = ByteUtils.lowByte((short) sceneModel);// scene model
		// Repeating alarms and the "0000-00-00" no-date marker leave bytes 6 to 9 zero; otherwise
		// year 2024 (0x07E8) is written as 0xE8 then 0x07.
		if (alarmData.getRepeatCode() == 0 && !repeat.equals("0000-00-00")) {
			TimeData td = WatchDateUtils.parseDate(repeat);
			int tYear = td.getYear();
			int tMonth = td.getMonth();
			int tDay = td.getDay();

			cmd[6] = ByteUtils.lowByte((short) tYear);
			cmd[7] = ByteUtils.highByte((short) tYear);
			cmd[8] = ByteUtils.lowByte((short) tMonth);
			cmd[9] = ByteUtils.lowByte((short) tDay);
		}
		return cmd;
	}

	/**
	 * 解析手表回包中的单个闹钟：
	 * [5] 编号，[6] 时，[7] 分，[8] 开关，[9] 重复，[10] 场景，
	 * [11]/[12] 年(低字节/高字节)，[13] 月，[14] 日。
	 */
	private MultiAlarmData parseAlarmData(String mac, byte[] data) {

		MultiAlarmData value = null;
		int alarmId = ByteUtils.toIntArray(data)[5];
		int alarmHour = ByteUtils.toIntArray(data)[6];
		int alarmMinute = ByteUtils.toIntArray(data)[7];
		int flag = ByteUtils.toIntArray(data)[8];
		boolean open = flag == 1 ? true : false;
		int repeatData = ByteUtils.toIntArray(data)[9];
		// The repeat byte becomes a seven-character bit string; see toBinary7.
		String repeat = toBinary7(repeatData);
		int scene = ByteUtils.toIntArray(data)[10];
		String[] hexStrs = ByteUtils.toHexArray(data);
		// Byte 12 supplies the high hex digits and byte 11 the low ones, so 0x07 and 0xE8 give
		// 2024.
		int year = Integer.valueOf(hexStrs[12] + hexStrs[11], 16);
		String yearStr = year + "";

		int month = ByteUtils.toIntArray(data)[13];
		String monthStr = month + "";

		int day = ByteUtils.toIntArray(data)[14];
		String dayStr = day + "";

		// Years above 9999 are replaced by the current year.
		if (year > 9999) {
			int currYear = TimeData.currentYear();
			yearStr = currYear + "";
		}
		// Years below 1000 are zero-padded to four digits, for example 5 gives
		// "00005".substring(1) = "0005", so an all-zero date produces the "0000-00-00" marker that
		// encodeAlarmData and isTimeOk test for.
		if (year < 1000) {
			yearStr = ("0000" + yearStr).substring(yearStr.length());
		}

		if (month < 10) {
			monthStr = "0" + monthStr;
		}
		if (day < 10) {
			dayStr = "0" + dayStr;
		}

		String date = yearStr + "-" + monthStr + "-" + dayStr;

		value = new MultiAlarmData(alarmHour, alarmMinute, repeat, scene, date, open);
		value.setBluetoothAddress(mac);
		value.setAlarmId(alarmId);
		// The flag joins the MAC and the alarm id with a hyphen.
		value.setMaFlag(mac + "-" + alarmId);

		return value;
	}

	/**
	 * Returns true and clears the MAC's stored alarms only when sequence, total and alarm id are
	 * all zero.
	 */
	private boolean clearAlarm(Context context, byte[] data, String mac) {
		boolean is = false;
		byte frameSeqNumber = data[2];
		byte watchSum = data[3];
		byte alarmId = data[5];
		/* clear all */
		if (frameSeqNumber == 0x00 && watchSum == 0x00 && alarmId == 0x00) {
			is = true;
			AlarmStore.getInstance(context).clearDeviceAlarms(mac);
		}
		return is;
	}

	/**
	 * 不重复闹钟的日期时间已经过去（日期早于今天，或今天且时间不晚于当前时间）时返回 true。
	 */
	public static boolean isTimeOk(MultiAlarmData data) {
		boolean isOf = true;
		String date = data.getUnRepeatDate();
		int hour = data.getAlarmHour();
		int minute = data.getAlarmMinute();
		if (date.equals("0000-00-00")) {
			isOf = false;
		} else {
			// With a day difference of zero, both times are compared in minutes since midnight: an
			// alarm at 07:30 (450) checked at 08:00 (480) keeps true, while one at 09:00 (540)
			// returns false.
			int ff = WatchDateUtils.daysBetween(date, WatchDateUtils.today());
			if (ff < 0) {
				isOf = false;
			} else if (ff == 0) {
				int cHour = TimeData.currentHour();
				int cMinute = TimeData.currentMinute();
				int cTime = cHour * 60 + cMinute;
				int sTime = hour * 60 + minute;
				if (sTime > cTime) {
					isOf = false;
				}
			}
		}
		return isOf;
	}

	private byte[] encodeAlarmDateMoth(String date) {
		byte[] cmd = new byte[4];

		TimeData td = WatchDateUtils.parseDate(date);
		int year = td.getYear();
		int month = td.getMonth();
		int day = td.getDay();

		// The leading "0" pads a three-digit hex year to four characters, for example 2024 gives
		// "07e8", with "07" going to byte 1 and "e8" to byte 0; the fixed substrings assume that
		// width, which holds for years 0x100 to 0xFFF.
		String tNum = "0" + Integer.toHexString(year);

		cmd[1] = ByteUtils.hexToBytes(tNum.substring(0, 2))[0];
		cmd[0] = ByteUtils.hexToBytes(tNum.substring(2, 4))[0];
		cmd[2] = ByteUtils.lowByte((short)month);
		cmd[3] = ByteUtils.lowByte((short)day);
		return cmd;
	}

	/**
	 * 计算闹钟列表的 2 字节校验值；已过期的不重复闹钟会先被关闭并回调。
	 */
	private byte[] encodeAlarmsData(List<MultiAlarmData> alarms) {
		byte[] cmd = new byte[2];

		// A null or empty list leaves both checksum bytes zero.
		if (alarms == null || alarms.isEmpty()) {
		} else {
			// Each alarm takes 10 bytes, concatenated in list order, so reordering the list
			// changes the checksum.
			byte[] alarmsBytes = new byte[10*alarms.size()];
			for (int i = 0; i < alarms.size(); i++) {
				MultiAlarmData alarmData = alarms.get(i);
				//当没有重复时
				if(alarmData.getRepeatCode() == 0&&isTimeOk(alarmData)){
					//停用闹钟
					alarmData.setOpen(false);
					SportCallbackListener callbackListener = this.listener;
					callbackListener.onSport(alarmData);
				}
				byte[] bytes = encodeAlarmData(alarmData);

				System.arraycopy(bytes, 0, alarmsBytes, i * 10, bytes.length);
			}
			// The checksum is cast to short and sent low byte first.
			short sum = (short) AlarmUtils.checksum(alarmsBytes);
			cmd[0]=ByteUtils.lowByte(sum);
			cmd[1]=ByteUtils.highByte(sum);
		}
		return cmd;
	}

	private String toBinary7(int value) {
		String bits = "0000000";
		// Values above 127 do not fit seven bits and return all zeros; otherwise the string is
		// left-padded, for example 5 gives "0000000101".substring(3) = "0000101".
		if (value > 127) {
			return bits;
		}
		String binaryString = Integer.toBinaryString(value);
		bits = "0000000" + binaryString;
		return bits.substring(binaryString.length());
	}

	/**
	 * 把闹钟应答写入本地存储，同时返回页面要展示的结果状态。
	 */
	public EMultiAlarmOprate handleReply(String mac, byte[] data, Context context) {

		// 长度不足时直接按未知状态处理，避免后续读取下标时越界。
		int length = data.length;

		if (length < 20)
			return EMultiAlarmOprate.UNKONW;

		byte frameSeqNumber = data[2];
		byte watchSum = data[3];

		byte alarmOpType = data[4];
		// Read replies; byte 1 equal to 0x01 means success.
		if (alarmOpType == 0x02) {
			int reply = data[1];

			if (reply == 0x01) {
				// An equal checksum means the phone's list is current: an all-zero sequence, total
				// and id clears the store and reports READ_SUCCESS_NULL, otherwise the store is
				// left untouched.
				if (this.crcBytes[0] == data[18] && this.crcBytes[1] == data[19] ) {
					return this.clearAlarm(context, data, mac) ?
						EMultiAlarmOprate.READ_SUCCESS_NULL :
						EMultiAlarmOprate.READ_SUCCESS_SAME_CRC;
				} else {
					boolean is = judgeIfLastPacket(context, data, mac);

					if (is) {// 带有效闹钟的包先缓存，收到最后一包时统一保存
						dataBytes.add(data);
						// The last packet is the one whose sequence equals the total: with a total
						// of 3, packets 1 and 2 return READ_SUCCESS and packet 3 replaces the
						// stored list.
						if (frameSeqNumber == watchSum) {
							AlarmStore.getInstance(context).clearDeviceAlarms(mac);
							for (byte[] dataBt : dataBytes) {
								MultiAlarmData mutiData = parseAlarmData(mac, dataBt);
								AlarmStore.getInstance(context).saveAlarm(mutiData);
							}
							dataBytes.clear();
							return EMultiAlarmOprate.READ_SUCCESS_SAVE;
						}
					}
					return EMultiAlarmOprate.READ_SUCCESS;
				}
			} else {
				/* 读取失败就清空数据 */
				AlarmStore.getInstance(context).clearDeviceAlarms(mac);
				// Any response other than 0x01 on a read has already cleared the MAC's stored
				// alarms at this point.
				return EMultiAlarmOprate.READ_FAIL;
			}
		} else if (alarmOpType == 0x01) {
			// A successful set reply echoes the alarm at the same offsets as read packets, so it
			// is parsed and saved directly.
			if (data[1] == 0x01) {
				MultiAlarmData value = parseAlarmData(mac, data);
				AlarmStore.getInstance(context).saveAlarm(value);
				return EMultiAlarmOprate.SETTING_SUCCESS;
			}
			return EMultiAlarmOprate.SETTING_FAIL;
		} else if (alarmOpType == 0x00) {
			// A successful delete removes the alarm whose id is in byte 5.
			if (data[1] == 0x01) {
				int[] alarmDatag = ByteUtils.toIntArray(data);
				int alarmId = alarmDatag[5];
				AlarmStore.getInstance(context).deleteAlarm(mac, alarmId);
				return EMultiAlarmOprate.CLEAR_SUCCESS;
			}
			return EMultiAlarmOprate.CLEAR_FAIL;
		}
		return EMultiAlarmOprate.UNKONW;
	}
	/**
	 * 通知页面操作结果；成功/失败后都会回调一份最新闹钟列表。
	 */
	public void notifyResult(String mac, Context context, ActionCallback callback, byte[] value) {
		EMultiAlarmOprate oprate = handleReply(mac, value, context);
		// Intermediate READ_SUCCESS packets and UNKONW results produce no callback; every other
		// result delivers the MAC's current stored list.
		if (oprate != EMultiAlarmOprate.UNKONW && oprate != EMultiAlarmOprate.READ_SUCCESS) {
			if (callback != null)
				callback.onAction(new Alarm2Data(oprate, deviceFormattedAlarmData(context, mac)));
		}
	}

	/** 发送闹钟命令 */
	public void sendData(byte[] data, final BluetoothClient client, final String mac, BleCallback callback) {
		// The address is recorded before each write.
		deviceAddress = mac;
		super.writeAction(data, client, mac, callback);
	}

	/** 构建新增闹钟 */
	public byte[] buildSetting(MultiAlarmData multiAlarmData, byte alarmOpType) {
		byte cmd[] = new byte[20];

		cmd[0] = (byte) 0xB9;
		// A null alarm yields a command with only 0xB9 and 0xFF set.
		if (multiAlarmData == null) {
			cmd[1] = (byte) 0xFF;
			return cmd;
		}
		int alarmID = multiAlarmData.getAlarmId();
		int alarmEnable;
		alarmEnable = multiAlarmData.isOpen() ? 1 : 0;
		int alarmHour = multiAlarmData.getAlarmHour();
		int alarmMinute = multiAlarmData.getAlarmMinute();
		int commRepeat = multiAlarmData.getRepeatCode();
		int sceneModel = multiAlarmData.getScene();
		String repeat = multiAlarmData.getUnRepeatDate();

		cmd[1] = alarmOpType;
		cmd[2] = ByteUtils.lowByte((short) alarmID);
		cmd[3] = ByteUtils.lowByte((short) alarmHour);// hour
		cmd[4] = ByteUtils.lowByte((short) alarmMinute);// minute
		cmd[5] = (byte) alarmEnable;// switch
		cmd[6] = ByteUtils.lowByte((short) commRepeat);//一周每天是否重复
		cmd[7] = ByteUtils.lowByte((short) sceneModel);
		// The date goes to bytes 8 to 11 only for non-repeating alarms with a real date.
		if (multiAlarmData.getRepeatCode() == 0 && !TextUtils.equals("0000-00-00", repeat)) {
			byte[] dateMonthBytes = encodeAlarmDateMoth(repeat);
			System.arraycopy(dateMonthBytes, 0, cmd, 8, 4);
		}
		return cmd;
	}

	/** 构建同步闹钟写命令 */
	public byte[] buildSyncRequest(List<MultiAlarmData> multiAlarmDatas) {
		byte[] cmd = new byte[20];

		cmd[0] = (byte) 0xB9;
		cmd[1] = (byte) 0x02;
		// Stores the checksum for later comparison; building it may switch off expired one-time
		// alarms and call the listener.
		crcBytes = encodeAlarmsData(multiAlarmDatas);

		System.arraycopy(crcBytes, 0, cmd, 18, 2);
		return cmd;
	}

	@Override
	public void onSportDataList(BluetoothClient client, String mac, BleCallback callback, List<MultiAlarmData> dataList, SportCallbackListener listener) {
		super.onSportDataList(client, mac, callback, dataList, listener);
        // Assigned before the request is built, because encodeAlarmsData calls it.
        this.listener = listener;
        sendData(buildSyncRequest(dataList), client, mac, callback);
	}

	@Override
	public void onAlarmSet(BluetoothClient client, String mac, BleCallback callback, MultiAlarmData dataCallback) {
		super.onAlarmSet(client, mac, callback, dataCallback);
		sendData(buildSetting(dataCallback, defaultType), client, mac, callback);
	}

}
