/*
 * Computes a file's MD5 digest by streaming it in 1 KB chunks, and renders bytes as uppercase
 * hexadecimal, two characters per byte.
 */
package app.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {
    private static final char HEX_DIGITS[] =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
                    'F'};
    public static String getFileMd5(String pathStr){
        byte[] buffer = new byte[1024];
        try (InputStream is = new FileInputStream(pathStr)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while ((numRead = is.read(buffer)) > 0) {
                md.update(buffer, 0, numRead);
            }
            is.close();
            return toHex(md.digest());
        } catch (Exception e) {
            // Any failure, including a missing or unreadable file, returns null instead of
            // throwing.
            return null;
        }
    }

    public static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking first keeps negative bytes in range: 0xF3 gives index 15 and then 3,
            // appending F3.
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }
}
