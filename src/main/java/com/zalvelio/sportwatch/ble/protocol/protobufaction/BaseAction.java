/*
 * Runs one request/response exchange with a BLE device on a worker thread. onBodyData frames the
 * subclass's protobuf message into an 'A' packet. Reply fragments arrive through addResultData,
 * which appends them under mAddSyncObj and wakes run() through syncObje. run() derives the
 * expected total from the first fragment and waits until recLen covers it. doneLoop then joins the
 * fragments, checks prefix, sequence number, CRC and command id, and passes the body to
 * onParserResultData. isCallbackResult lets only the first success or failure reach the callback,
 * which is posted to the main thread.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.ErrorInfo;
import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ble.parser.BleAction;
import app.ble.parser.ParserHost;
import app.transfer.TransferListener;
import app.util2.ByteUtils;
import app.util2.DebugFlags;
import app.util2.EndianUtils;
import app.util2.Logger;
import app.util2.ThreadUtils;

public abstract class BaseAction<T> implements BleAction<T> {
	
	public static int singlePackageSize = ActionDefaults.defaultValue;
	
	protected ValueCallback2<T> callback;
	private int action;
	private final Object syncObje = new Object();
	private final Object mAddSyncObj = new Object();
	
	private boolean isLoop = false;
	private boolean isCallbackResult = false;
	private List<byte[]> datas = Collections.synchronizedList(new ArrayList<byte[]>());
	
	/**包序号*/
	protected int pkgNo = -2;
	/**返回的数据中包序号*/
	protected int resultPkgNo = -1;
	/**返回数据的包类型*/
	protected String resultPkgPrefix = "";
	/**已接收的数据长度*/
	private int recLen = 0;
	
	private boolean restart = false;
	private int errorResultNoCount = 0;
	
	private boolean isExecutedAction = false;

	private Runnable pendingRunnable;
	protected ParserHost mParser;

	@Override
	public synchronized void executedAction() {
		// Submits this action to the shared executor at most once per instance. When
		// DebugFlags.enabled is set, it returns without submitting and without marking the action
		// as executed.
		if(isExecutedAction || DebugFlags.enabled)
			return;
		isExecutedAction = true;
		Logger.logInfo("executedAction");
		ThreadUtils.getExecutor().submit(this);
	}
	
	private int preProgress = 0;

	/**
	 * If a fragment loop is active, evaluates whatever has arrived through doneLoop on the
	 * caller's thread. It then wakes run(), whose loop sees isLoop false and stops waiting.
	 */
	private void callbackToSecondTimeOutImpl() {
		if (isLoop) {
			Logger.logInnerInfo("timeout doneLoop");
			doneLoop();
			notifyThread();
		}
	}

	@Override
	public void callbackToSecondTimeout() {
		Logger.logInfo("callbackToSecondTimeout");
		callbackToSecondTimeOutImpl();
	}

	private void cancelPendingUncallbackTask() {
		if (pendingRunnable != null) {
			ThreadUtils.getMainHandler().removeCallbacks(pendingRunnable);
		}
	}

	private void checkFailOrRestart(){
		// errorResultNoCount is tested before it is incremented. Failures one and two therefore
		// set restart while the parser is connected, and the third reports failure; run() resends
		// the request whenever restart is set.
		restart = errorResultNoCount < 2 &&  mParser != null && mParser.isConnected();
		errorResultNoCount ++;
		Logger.logInnerInfo("BaseE2Action checkFailOrRestart restart:" + restart+", errorResultNoCount :"+errorResultNoCount+",mParser != null:"+(mParser != null));
		if(!restart){
			callbackResultFail();
		}
	}
	
	private void doneLoop(){
		isLoop = false;
		Logger.logInfo("BaseE2Action doneLoop");
		// An empty datas list means no valid first fragment arrived, for example before a timeout,
		// and this counts as a failure.
		if(datas.size() != 0){
			byte[] one = datas.get(0);
			byte[] lenByte = new byte[9];
			// The length field starts after the prefix and sequence bytes. At most nine bytes are
			// copied; decodeVarint returns the length and stores the number of bytes it used in
			// out[0].
			System.arraycopy(one, 2, lenByte, 0, Math.min(9, one.length - 2));
			int[] out = new int[1];
			// 长度
			int len = ByteUtils.decodeVarint(lenByte, out);
			// 除开包头
			consume: {
				int consume = out[0];
				Logger.logInfo("pkgNo- :"+pkgNo+",resultPkgNo:"+resultPkgNo);
				// 判断接受到的数据长度是否完整，包序号是否相同
				long dataSize = consume + 2L + len + 2L;
				// len must be at least 2 to hold the command id. The reply must also carry the 'A'
				// prefix and echo the sequence number that onBodyData sent.
				if(consume >= 0 && len >= 2 && recLen >= dataSize && "A".equals(resultPkgPrefix) && pkgNo == resultPkgNo){
					byte[] resultData = new byte[recLen];
					int offset = 0;
					for(int i =0;i < datas.size(); i++){
						byte[] record = datas.get(i);
						System.arraycopy(record, 0, resultData, offset, record.length);
						offset += record.length;
					}
					
					// 包体部分
					byte[] bodyData = new byte[len - 2];
					int index =  out[0] + 2 + 2;
					System.arraycopy(resultData, index, bodyData, 0, len - 2);
					
					// The CRC covers every byte before the two CRC bytes, and those two bytes are
					// read little-endian.
					byte[] crcData = new byte[len + 2 + out[0]];
					System.arraycopy(resultData, 0, crcData, 0, len + 2 + out[0]);
					
					// crc验证
					byte[] crcShortByte = new byte[2];
					System.arraycopy(resultData, out[0] + 2 + len, crcShortByte, 0, 2);
					int crcInt = ByteUtils.crc16Modbus(crcData);
					int crcShort = EndianUtils.readUnsignedShortLE(crcShortByte,  0);
					
					Logger.logInnerInfo("BaseE2Action crcInt :"+crcInt+", crcShort:"+crcShort);
					if(crcInt != crcShort){
						Logger.logInnerError("BaseE2Action crcInt != crcShort readyFail crcInt :"+crcInt+",crcShort:"+crcShort);
						checkFailOrRestart();
						return;
					}
					
					int cmdId = onProtoBufMsgType();
					short resultCmdIdGet = EndianUtils.readShortLE(resultData, out[0] + 2);
					Logger.logInnerInfo("lyq BaseE2Action  cmdId :"+cmdId+",resultCmdIdGet :"+resultCmdIdGet+" , crcInt :"+crcInt+",crcShort:"+crcShort);
					if(cmdId != resultCmdIdGet){
						// 错误信息
						if(resultCmdIdGet == 153){
							try {
								Logger.logInnerInfo("errorPull >>>>>" + ErrorInfo.ErrorPull.parseFrom(bodyData));
							} catch (InvalidProtocolBufferException e) {
								e.printStackTrace();
							}
						}
						checkFailOrRestart();
						
						return;
					}
					
					try {
						onParserResultData(bodyData);
					} catch (Exception e) {
						e.printStackTrace();
						checkFailOrRestart();
						// Like the other failure paths, this one returns, so the result step below
						// does not run.
						return;
					}
				}else{
					Logger.logInnerError("BaseE2Action datas.size readyFail dataSize:"+recLen+",fullSize :"+dataSize+",resultPkgPrefix :"+resultPkgPrefix+",pkgNo :"+pkgNo+",resultPkgNo :"+resultPkgNo);
					checkFailOrRestart();
					return;
				}
			}
		}else{
			checkFailOrRestart();
			return;
		}
		
		// Runs only after the body has parsed. notifyResult reports the outcome through getResult,
		// and the delayed task calls mParser.onWriteSuccess after 5 s if no outcome has been
		// delivered by then.
		if (!this.isCallbackResult) {
			notifyResult();
			cancelPendingUncallbackTask();
			pendingUncallbackTask();
		}
	}

	protected boolean isGoon(){
		return true;
	}

	public boolean isComplete(){
		return isCallbackResult;
	}

	@Override
	public int action() {
		return action;
	}

    protected abstract T getResult();

	@Override
	public final boolean isValidResultCode(byte[] resultData) {
		return true;
	}

	@Override
	public final boolean isMultileResult() {
		return true;
	}

	@Override
	public void addResultData(byte[] resultData) {
		Logger.logInfo("BaseE2Action addResultData ...");
		// Once an outcome has been delivered, every further fragment is dropped.
		if (isComplete()) {
			Logger.logInfo("BaseE2Action isComplete datas :"+datas.size());
			// 过滤以后所有包
			return;
		}
		
		synchronized (mAddSyncObj) {
			// Only the first fragment is validated: it must be longer than two bytes and start
			// with 'A'. A rejected fragment leaves datas empty, so the next one is tested as a
			// first fragment. Later fragments are appended unchecked, and recLen counts all of
			// their bytes.
			if(this.datas.size() == 0){
				// 连续包的第一个包 需要校验
				if(resultData != null && resultData.length > 2 && "A".equals(String.valueOf((char)resultData[0]))){
					this.datas.add(resultData);
					this.recLen += resultData.length;
				}else{
					Logger.logInnerError("BaseE2Action Invalid First Package");
				}
			}else{
				this.datas.add(resultData);
				this.recLen += resultData.length;
			}
		}
		
		if(this.datas.size() > 0){
			notifyThread();
		}
	}
	
	private void notifyThread() {
		Logger.logInfo("BaseE2Action notifyThread isLoop :" + isLoop);
		synchronized (syncObje) {
			syncObje.notifyAll();
		}
	}
	
	private void waitThread() {
		synchronized (syncObje) {
			try {
				Logger.logInfo("wait");
				syncObje.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public abstract void onParserResultData(byte[] resultData) throws InvalidProtocolBufferException;
	
	public abstract byte[] onProtoBufMsgData();
	
	public abstract int onProtoBufMsgType();

	@Override
	public byte[] onBodyData() {

		byte[] msgData = onProtoBufMsgData();
		int cmdId = onProtoBufMsgType();

		// 包类型 1字节
		String prefixType = "A";
		// 包序号 1字节
		if(pkgNo == -2){
			// The sequence number is drawn once and then kept, so a resend from run() carries the
			// same number that doneLoop compares with resultPkgNo.
			pkgNo = SequenceGenerator.getInstance().nextId() % 255;
		}
		byte prefixTypeByte = ByteUtils.toByte(pkgNo);
		// 包体长度 包含msgType(2字节[short:cmdId])和msgData(包体)
		
		// cmdId 2个字节
		// msgData sdkData
		
		int lenData = msgData.length + 2;
		byte[] sdkData = new byte[lenData];
		// Short.parseShort throws NumberFormatException if cmdId lies outside the short range.
		EndianUtils.writeShortLE(sdkData, Short.parseShort(String.valueOf(cmdId), 10), 0);
		System.arraycopy(msgData, 0, sdkData, 2, msgData.length);
		
		// 包体长度编码
		byte[] tempLengthHexNew = ByteUtils.intToBcdBytes(lenData);
		// 资源数据
		byte[] allData = new byte[1 + 1 + tempLengthHexNew.length + lenData];
	
		allData[0] = (byte)prefixType.charAt(0);
		allData[1] = prefixTypeByte;
		System.arraycopy(tempLengthHexNew, 0, allData, 2, tempLengthHexNew.length);
		System.arraycopy(sdkData, 0, allData, 2 + tempLengthHexNew.length, lenData);
		// 校验码 2个字节
		byte[] resultData = new byte[allData.length + 2];
		// crc 校验码
		int crc = ByteUtils.crc16Modbus(allData);
		System.arraycopy(allData, 0, resultData, 0, allData.length);
		EndianUtils.writeUnsignedShortLE(resultData,crc,allData.length);
		
		Logger.logInnerInfo("callbackResult onBodyData "+" pkgNo :"+pkgNo+", cmdId :"+cmdId+", msgData.lenght"+msgData.length+" , resultData.length :"+resultData.length);

		return resultData;
	}
	
	protected void writeChildAction(byte[] data) {
		mParser.onDataReceived(data,true);
	}

	@Override
	public void run() {
		do {
			Logger.logInnerInfo("BaseE2Action restart :"+restart);
			// The first pass sends nothing. Only a pass after a failure that set restart clears
			// the buffered reply and resends the same request.
			if (restart) {
				this.datas.clear();
				this.recLen = 0;
				resultPkgNo = -1;
				writeChildAction(onBodyData());
			}
			restart = false;

			isLoop = this.isMultileResult();
			Logger.logInnerInfo("BaseE2Action isMultileResult isLoop :" + isLoop);
			if(mParser != null && !mParser.isConnected()){
				callbackActionResultFail();
				return;
			}
			// datas is checked while holding syncObje, and addResultData notifies under the same
			// lock, so a fragment that arrives just before wait() cannot be missed.
			synchronized (syncObje) {
				if (this.datas.size() == 0) {
					waitThread();
				}
			}
			// This is reached when the thread wakes with no data. continue jumps to the restart
			// test, so the thread goes on only if doneLoop chose to resend.
			if (this.datas.size() == 0) {
				continue;
			}
			byte[] src = this.datas.get(0);
			resultPkgPrefix = String.valueOf((char)src[0]);
			// 包序号
			resultPkgNo = ByteUtils.unsignedByte(src[1]);
			
			byte[] lenByte = new byte[9];
			System.arraycopy(src, 2, lenByte, 0,
					Math.min(9, src.length - 2));
			int[] out = new int[1];
			long dataLen = ByteUtils.decodeVarint(lenByte, out);
			int len = out[0];
			
			Logger.logInnerInfo("BaseE2Action firstPkg len :"+src.length+" , dataLen:"+dataLen+",recLen:"+this.recLen);
			do {
				Logger.logInnerInfo("run len :" + len +",dataLen:"+dataLen+",datas.size():"+datas.size());

				long fullSize = 0;

				synchronized (mAddSyncObj) {
					// The expected total is: length-field size + 2 header bytes + payload length +
					// 2 CRC bytes.
					fullSize = (len + 2 + dataLen + 2L);
					isLoop = recLen < fullSize;
					Logger.logInnerInfo("BaseE2Action mAddSyncObj isLoop :" + isLoop);
				}

				// Example: 60 of 120 bytes gives 50. The value is capped at 99, so 100 is never
				// reported from here.
				int progress = fullSize > 0 ? (int) (recLen * 100L / fullSize) : 0;
				this.callbackProgressChanged(Math.min(99, progress));

				if (isLoop) {
					boolean waitMore;
					synchronized (syncObje) {
						// The check is repeated under both locks before waiting, so a fragment
						// added after the first check is not missed.
						synchronized (mAddSyncObj) {
							waitMore = recLen < fullSize;
							isLoop = waitMore;
						}
						if (waitMore) {
							waitThread();
							// continue in a do-while jumps to while(isLoop). The loop therefore
							// re-measures after each wake-up, or ends if a timeout cleared isLoop.
							continue;
						}
					}
				}
				Logger.logInnerInfo("do end doneLoop");
				// 拼接数据
				doneLoop();
			} while (isLoop);
			Logger.logInfo("run end");
		} while (restart);
		Logger.logInfo("thread end");
	}
	
	@Override
	public synchronized void callbackActionResultFail() {
		// Unlike callbackResultFail, this does not call mParser.onWriteFail. It also calls
		// callbackToSecondTimeOutImpl to stop a fragment loop in progress.
		if (this.isCallbackResult) {
			return;
		}
		isCallbackResult = true;
		cancelPendingUncallbackTask();
		Logger.logInnerError("lyq sync-BaseE2Action-callbackResultFail..............");
		this.callbackProgressEnd(false);
		this.callbackToSecondTimeOutImpl();
		ThreadUtils.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onResult(-1, null);
				}
			}
		});
	}
	
	public synchronized void callbackResultFail() {
		// isCallbackResult is checked and set under the instance lock, so the first of success or
		// failure is the only outcome delivered.
		if (this.isCallbackResult) {
			return;
		}
		isCallbackResult = true;
		cancelPendingUncallbackTask();
		this.callbackProgressEnd(false);
		if (mParser != null) {
			mParser.onWriteFail();
		}
		ThreadUtils.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onResult(-1, null);
				}
			}
		});
	}
	
	protected void notifyResult() {
		T result = this.getResult();
		// A null result from getResult counts as failure.
		if (result != null) {
			callbackResultSuccess(result);
		}
		else {
			callbackResultFail();
		}
	}

	/**
	 * 结果统一在主线程回调
	 */
	protected synchronized void callbackResultSuccess(final T result) {
		if (this.isCallbackResult) {
			return;
		}
		isCallbackResult = true;
		cancelPendingUncallbackTask();
		Logger.logInfo("lyq sync-BaseE2Action-callbackResultSuccess..............");
		this.callbackProgressEnd(true);
		if (mParser != null) {
			mParser.onWriteSuccess();
		}
		ThreadUtils.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onResult(0, result);
				}
			}
		});

	}

	private void performUncallback() {
		mParser.onWriteSuccess();

	}

	private void pendingUncallbackTask() {
		// The runnable is created once and reused, which lets cancelPendingUncallbackTask remove
		// it from the main handler.
		if (pendingRunnable == null) {
			pendingRunnable = new Runnable() {
				@Override
				public void run() {
					if (!isCallbackResult) {
						performUncallback();
					}
				}
			};
		}
		ThreadUtils.getMainHandler().postDelayed(pendingRunnable, 5000);
	}

	@Override
	public void setBluetoothDataParser(ParserHost mParser) {
		this.mParser = mParser;
	}

	protected void setAction(int action) {
		this.action = action;
	}
	
	private TransferListener mOnProgressListener;

	public void setOnBleProgressListener(TransferListener mOnProgressListener) {
		this.mOnProgressListener = mOnProgressListener;
	}
	
	@Override
	public void setOnBleRequestCallback(ValueCallback2<T> mOnBleRequestCallback) {
		this.callback = mOnBleRequestCallback;
	}
	
	protected void callbackProgressEnd(final boolean result) {
		ThreadUtils.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mOnProgressListener != null) {
					mOnProgressListener.onResult(result);
				}
			}
		});
	}
	
	protected void callbackProgressStart() {
		ThreadUtils.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mOnProgressListener != null) {
					mOnProgressListener.onStart();
				}
			}
		});
	}
	
	protected void callbackProgressChanged(final int progress) {
		// Repeated values are skipped. Because preProgress starts at 0, a first progress of 0 is
		// never posted.
		if (preProgress == progress) {
			return;
		}
		preProgress = progress;
		ThreadUtils.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mOnProgressListener != null) {
					mOnProgressListener.onProgress(progress);
				}
			}
		});
	}
	
	@Override
	public void readyWrite() {
		this.callbackProgressStart();
	}

}
