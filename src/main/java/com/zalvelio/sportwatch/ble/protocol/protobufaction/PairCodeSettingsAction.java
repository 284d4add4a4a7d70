/*
 * Sends a CommonSettingsPush that can carry a four-digit code in firstText, and reports that code
 * back once the CommonBoolPull reply is parsed. It uses the same type code, 1, as the device-info
 * actions.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import android.text.TextUtils;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;

import java.security.SecureRandom;

import app.util2.Logger;

public class PairCodeSettingsAction extends BaseAction<String> {

	private String firstText = "";
	private boolean open= false;
	private CommonBoolPull result;

	private static String DIGITS = "0123456789";

	private PairCodeSettingsAction() {
	}

	public static PairCodeSettingsAction createWithRandomText(boolean randomText) {
		PairCodeSettingsAction action = new PairCodeSettingsAction();
		if (randomText) {
			SecureRandom random = new SecureRandom();
			StringBuilder sb = new StringBuilder();
			// Four SecureRandom picks from DIGITS make a code such as "7305" in which every digit
			// has equal odds; with randomText false, firstText stays "" and is not sent.
			for (int i = 0; i < 4; i++) {
				sb.append(DIGITS.charAt(random.nextInt(DIGITS.length())));
			}
			action.firstText = sb.toString();
		}
		return action;
	}

	@Override
	protected String getResult() {
		// Null before any reply is parsed; after that the generated code is returned whatever the
		// reply's isSuc flag says.
		if (result == null)
			return null;
		return firstText;
	}

	@Override
	public void onParserResultData(byte[] bData) throws InvalidProtocolBufferException {
		result = CommonBoolPull.parseFrom(bData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		// firstValue is always 0, and open is always false because no factory sets it.
		CommonSettingsPush.Builder infoPush = CommonSettingsPush.newBuilder().setFirstValue(0);
		if (!TextUtils.isEmpty(firstText))
			infoPush.setFirstText(firstText);
		CommonSettingsPush push = infoPush.setOpen(open).build();
		Logger.logInnerInfo("DeviceInfoPush :" + push);
		return push.toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 1;
	}

}
