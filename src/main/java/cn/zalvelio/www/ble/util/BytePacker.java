package cn.zalvelio.www.ble.util;

/**
 * Little-endian packing of the watch protocol's shorts and ints into byte arrays.
 */
public class BytePacker {

    public static void putShort(byte[] data, short value, int offset) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
    }

    public static void writeShort(byte[] data, short value, int offset) {
        putShort(data, value, offset);
    }

    public static void putInt(byte[] data, int value, int offset) {
        for (int i = 0; i < 4; i++) {
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }

    public static void writeInt(byte[] data, int value, int offset) {
        putInt(data, value, offset);
    }

    public static short readShort(byte[] data, int offset) {
        return (short) ((data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8));
    }

    public static short getShort(byte[] data, int offset) {
        return readShort(data, offset);
    }

    public static int readUnsignedShort(byte[] data, int offset) {
        return readShort(data, offset) & 0xFFFF;
    }

    public static int readInt(byte[] data, int offset) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value |= (data[offset + i] & 0xFF) << (8 * i);
        }
        return value;
    }

    public static int getInt(byte[] data, int offset) {
        return readInt(data, offset);
    }

    /**
     * The length of a framed packet ('C', type, content length as a short at byte 2, content,
     * CRC): its content length plus the given header size.
     */
    public static int readLength(byte[] data, int headerSize) {
        return readUnsignedShort(data, 2) + headerSize;
    }
}
