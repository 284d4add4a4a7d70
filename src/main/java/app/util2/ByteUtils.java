/*
 * Static helpers for the watch's byte-level work: big-endian packing, hex and text dumps of
 * buffers, and three CRC-16 routines with polynomial 0x1021 and initial value 0xFFFF. It also has
 * a 7-bit variable-length integer encoder with its matching decoder, number and date formatting,
 * and a check of the local timezone against a fixed UTC+8 rendering. The Bluetooth helpers refresh
 * the GATT cache through reflection and unpair through ClsUtils. No state is shared between
 * methods. intToBcdBytes and decodeVarint are inverses, for example 300 and {0xAC, 0x02}.
 */
package app.util2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;

import com.zalvelio.sport.archmvvm.ui.device.ClsUtils;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class ByteUtils {
    /**
     * An empty array returns true.
     */
    public static boolean isAllZero(byte[] buf) {
        for (byte b : buf) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断时区是否正确
     *
     * @return true时区错误，false正确
     */
    public static boolean isTimezoneOffsetWrong() {
        Calendar calendarDefaultUtc = Calendar.getInstance();
        int currentTimeZoneOffset = timezoneOffsetMinutes();

        SimpleDateFormat formatterDefaultUtc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String strDefaultUtc = formatterDefaultUtc.format(calendarDefaultUtc.getTime());
        SimpleDateFormat formatterUtc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        // 28800000 ms is 8 hours, so this formatter renders the instant as wall-clock time in a
        // fixed +8 hour zone with no daylight rule.
        SimpleTimeZone serverCreateTimeZone = new SimpleTimeZone(28800000, "UTC");
        formatterUtc.setTimeZone(serverCreateTimeZone);
        String strUtc = formatterUtc.format(calendarDefaultUtc.getTime());
        int calDiff = 0;

        SimpleDateFormat tmpFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        try {
            // Both strings are parsed in the default zone, so their difference is 480 minus the
            // zone's actual offset at this instant, daylight saving included. Formatting both at
            // whole seconds keeps the two strings aligned.
            long timestamp = tmpFormatter.parse(strUtc).getTime() - tmpFormatter.parse(strDefaultUtc).getTime();
            calDiff = (int) (timestamp / 1000L / 60L);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        // targetDiff uses the raw offset, which leaves out daylight saving, so true means the
        // current offset differs from the raw one. Example: a raw UTC+1 zone in summer time gives
        // calDiff 480−120 = 360 and targetDiff 480−60 = 420, so the result is true.
        int targetDiff = 480 - currentTimeZoneOffset;
        return calDiff != targetDiff;
    }

    /**
     * 把short以大端存储放入buff指定偏移量位置
     *
     * @param buff
     * @param value 待存入的short
     * @param pos   存放偏移量
     */
    public static void putShortBE(byte[] buff, short value, int pos) {
        // High byte first: 0x1234 at pos 3 sets buff[3] = 0x12 and buff[4] = 0x34.
        buff[pos + 0] = (byte) (value >> 8);
        buff[pos + 1] = (byte) (value >> 0);
    }

    /**
     * 十进制字节流转换成指定的进制字符串
     */
    public static String toRadixString(byte[] data, int radix) {
        // Signum 1 reads the bytes as an unsigned magnitude, so {0xFF} in radix 16 gives ff and
        // not a negative number. Leading zero bytes vanish ({0x00, 0x01} gives 1), and an empty
        // array gives 0.
        return new BigInteger(1, data).toString(radix);
    }

    /**
     * 返回无符号数
     */
    public static int unsignedByte(byte byteVal) {
        return byteVal & 0x00ff;
    }

    /**
     * 十进制字节流转换成十六进制字符串
     */
    public static String toHexSpaced(byte[] bytes) {
        StringBuilder rsb = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            String temp = Integer.toHexString(unsignedByte(bytes[i]));
            // A single hex digit gets a leading 0, so each byte takes two characters plus a space:
            // {0x0A, 0xFF} gives "0a ff ", trailing space included.
            if (temp.length() < 2) {
                rsb.append(0);
            }
            rsb.append(temp);
            rsb.append(" ");
        }
        return rsb.toString();
    }

    /**
     * 转化buff开头sampleBytesCount个字节为字符串，不大于20的字节转为十六进制（不足两位补0），其余按字符追加
     */
    public static String bytesToHexPrefix(byte[] buff, int sampleBytesCount) {
        int minValue = Math.min(sampleBytesCount, buff.length);
        StringBuilder accStrBuilder = new StringBuilder();
        for (int i = 0; i < minValue; i++) {
            byte b = buff[i];
            // The comparison uses the signed byte, so 0x80 to 0xFF also go to hex. For example,
            // 0x05 becomes 05, 0xC8 becomes c8, and 0x41 is appended as the character A.
            if (b <= 20) {
                String string = byteToHex(b);
                if (string.length() < 2) {
                    accStrBuilder.append("0");
                }
                accStrBuilder.append(string);
            } else {
                accStrBuilder.append(((char) b));
            }
            accStrBuilder.append("");
        }
        return accStrBuilder.toString();
    }

    /**
     * 转化buff从offset开始的sampleBytesCount个字节为字符串，不大于20的字节转为十六进制（不足两位补0），其余按字符追加
     */
    public static String bytesToHexRange(byte[] buff, int offset, int sampleBytesCount) {
        // The end is capped at the array length, so an offset at or past the end gives an empty
        // string.
        int minValue = Math.min(offset + sampleBytesCount, buff.length);
        StringBuilder accStrBuilder = new StringBuilder();
        for (int i = offset; i < minValue; i++) {
            byte b = buff[i];
            if (b <= 20) {
                String string = byteToHex(b);
                if (string.length() < 2) {
                    accStrBuilder.append("0");
                }
                accStrBuilder.append(string);
            } else {
                accStrBuilder.append(((char) b));
            }
        }
        return accStrBuilder.toString();
    }

    /**
     * 十进制字节流转换成十六进制字符串
     * 返回字符串格式 count * {2位16进制数 + 1位空格}
     * [33 f0 1f 00 03 01 02 03 04 05 06 07 08 09 0a 0b 04 10 00 05 04 0a ]
     */
    public static String toHexString(byte[] bytes ,int length) {
        StringBuilder rsb = new StringBuilder();
        // A null array gives an empty string, and a length larger than the array is capped to it.
        if(null != bytes) {

            for (int i = 0; i < Math.min(length, bytes.length); i++) {
                String temp = Integer.toHexString(unsignedByte(bytes[i]));
                if (temp.length() < 2) {
                    rsb.append(0);
                }
                rsb.append(temp);
                rsb.append(" ");
            }
        }

        return rsb.toString();
    }

    /**
     * 无符号字节转换为int
     */
    public static int byteToInt(byte b) {
        // Both branches give the same value from 0 to 255. Negative bytes are masked, and
        // non-negative ones round-trip through their own hex text (0x7F becomes 7f, then 127).
        if (b < 0) {
            return unsignedByte(b);
        } else {
            return Integer.parseInt(Integer.toHexString(b), 16);
        }
    }

    /**
     * 字节转换为十六进制
     */
    public static String byteToHex(byte b) {
        // There is no zero padding, so 0x05 gives 5; the two bytesToHex methods add the 0
        // themselves.
        return Integer.toHexString(unsignedByte(b));
    }

    /**
     * 返回无符号数
     */
    public static int unsignedByteInt(byte byteVal) {
        return byteVal & 0x00ff;
    }

    /**
     * 1byte*4 = 2^(1*8*4),是 32位的无符号数，超过一个int应该表达的范围
     *
     * @param byteValues 数据长度要小于等于4
     */
    public static int bytesToInt(byte[] byteValues) {
        int result = 0;
        for (int i = 0; i < byteValues.length; i++) {
            int value = unsignedByteInt(byteValues[i]);
            // The first byte lands in the top 8 bits. {0, 0, 1, 2} gives 258, shorter input is
            // left-aligned so {1, 2} gives 0x01020000, and a first byte of 0x80 or more makes the
            // result negative.
            result = result + (value << (3 - i) * 8);
        }
        return result;
    }

    /**
     * 两位字节转换成int
     *
     * @param pHighByte 高位字节
     * @param pLowByte  低位字节
     * @return int
     */
    public static int twoBytesToInt(byte pHighByte, byte pLowByte) {
        // (0x12, 0x34) gives 0x1234 = 4660. Masking both bytes keeps the result in 0 to 65535.
        int lHigh = (pHighByte & 0xFF) << 8;
        int lLow = pLowByte & 0xFF;
        int lResult = lHigh | lLow;

        return lResult;
    }

    /**
     * crc校验16 CCITT格式 根据寄存器存储和反转 产生两个算法实现 该为正向
     */
    public static int crc16Ccitt(byte[] buff) {
        char POLYNOMIAL = 0x1021;
        int crc = 65535;
        for (int i = 0; i < buff.length; i++) {
            byte b = buff[i];
            for (int j = 0; j < 8; j++) {
                // Bits are taken most significant first and compared with crc bit 15, so this is
                // the non-reflected CRC-16/CCITT-FALSE. For the ASCII bytes of 123456789 it gives
                // 0x29B1, and an empty buffer gives 0xFFFF.
                boolean bit = ((b >> (7 - j) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                // Bits shifted above bit 15 never reach the bit-15 test, so masking once at the
                // end gives the same result as masking every step.
                crc <<= 1;
                if (c15 ^ bit) {
                    crc ^= POLYNOMIAL;
                }
            }
        }

        crc &= 65535;
        String string = Integer.toHexString(crc).toUpperCase();
        System.out.println(string);
        return crc;
    }

    /**
     * 把 int 按每7位一组转换成字节数组，低位组在前，后面还有组时该字节最高位置1
     */
    public static byte[] intToBcdBytes(int num) {
        // Groups are cut from the right of the binary text seven bits at a time, so the lowest
        // group comes first. For 300 (100101100), group 0101100 gets a leading 1 because more
        // groups follow, giving 0xAC. Then 10 is padded to 00000010, giving 0x02. Zero gives
        // {0x00}, and a negative number uses all 32 bits and gives five bytes.
        String numBinary = Integer.toBinaryString(num);
        List<String> list = new ArrayList<>();
        byte[] byteArray = null;

        int count = numBinary.length();
        do {
            StringBuilder leftBuilder = new StringBuilder();
            int end = count;
            int start = Math.max(0, end - 7);

            // 调整 end 变量的值
            count = start;

            String subStr = numBinary.substring(start, end);
            if (count > 0) {
                leftBuilder.append("1");
            }
            leftBuilder.append(subStr);

            StringBuilder extendBuilder = new StringBuilder();
            if (leftBuilder.length() < 8) {
                // Padding counts from the group length. Only the last group can be shorter than
                // seven bits, and it never carries the leading 1, so every string comes out eight
                // bits long.
                for (int i = subStr.length(); i < 8; i++) {
                    extendBuilder.append("0");
                }
            }
            extendBuilder.append(leftBuilder.toString());

            String byteStr = extendBuilder.toString();
            System.out.println("byteStr :" + byteStr);

            list.add(byteStr);
        } while (count > 0);

        byteArray = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            byteArray[i] = toByte(Integer.parseInt(list.get(i), 2));
        }
        return byteArray;
    }

    public static byte toByte(int b) {
        // Keeps the low 8 bits: 172 (0xAC) becomes −84.
        return (byte) ((byte) b & 0xff);
    }

    /**
     * 浮点数转换成保留 8 为小数
     */
    public static double roundFloat(double number) {
        // Locale.US fixes '.' as the decimal separator, so parseDouble still works on devices whose
        // locale uses a comma.
        DecimalFormat df = new DecimalFormat("###.00000000", new DecimalFormatSymbols(Locale.US));
        // DecimalFormat rounds half-even to eight decimals, so 1.123456789 gives 1.12345679.
        // Values below 1 lose their leading zero, which parseDouble still accepts.
        return Double.parseDouble(df.format(number));
    }

    /**
     * 运算规则：crc16 ccitt（初始值0xFFFF，多项式0x1021）
     */
    public static short crc16Xmodem(byte[] data) {
        int crc = 0xFFFF;
        for (int i = 0; i < data.length; i++) {
            // This is the byte-at-a-time, table-free form of the same CRC as crc16Ccitt. The &
            // 0xFF drops both the sign extension of data[i] and any bits crc has grown above 16.
            int index = (data[i] ^ (crc >> 8)) & 0xFF;
            int temp = index ^ (index >> 4);
            crc = (crc << 8) ^ (temp << 12) ^ (temp << 5) ^ temp;
        }
        // Only the low 16 bits survive the cast, as a signed short: a CRC of 0xE5CC comes back as
        // −6708.
        return (short) crc;
    }

    /**
     * 运算规则：crc16 ccitt（初始值0xFFFF，多项式0x1021），返回无符号16位值
     */
    public static int crc16Modbus(byte[] data) {
        int crc = 0xFFFF;
        for (int i = 0; i < data.length; i++) {
            // Same steps as crc16Xmodem; the only difference is that the result is returned as an
            // unsigned int from 0 to 65535.
            int index = toUnsignedShort((toUnsignedByteShort(data[i]) ^ (crc >> 8)) & 0xFF);
            int temp = index ^ (index >> 4);
            crc = (crc << 8) ^ (temp << 12) ^ (temp << 5) ^ temp;
        }
        return toUnsignedShort(crc);
    }

    /**
     * 取低16位
     */
    private static int toUnsignedShort(int num) {
        return num & 0xFFFF;
    }

    /**
     * 取低8位
     */
    private static short toUnsignedByteShort(short num) {
        return (short) (num & 0xFF);
    }

    /**
     * 描述: 创建空的字节数组（20字节）
     */
    public static byte[] newEmptyBytes() {
        int maxSize = 20;
        return new byte[maxSize];
    }

    /**
     * 描述: 解析变长整数，最高位为1的字节取低7位并继续读取，遇到最高位不为1的字节取其全部8位并结束，
     * 描述: 各组二进制位按逆序拼接后转换为int
     *
     * @param origin-待处理数组
     * @param nlen-长度对应的偏移量
     * @return
     */
    public static int decodeVarint(byte[] origin, int[] nlen) {
        int index = 0;
        List<String> binaryList = new ArrayList<>();
        StringBuilder orderBuilder = new StringBuilder();
        // Reads bytes while their top bit is set and keeps their low seven bits. The first byte
        // with a clear top bit keeps all eight bits, ends the scan and stores the number of bytes
        // read in nlen[0]. {0xAC, 0x02} joins 00000010 + 0101100 into 300, with nlen[0] = 2.
        while (index < origin.length) {
            int originInt = unsignedByte(origin[index]);
            String originBinary = Integer.toBinaryString(originInt);
            //如果不是8位的补齐后补
            if (originBinary.length() == 8 && originBinary.startsWith("1")) {
                binaryList.add(originBinary.substring(1));
                index++;
            } else {
                StringBuilder extendBuilder = new StringBuilder();
                for (int i = originBinary.length(); i < 8; i++) {
                    extendBuilder.append("0");
                }
                binaryList.add(extendBuilder.toString() + originBinary);
                nlen[0] = index + 1;
                break;
            }
        }

        for (int i = 0; i < binaryList.size(); i++) {
            orderBuilder.append(binaryList.get(binaryList.size() - 1 - i));
        }
        // If every byte has its top bit set, nlen is left untouched and all groups are used. An
        // empty array leaves the text empty, and parseInt then throws NumberFormatException; it
        // also throws when the result needs more than 31 bits.
        return Integer.parseInt(orderBuilder.toString(), 2);
    }

    public static SimpleDateFormat yyMMddFormat() {
        return dateFormat("yyMMdd");
    }

    public static SimpleDateFormat dateFormat(String pattern) {
        // Each call builds a new SimpleDateFormat, because one instance is not safe to share
        // across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static int parseIntOrDefault(String string, int defaultNum) {
        // A negative default is clamped to 0, so ("", −5) gives 0. A failed parse keeps the
        // default, so ("abc", 7) gives 7, while "-3" still parses to −3.
        int result = Math.max(0, defaultNum);
        if (TextUtils.isEmpty(string)) {
            return result;
        }

        try {
            result = Integer.parseInt(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int timezoneOffsetMinutes() {
        // Uses the raw offset, which ignores daylight saving. UTC+5:30 (19,800,000 ms) gives 5.5 ×
        // 60 = 330.
        return (int) ((TimeZone.getDefault().getRawOffset() / 1000.0f / 3600.0f) * 60.0F);
    }

    public static byte[] shortToBytes(int num) {
        byte[] result = new byte[2];
        short shortNum = (short) num;
        // Little-endian, low 16 bits only: 0x1234 gives {0x34, 0x12}, and 70000 (0x11170) gives
        // {0x70, 0x11}.
        result[0] = (byte) (shortNum & 0xff);
        result[1] = (byte) ((shortNum >> 8) & 0xff);
        return result;
    }

    /**
     * The bytes without the zero padding at their end, e.g. a version string read from a
     * characteristic: {'1', '.', '2', 0, 0} gives {'1', '.', '2'}.
     */
    public static byte[] trimZeros(byte[] data) {
        int end = data.length;
        // Only the tail is trimmed, so zeros inside the data are kept, and an all-zero array gives
        // an empty one.
        while (end > 0 && data[end - 1] == 0) {
            end--;
        }
        return Arrays.copyOf(data, end);
    }

    /**
     * The text of the first length bytes, up to the first zero byte, e.g. the watch's "RN" id
     * prefix.
     */
    public static String bytesToString(byte[] data, int length) {
        int end = Math.min(length, data.length);
        for (int i = 0; i < end; i++) {
            if (data[i] == 0) {
                end = i;
                break;
            }
        }
        // Decoded with the platform default charset; a zero at index 0 gives an empty string.
        return new String(data, 0, end);
    }

    /**
     * Clears the system's cached services of the device (BluetoothGatt.refresh, hidden API), so
     * that the next connection discovers them again. Returns false where the call is refused.
     */
    public static boolean refreshGatt(BluetoothGatt gatt) {
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            // True only when the method exists and returns Boolean.TRUE. Any reflection failure is
            // caught and gives false.
            return Boolean.TRUE.equals(refresh.invoke(gatt));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Readies a device the app has not bound for its first connection: a pairing the system still
     * keeps from before (a reset watch has forgotten its side) is removed, so the bind pairs afresh.
     */
    public static void recordDevice(BluetoothDevice device) {
        if (device != null && isBonded(device)) {
            removeBond(device);
        }
    }

    public static boolean isBonded(BluetoothDevice device) {
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /**
     * Unpairs the device through ClsUtils.removeBond; false where the call is refused.
     */
    public static boolean removeBond(BluetoothDevice device) {
        try {
            return ClsUtils.removeBond(device.getClass(), device);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
