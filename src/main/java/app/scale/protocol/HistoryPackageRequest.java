/*
 * Downloads a history file from the device as 80 numbered packages. Each response starting with P
 * is stored once under its package number and reported as progress. Whenever
 * callbackToSecondTimeout runs, it asks again for up to 18 missing numbers and gives up after
 * repeated identical requests. When nothing is missing, it hands off to the base task. readyWrite
 * empties the collected packages before each write.
 */
package app.scale.protocol;

import java.util.ArrayList;
import java.util.List;

import step.StepDayData;
import step.StepFile;
import watch.task.BaseCommandTask;
import app.util2.ByteUtils;
import app.util2.Logger;

public class HistoryPackageRequest extends BaseCommandTask<StepDayData> {

	private StepFile deviceInfo;
	private int packageCount = 0;
	private boolean secondaryMode = false;
	private int retryCount = 0;
	private byte[] lastPacket;
	private StepDayData packages;
	private final int packageTotal = 80;

	/**
	 * 初始化
	 */
	private HistoryPackageRequest() {
		setTimeoutSecond(4);
		packages = new StepDayData();
	}

	public static HistoryPackageRequest create(StepFile deviceInfo, boolean secondary) {
		HistoryPackageRequest packageGet = new HistoryPackageRequest();
		packageGet.deviceInfo = deviceInfo;
		packageGet.secondaryMode = secondary;
		return packageGet;
	}

	@Override
	public boolean isMultileResult() {
		return true;
	}

	@Override
	protected void deliverResult() {
		packages.setStepFile(deviceInfo); 
		callbackResult(packages);
	}

	@Override
	public boolean isValidResultCode(byte[] buffer) {
		String str11 = ByteUtils.bytesToHexPrefix(buffer, 13);
		if ("FILENAMEERROR".equals(str11)) {
			return false;
		}
		String str = ByteUtils.bytesToHexPrefix(buffer, 1);
		return "P".equals(str);
	}

	@Override
	public void payloadBilding(byte[] buffer) {
		buffer[0] = 0x43;
		// The second byte depends on the mode, and bytes 2 to 6 take the first five file bytes, so
		// the buffer needs at least seven bytes.
		buffer[1] = (secondaryMode) ? (byte) (0x01 * 2) : (byte) (0x01 * 18);
		System.arraycopy(deviceInfo.getFileBytes(), 0, buffer, 2, 5);
	}

	@Override
	public void resultHandler(byte[] buffer) {
		String prefix = ByteUtils.bytesToHexPrefix(buffer, 1);
		Logger.logInnerInfo("prefix :" + prefix);
		if ("P".equals(prefix)) {
			int packageNo = ByteUtils.byteToInt(buffer[1]);
			 
			// Packages are keyed by the decimal string of their number, and a repeat of a number
			// already held is ignored, so resent packages don't raise the count.
			boolean isRecv = packages.containsPackage(packageNo + "");
			if (!isRecv) {
				List<Integer> pkgSeris = new ArrayList<Integer>(18);
				for (int i = 2; i < buffer.length; i++) {
					pkgSeris.add(ByteUtils.byteToInt(buffer[i]));
				}
				packages.putPackage(packageNo + "", pkgSeris);
				packageCount = packages.getPackages().size();

				Logger.logInnerInfo("packageSum :" + packageCount + ", packageNo:" + packageNo);
				// Progress is an integer percent of 80; for example, 40 packages give 40 * 100 /
				// 80 = 50.
				this.callbackProgress(packageCount * 100 / packageTotal);
			}

		}
		 
		// With all 80 packages held nothing is missing, so this call falls through to the base
		// timeout handling.
		if (packageCount == packageTotal) {
			callbackToSecondTimeout();
		}
	}

	@Override
	public void readyWrite() {
		packageCount = 0;
		this.packages.clearPackages();

		super.readyWrite();
	}

	@Override
	public void callbackToSecondTimeout() {

		// collect up to 18 missing package numbers and request them again
		byte[] digest = new byte[18];
		int notRecvPkg = 0;
		int total = packageTotal;
		for (int i = 0; i < total; i++) {
			List<Integer> pkg = this.packages.getPackages().get(i + "");
			if (null == pkg) {
				Logger.logInnerError("misStepPkg :" + i);
				digest[notRecvPkg] = ByteUtils.toByte(i);
				notRecvPkg++;
			}
			// At most 18 numbers fit, matching the digest size and the 18 payload bytes that
			// follow the two-byte packet header.
			if (notRecvPkg >= 18) {
				break;
			}
		}
		if (notRecvPkg != 0) {
			byte[] packet = PacketBuilder.buildPacket(secondaryMode, digest);
			// Trace: successive sends raise retryCount to 1, 2, 3 and 4. On the fifth call
			// retryCount 4 exceeds 3, so an identical request ends in error(), while a different
			// missing set resets the count to 0 and is sent.
			if (null != lastPacket && retryCount > 3) {
				boolean lastPacketCommand = true;
				for (int i = 0; i < lastPacket.length; i++) {
					if (packet[i] != lastPacket[i]) {
						lastPacketCommand = false;
					}
				}
				if (lastPacketCommand) {
					// error handling !
					Logger.logInnerError("misStepPkg retry :" + retryCount + ", fail");
					error();
					return;
				} else {
					retryCount = 0;
				}
			}
			lastPacket = new byte[packet.length];
			System.arraycopy(packet, 0, lastPacket, 0, packet.length);

			writeCommand(packet);
			retryCount++;
		} else {
			super.callbackToSecondTimeout();
		}
	}

}
