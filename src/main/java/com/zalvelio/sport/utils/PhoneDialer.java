package com.zalvelio.sport.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Phone numbers: the dialer opened on a number, and the check of a mainland mobile number (11
 * digits starting with 1 and 3 to 9).
 */
public class PhoneDialer {

    private PhoneDialer() {
    }

    /** Opens the dialer with the number filled in; the user places the call. */
    public static void dial(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The app holds no call permission, so a call also goes through the dialer. */
    public static void call(Context context, String number) {
        dial(context, number);
    }

    public static boolean isPhoneNumber(String number) {
        return !TextUtils.isEmpty(number) && number.matches("1[3-9]\\d{9}");
    }
}
