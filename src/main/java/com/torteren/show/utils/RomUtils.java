/*
 * Tells device makers apart by comparing names with Build.MANUFACTURER and Build.BRAND.
 */
package com.torteren.show.utils;

import android.os.Build;

/**
 * ROM detection by the device's manufacturer / brand.
 */
public class RomUtils {

    /**
     * A name matches when it equals either field, ignoring case. For example, a phone with
     * manufacturer "Xiaomi" and brand "Redmi" passes isMiui through either field. Calling it with
     * no names returns false.
     */
    static boolean is(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiui() {
        return is("Xiaomi", "Redmi");
    }

    public static boolean isEmui() {
        return is("HUAWEI", "HONOR");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isOppo() {
        return is("OPPO");
    }

    /**
     * Returns the raw model string, such as the one shown in the device settings.
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
