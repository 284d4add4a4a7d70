package com.zalvelio.sport.utils;

import java.nio.charset.StandardCharsets;

import cn.zalvelio.www.sign.Md5;

/**
 * The password form that sign-in and password requests send with encryption set: the MD5 digest
 * of its UTF-8 bytes, as 32 lowercase hex digits.
 */
public class PasswordEncryptor {
    public static String encrypt(String password) {
        return Md5.getMD5CodeHex(password.getBytes(StandardCharsets.UTF_8));
    }
}
