/*
 * Stateless helpers for toasts, input checks, random digit strings and date text.
 */
package com.drarinor.magazine.util;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Utils {

    /**
     * QQ 互联 app id
     */
    public static final String TencentAppId = "0000000000";

    public static void toastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmpty(String s) {
        // Whitespace-only input counts as empty: "  " gives true, as does null.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 中国大陆手机号: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /**
     * A random string of the given number of digits.
     */
    public static String getFixLenthString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // Each digit is 0 to 9, and leading zeros are kept, so length 3 can give "047". A length
        // of 0 or less gives "".
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
