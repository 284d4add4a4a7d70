package app.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cn.zalvelio.www.sign.Md5;

/**
 * Hex digests of AGPS file data, compared with the MD5 or SHA-256 code the server gives for a file.
 */
public class DigestUtil {

    /** The MD5 digest as 32 lowercase hex digits. */
    public static String md5(byte[] data) {
        return Md5.getMD5CodeHex(data);
    }

    /** The SHA-256 digest as 64 lowercase hex digits. */
    public static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
