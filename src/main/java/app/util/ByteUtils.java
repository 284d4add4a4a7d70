package app.util;

import java.util.Arrays;

/**
 * Byte, hex and int conversions of the watch's packet handlers. Hex text is upper case, two
 * characters a byte; a byte read as an int is unsigned (0..255); multi-byte values are big-endian.
 */
public class ByteUtils {

    private ByteUtils() {
    }

    /** Each byte as two upper-case hex characters, e.g. {0x0a, 0xff} gives {"0A", "FF"}. */
    public static String[] toHexStrings(byte[] data) {
        String[] hex = new String[data.length];
        for (int i = 0; i < data.length; i++) {
            hex[i] = String.format("%02X", data[i] & 0xff);
        }
        return hex;
    }

    public static String[] toHexArray(byte[] data) {
        return toHexStrings(data);
    }

    public static String[] toStringArray(byte[] data) {
        return toHexStrings(data);
    }

    public static String[] bytesToHexs(byte[] data) {
        return toHexStrings(data);
    }

    public static String[] bytesToHexStrings(byte[] data) {
        return toHexStrings(data);
    }

    /** The bytes as one hex string, e.g. {0x0a, 0xff} gives "0AFF"; null gives "". */
    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static String bytesToHex(byte[] data) {
        return toHexString(data);
    }

    public static String bytesToHexString(byte[] data) {
        return toHexString(data);
    }

    public static String bytesToString(byte[] data) {
        return toHexString(data);
    }

    /** A hex string cut into two-character pieces, one a byte. */
    public static String[] splitHex(String hex) {
        String[] parts = new String[hex.length() / 2];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = hex.substring(2 * i, 2 * i + 2);
        }
        return parts;
    }

    /** Each byte as an unsigned int. */
    public static int[] toIntArray(byte[] data) {
        int[] values = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            values[i] = data[i] & 0xff;
        }
        return values;
    }

    public static int[] bytesToInts(byte[] data) {
        return toIntArray(data);
    }

    public static int[] toUnsignedInts(byte[] data) {
        return toIntArray(data);
    }

    /** Two bytes as one unsigned 16-bit value, high byte first. */
    public static int bytesToInt(byte high, byte low) {
        return ((high & 0xff) << 8) | (low & 0xff);
    }

    /** Two unsigned byte values as one 16-bit value, high byte first. */
    public static int combineBytes(int high, int low) {
        return ((high & 0xff) << 8) | (low & 0xff);
    }

    public static int combineBytes(byte high, byte low) {
        return bytesToInt(high, low);
    }

    /** Hex text as an int, e.g. "01F4" gives 500. */
    public static int parseHex(String hex) {
        return Integer.parseInt(hex, 16);
    }

    public static int hexToInt(String hex) {
        return parseHex(hex);
    }

    /** Hex text as bytes, two characters a byte, e.g. "07E8" gives {0x07, 0xe8}. */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The four bytes of an int, big-endian: [3] is the lowest byte. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** The four bytes of an int as unsigned values, big-endian: [3] is the lowest byte. */
    public static int[] splitInt(int value) {
        return toIntArray(intToBytes(value));
    }

    public static byte highByte(short value) {
        return (byte) (value >> 8);
    }

    public static byte lowByte(short value) {
        return (byte) value;
    }

    public static byte shortToByte(short value) {
        return (byte) value;
    }

    public static byte[] concat(byte[] first, byte[] second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        byte[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /** Ints in the text form that parseIntArray reads back, e.g. "[1, 2, 3]". */
    public static String intsToString(int[] values) {
        return Arrays.toString(values);
    }

    /** Reads the form of intsToString: "[1, 2, 3]" gives {1, 2, 3}; "" or "[]" gives none. */
    public static int[] parseIntArray(String text) {
        String body = text == null ? "" : text.replace("[", "").replace("]", "").trim();
        if (body.isEmpty()) {
            return new int[0];
        }
        String[] parts = body.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    /**
     * Whether a scan record advertises the watch's command service (BleUuids.SERVICE_UUID) in a
     * 16-bit service UUID list (AD types 0x02 and 0x03, little-endian).
     */
    public static boolean isSupportedDevice(byte[] scanRecord) {
        int service = (int) (app.ble.BleUuids.SERVICE_UUID.getMostSignificantBits() >>> 32) & 0xFFFF;
        int i = 0;
        while (scanRecord != null && i + 1 < scanRecord.length && scanRecord[i] != 0) {
            int length = scanRecord[i] & 0xFF;
            int type = scanRecord[i + 1] & 0xFF;
            if (type == 0x02 || type == 0x03) {
                for (int j = i + 2; j + 1 <= i + length && j + 1 < scanRecord.length; j += 2) {
                    if (((scanRecord[j] & 0xFF) | (scanRecord[j + 1] & 0xFF) << 8) == service) {
                        return true;
                    }
                }
            }
            i += length + 1;
        }
        return false;
    }

    /**
     * Whether a connected watch is in its upgrade (OAD) mode: its profile lacks the command channel
     * (BleUuids.SERVICE_UUID with CHARACTERISTIC_UUID) that a watch in normal mode offers.
     */
    public static boolean isOadProfile(com.inuker.bluetooth.library.model.BleGattProfile profile) {
        return profile != null && !profile.containsCharacter(app.ble.BleUuids.SERVICE_UUID, app.ble.BleUuids.CHARACTERISTIC_UUID);
    }
}
