/*
 * Builds a time-set request from the phone clock plus a separately given hour, minute and second,
 * and reports success when the response matches TIMEOK. The index field is a write cursor shared
 * by buildRequest and writeTimeField, so buildRequest resets it to 4 before each build.
 */
package app.watch.command;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util2.ByteUtils;
import app.util2.EndianUtils;
import app.util2.Logger;

import watch.task.BaseCommandTask;

public class WatchTimeSyncCommand extends BaseCommandTask<Boolean> {
	private int hour;
	private int minute;
	private int second;
	private boolean synced = false;
	private int index = 0;
	private boolean is24Hour = false;

	/**
	 * Any is24Hour value other than 1, such as 0 or 2, means 12-hour mode, and a 1 is then written
	 * at byte 11.
	 */
	public static WatchTimeSyncCommand newTimeSync(int hour, int minute, int second, int is24Hour) {
		WatchTimeSyncCommand field = new WatchTimeSyncCommand();
		field.hour = hour;
		field.minute = minute;
		field.second = second;
		field.is24Hour = (is24Hour == 1);
		Logger.logInnerInfo("SseriseSyncer 4Test..S3TimeSetActionExt..hour:" + hour + ",min:" + minute + ",second:" + second
				+ ",is24Hour:" + is24Hour);
		return field;
	}

	private WatchTimeSyncCommand() {
	}

	/**
	 * Parses two date digits, for example 07 to 7, into the byte at the cursor, then advances it.
	 */
	private void writeTimeField(byte[] result, String date, int beginIndex, int endIndex) {
		String time = date.substring(beginIndex, endIndex);
		Logger.logInnerInfo("SseriseSyncer date time:" + time);
		result[index] = ByteUtils.toByte(Integer.parseInt(time));
		index += 1;
	}

	@Override
	public boolean isValidResultCode(byte[] resultCode) {
		String successcode = ByteUtils.bytesToHexPrefix(resultCode, 6);
		if (successcode.equals("TIMEOK")) {
			return true;
		}
		return false;
	}



	@Override
	protected void onComplete() {
		postResult(synced);
	}
	@Override
	public void parseResponse(byte[] result) {
		String successcode = ByteUtils.bytesToHexPrefix(result, 6);
		if (successcode.equals("TIMEOK")) {
			synced = true;
		}
	}

	@Override
	public void buildRequest(byte[] result) {
		for (int i = 0; i < "TIME".length(); i++) {
			result[i] = (byte) "TIME".charAt(i);
		}
		index = 4; // 头赋值

		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date curDate = new Date(System.currentTimeMillis());
		String date = formatter.format(curDate);
		Logger.logInnerInfo("date :" + date);
		ByteUtils.putShortBE(result, Short.parseShort(date.substring(0, 4)), index);
		index += 2; // year

		// Runs for i = 4, 6, 8, 10, 12, writing month, day, hour, minute and second into bytes 6
		// to 10, which leaves the cursor at 11.
		for (int i = 4; i < date.length(); i += 2) {
			writeTimeField(result, date, i, i + 2);
		}
		result[index] = ByteUtils.toByte(is24Hour ? 0 : 1); // 0以24小时显示，1以12小时模式显示
		index += 1;
		// Timezone offset in minutes, written with writeShortLE at bytes 12 and 13, while the year
		// used putShortBE.
		EndianUtils.writeShortLE(result, (short) ByteUtils.timezoneOffsetMinutes(), index);
		index += 2;
		result[index] = 69;
		index += 1; // 'E'
		// Bytes 15 to 17 take the factory's hour, minute and second, not the clock's, so the
		// buffer needs at least 18 bytes.
		result[index] = ByteUtils.toByte(hour);
		index += 1;
		result[index] = ByteUtils.toByte(minute);
		index += 1;
		result[index] = ByteUtils.toByte(second);
	}
}
