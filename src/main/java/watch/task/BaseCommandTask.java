package watch.task;

import com.zalvelio.sportwatch.ble.callback.ValueCallback2;

import app.ble.parser.BleAction;
import app.ble.parser.ParserHost;
import app.transfer.TransferListener;
import app.util2.Logger;
import app.util2.ThreadUtils;

/**
 * Base for a plain command: one 20-byte request, then one reply or, for a multi-result command,
 * a run of reply packets that ends when the parser's read timeout fires. The result is reported
 * once, on the main thread, and the parser is told so that its queue moves on.
 * <p>
 * Subclasses write the request, read the replies and report in one of the hook families below
 * (fillCommand / encodeRequest / buildRequest / payloadBilding; onReceive / parseResult /
 * parseResponse / resultHandler; onReceiveFinished / notifyResult / deliverResult / onComplete):
 * each hook hands on to the next, so the one a subclass overrides is the one that runs.
 */
public abstract class BaseCommandTask<T> implements BleAction<T> {

    public static final int PACKAGE_SIZE = 20;

    protected ValueCallback2<T> callback;
    protected ParserHost mParser;
    private TransferListener transferListener;
    private int headerType;
    private int maxRetryCount;
    private int timeoutSecond;
    private boolean isCallbackResult = false;
    private int preProgress = -1;

    protected void setHeaderType(int headerType) {
        this.headerType = headerType;
    }

    protected void setCommandType(int commandType) {
        setHeaderType(commandType);
    }

    protected void setRetryCount(int retryCount) {
        this.maxRetryCount = retryCount;
    }

    protected void setTimeoutSecond(int timeoutSecond) {
        this.timeoutSecond = timeoutSecond;
    }

    @Override
    public int action() {
        return headerType;
    }

    @Override
    public void setOnBleRequestCallback(ValueCallback2<T> callback) {
        this.callback = callback;
    }

    public void setTransferListener(TransferListener listener) {
        this.transferListener = listener;
    }

    @Override
    public void setBluetoothDataParser(ParserHost parser) {
        this.mParser = parser;
    }

    /**
     * The parser writes the request itself (readyWrite, then onBodyData), so nothing runs here.
     */
    @Override
    public void executedAction() {
    }

    @Override
    public void run() {
    }

    @Override
    public void readyWrite() {
        ThreadUtils.getMainHandler().post(() -> {
            if (transferListener != null) {
                transferListener.onStart();
            }
        });
    }

    @Override
    public byte[] onBodyData() {
        byte[] buffer = new byte[PACKAGE_SIZE];
        fillCommand(buffer);
        return buffer;
    }

    public void fillCommand(byte[] buffer) {
        encodeRequest(buffer);
    }

    public void encodeRequest(byte[] buffer) {
        buildRequest(buffer);
    }

    public void buildRequest(byte[] buffer) {
        payloadBilding(buffer);
    }

    public void payloadBilding(byte[] buffer) {
    }

    @Override
    public boolean isMultileResult() {
        return false;
    }

    /**
     * The parser has already checked isValidResultCode. A single-result command ends with this
     * packet; a multi-result one waits for callbackToSecondTimeout.
     */
    @Override
    public void addResultData(byte[] result) {
        if (isCallbackResult) {
            return;
        }
        onReceive(result);
        if (!isMultileResult()) {
            onReceiveFinished();
        }
    }

    public void onReceive(byte[] data) {
        parseResult(data);
    }

    public void parseResult(byte[] value) {
        parseResponse(value);
    }

    public void parseResponse(byte[] data) {
        resultHandler(data);
    }

    public void resultHandler(byte[] buffer) {
    }

    protected void onReceiveFinished() {
        notifyResult();
    }

    protected void notifyResult() {
        deliverResult();
    }

    protected void deliverResult() {
        onComplete();
    }

    protected void onComplete() {
    }

    /**
     * No packet came within the read window: a multi-result command is complete.
     */
    @Override
    public void callbackToSecondTimeout() {
        if (!isCallbackResult && isMultileResult()) {
            onReceiveFinished();
        }
    }

    @Override
    public void callbackActionResultFail() {
        callbackFail();
    }

    /**
     * Writes a further packet of this exchange (a page request or a resend) through the parser.
     */
    protected void writeData(byte[] data) {
        if (mParser != null) {
            mParser.onDataReceived(data, true);
        }
    }

    protected void writeCommand(byte[] data) {
        writeData(data);
    }

    protected void callbackProgress(final int progress) {
        if (preProgress == progress) {
            return;
        }
        preProgress = progress;
        ThreadUtils.getMainHandler().post(() -> {
            if (transferListener != null) {
                transferListener.onProgress(progress);
            }
        });
    }

    protected synchronized void callbackSuccess(final T result) {
        if (isCallbackResult) {
            return;
        }
        isCallbackResult = true;
        Logger.logInfo("BaseCommandTask callbackSuccess action:" + headerType);
        if (mParser != null) {
            mParser.onWriteSuccess();
        }
        deliver(0, result, true);
    }

    protected void setResult(T result) {
        callbackSuccess(result);
    }

    protected void postResult(T result) {
        callbackSuccess(result);
    }

    protected void callbackResult(T result) {
        callbackSuccess(result);
    }

    protected synchronized void callbackFail() {
        if (isCallbackResult) {
            return;
        }
        isCallbackResult = true;
        Logger.logInnerError("BaseCommandTask callbackFail action:" + headerType);
        if (mParser != null) {
            mParser.onWriteFail();
        }
        deliver(-1, null, false);
    }

    protected void error() {
        callbackFail();
    }

    private void deliver(final int code, final T result, final boolean success) {
        ThreadUtils.getMainHandler().post(() -> {
            if (transferListener != null) {
                transferListener.onResult(success);
            }
            if (callback != null) {
                callback.onResult(code, result);
            }
        });
    }
}
