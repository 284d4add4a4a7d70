package app.util2;

/**
 * Every method needs begin plus the value's width to fit inside data, or the array access throws.
 */
public class EndianUtils {

    /**
     * 以小端序写入short数字
     *
     * @param value 数值
     * @param data  字节数组
     * @param begin 开始位置
     */
    public static void writeShortLE(byte[] data, short value, int begin) {
        //向右移动8位，取高8位
        //例如0x1234右移8位得到0x0012，强转为byte得到0x12
        data[begin + 1] = (byte) (value >> 8);
        //不移位，强转为byte取低8位
        data[begin] = (byte) (value >> 0);
    }

    /**
     * 以大端序写入short数字
     *
     * @param value 数值
     * @param data  字节数组
     * @param begin 开始位置
     */
    public static void writeShortBE(byte[] data, short value, int begin) {
        //向右移动8位，取高8位
        //例如0x1234右移8位得到0x0012，强转为byte得到0x12
        data[begin + 0] = (byte) (value >> 8);
        //不移位，强转为byte取低8位
        data[begin + 1] = (byte) (value >> 0);
    }

    /**
     * 以小端序写入int数字
     *
     * @param value 数值
     * @param data  字节数组
     * @param begin 开始位置
     */
    public static void writeIntLE(byte[] data, int value, int begin) {
        // Low byte goes at begin: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        data[begin + 3] = (byte) (value >> 24);
        data[begin + 2] = (byte) (value >> 16);
        data[begin + 1] = (byte) (value >> 8);
        data[begin + 0] = (byte) (value >> 0);
    }

    /**
     * 以小端序写入以无符号方式解析的short数字
     * 用于将Java的大数字转换为C/C++的无符号数
     */
    public static void writeUnsignedShortLE(byte[] data, int value, int begin) {
        // The masks keep only 16 bits, so values up to 65535 fit as unsigned: 65535 gives {0xFF,
        // 0xFF}.
        data[begin + 1] = (byte) ((value >> 8) & 0xFF);
        data[begin + 0] = (byte) ((value >> 0) & 0xFF);
    }

    /**
     * 以小端序读取short数字
     * 如果有符号数和无符号数的差异，short和int的返回类型会有所不同
     *
     * @param data  字节数组
     * @param begin 开始位置
     * @return 小端序显示的short数值
     */
    public static int readUnsignedShortLE(byte[] data, int begin) {
        int value = 0;
        // & 0xFF00 strips the sign extension of the shifted byte: {0x34, 0x92} gives 0x9234 =
        // 37428.
        value |= (data[begin + 1] << 8 & 0xFF00);
        value |= (data[begin + 0] & 0xFF);

        return value & 0xFFFF;
    }

    /**
     * 以小端序读取short数字
     * 如果有符号数和无符号数的差异，short和int的返回类型会有所不同
     *
     * @param data  字节数组
     * @param begin 开始位置
     * @return 小端序显示的short数值
     */
    public static short readShortLE(byte[] data, int begin) {
        int value = 0;
        // The high byte's sign extension is cut off by the short cast. The low byte is masked so
        // its sign cannot overwrite the high bits. {0x34, 0x92} gives -28108.
        value |= (data[begin + 1] << 8);
        value |= (data[begin] & 0xFF);

        return (short) value;
    }

    /**
     * 以小端序读取int数字
     *
     * @param data  字节数组
     * @param begin 开始位置
     * @return 小端序显示的int数值
     */
    public static int readIntLE(byte[] data, int begin) {
        int value = 0;
        // Masking before the shift keeps each byte at 0 to 255. A top byte of 0x80 or more gives a
        // negative int.
        value |= (data[begin + 3] & 0xFF) << 24;
        value |= (data[begin + 2] & 0xFF) << 16;
        value |= (data[begin + 1] & 0xFF) << 8;
        value |= (data[begin + 0] & 0xFF) << 0;

        return value;
    }

    /**
     * 以大端序读取int数字
     *
     * @param data  字节数组
     * @param begin 开始位置
     * @return 大端序显示的int数值
     */
    public static int readIntBE(byte[] data, int begin) {
        int value = 0;
        // Big-endian mirror of readIntLE: the byte at begin is the most significant.
        value |= (data[begin + 0] & 0xFF) << 24;
        value |= (data[begin + 1] & 0xFF) << 16;
        value |= (data[begin + 2] & 0xFF) << 8;
        value |= (data[begin + 3] & 0xFF) << 0;

        return value;
    }
}
