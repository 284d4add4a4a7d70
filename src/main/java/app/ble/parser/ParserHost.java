/*
 * Callbacks an action uses to report results back to the parser.
 */
package app.ble.parser;

/**
 * 写入结果
 */
public interface ParserHost {
    void onWriteFail();

    void onWriteSuccess();

    void onDataReceived(byte[] data, boolean isOK);

    boolean isConnected();
}
