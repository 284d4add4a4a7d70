/*
 * Reads the scale's current weight and impedance. The command carries a second byte that depends
 * on the mode, followed by five file bytes. A response is accepted only when it starts with C and
 * echoes that same second byte. resultHandler then fills a StepExtraData, which deliverResult
 * hands back.
 */
package app.scale.protocol;

import step.StepExtraData;
import step.StepFile;
import watch.task.BaseCommandTask;
import app.util2.ByteUtils;
import app.util2.EndianUtils;
import app.util2.Logger;

public class ScaleStateRequest extends BaseCommandTask<StepExtraData> {

	private StepFile deviceInfo;
	private boolean secondaryMode = false;
	private StepExtraData scaleState;

	/**
	 * 初始化
	 */
	private ScaleStateRequest() {
		setTimeoutSecond(9);
		scaleState = new StepExtraData();
	}

	public static ScaleStateRequest create(StepFile deviceInfo, boolean secondary) {
		ScaleStateRequest stateGet = new ScaleStateRequest();
		stateGet.deviceInfo = deviceInfo;
		stateGet.secondaryMode = secondary;
		return stateGet;
	}

	@Override
	public boolean isValidResultCode(byte[] buffer) {

		String str11 = ByteUtils.bytesToHexPrefix(buffer, 13);
		if ("FILENAMEERROR".equals(str11)) {
			return false;
		}

		String str = ByteUtils.bytesToHexPrefix(buffer, 1);
		// The same 7 or 23 that payloadBilding writes must come back in byte 1; any other value
		// rejects the response.
		return secondaryMode ? ("C".equals(str) && buffer[1] == 0x01 * 7) : ("C".equals(str) && buffer[1] == 0x01 * 23);
	}

	@Override
	protected void deliverResult() {
		callbackResult(scaleState);
	}

	@Override
	public void payloadBilding(byte[] buffer) {
		buffer[0] = 0x43;
		buffer[1] = (secondaryMode) ? (byte) (0x01 * 7) : (byte) (0x01 * 23);
		System.arraycopy(deviceInfo.getFileBytes(), 0, buffer, 2, 5);
	}

	@Override
	public void resultHandler(byte[] buffer) {

		String prefix = ByteUtils.bytesToHexPrefix(buffer, 1);
		Logger.logInnerInfo("prefix :" + prefix);
		if ("C".equals(prefix)) {
			// The 16-bit value is masked to the range 0 to 65535, so a raw -1 becomes 65535 and is
			// stored as 6553500.
			int weight = EndianUtils.readShortLE(buffer, 2) & 0xFFFF;
			int imp = EndianUtils.readIntLE(buffer, 4);
			
			
			
			scaleState.setWeight(weight * 100);
			scaleState.setImpedance(imp);

			scaleState.setReceived(true);
		}
	}

	@Override
	public void readyWrite() {
		scaleState.setStepFile(this.deviceInfo);
	}

}
