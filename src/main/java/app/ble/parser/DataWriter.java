/*
 * Byte sinks for three write modes, plus a writable-state check.
 */
package app.ble.parser;

/**
 * BLE数据写出能力
 */
public interface DataWriter {
    void writeRaw(byte[] data);

    void writePrimary(byte[] data);

    void writeSecondary(byte[] data);

    boolean canWrite();
}
