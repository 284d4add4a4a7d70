/*
 * A queued BLE request: the parser gives it a callback and host, asks it for body bytes, passes it
 * received results, and reports timeouts or failure through it.
 */
package app.ble.parser;

import com.zalvelio.sportwatch.ble.callback.ValueCallback2;

public interface BleAction<T> extends Runnable {
    public abstract int action();

    void setOnBleRequestCallback(ValueCallback2<T> callback);

    void setBluetoothDataParser(ParserHost parser);

    void readyWrite();

    byte[] onBodyData();

    void executedAction();

    /**
     * 设置接收到的结果
     */
    void addResultData(byte[] result);

    /**
     * 判断校验是否为正确的响应
     */
    boolean isValidResultCode(final byte[] arrayOfByte);

    boolean isMultileResult();

    void callbackToSecondTimeout();

    /**
     * 执行结果失败
     */
    void callbackActionResultFail();
}
