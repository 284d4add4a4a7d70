/*
 * Sends a DeviceInfoPush that can carry a four-digit pair code made on the phone, and keeps the
 * DeviceInfoPull reply. The result callers get is the code this action made, and it is handed back
 * only once a reply has been parsed.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import android.text.TextUtils;

import com.zalvelio.protocbuf.entity.DeviceInfo.DeviceInfoPull;
import com.zalvelio.protocbuf.entity.DeviceInfo.DeviceInfoPush;

import java.security.SecureRandom;

import app.util2.Logger;

public class PairCodeInfoAction extends BaseAction<String> {

	private String pairCode = "";
	private boolean isFast = false;
	private DeviceInfoPull result;

	/**
	 * Alphabet for the pair code, so every character is one decimal digit.
	 */
	private static String DIGITS = "0123456789";

	private PairCodeInfoAction() {
	}

	public static PairCodeInfoAction createWithRandomCode(boolean randomCode) {
		PairCodeInfoAction action = new PairCodeInfoAction();
		if (randomCode) {
			SecureRandom random = new SecureRandom();
			StringBuilder sb = new StringBuilder();
			// Four draws, each an index from 0 to 9 into DIGITS from SecureRandom, give a code
			// such as "0481" in which leading zeros are kept; when randomCode is false, pairCode
			// stays empty.
			for (int i = 0; i < 4; i++) {
				sb.append(DIGITS.charAt(random.nextInt(DIGITS.length())));
			}
			action.pairCode = sb.toString();
		}
		return action;
	}

	@Override
	protected String getResult() {
		// A null result means no reply has been parsed yet, so the code is withheld until one has.
		if (result == null)
			return null;
		// The value returned is the locally generated code and not anything read from the reply;
		// it is "" when no code was generated.
		return pairCode;
	}

	@Override
	public void onParserResultData(byte[] bData) throws InvalidProtocolBufferException {
		result = DeviceInfoPull.parseFrom(bData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		DeviceInfoPush.Builder infoPush = DeviceInfoPush.newBuilder().setOnlyReturnType(false);
		// An empty code leaves pairCode unset in the push, and isFast is sent as false because no
		// factory changes it.
		if (!TextUtils.isEmpty(pairCode))
			infoPush.setPairCode(pairCode);
		DeviceInfoPush push = infoPush.setIsFast(isFast).build();
		Logger.logInnerInfo("DeviceInfoPush :" + push);
		return push.toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 1;
	}

}
