/*
 * Sends the bytes 0x43, 64 (which is 0x40), accepts only responses starting with those same two
 * bytes, reads an int from offset 2 with readIntBE and posts it on completion.
 */
package app.watch.command;

import app.util2.EndianUtils;

import watch.task.BaseCommandTask;

public class WatchIntCommand extends BaseCommandTask<Integer>  {
	private int value;


	private WatchIntCommand() {

	}

	public static WatchIntCommand create() {
		return new WatchIntCommand();
	}

	@Override
	public boolean isValidResultCode(byte[] resultCode) {
		return resultCode[0] == 0x43 && resultCode[1] == 0x40;
	}

	@Override
	protected void onComplete() {
		postResult(value);
	}
	@Override
	public void parseResponse(byte[] result) {
		value = EndianUtils.readIntBE(result, 2);
	}

	@Override
	public void buildRequest(byte[] result) {
		result[0] = (byte) 0x43;
		result[1] = 64;
	}



}
