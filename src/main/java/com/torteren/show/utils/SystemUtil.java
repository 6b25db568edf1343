/*
 * Gathers device facts: an identifier, the screen size, the screen-off timeout and whether the
 * screen is on. It also exposes the vendor checks, most of them named methods of RomUtils. Each
 * method reads system services or Build fields afresh, with no cached state.
 */
package com.torteren.show.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class SystemUtil {

    /**
     * The IMEI when READ_PHONE_STATE allows it, else ANDROID_ID; "000000000000000" when neither
     * is available.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String id = null;
        try {
            // getDeviceId throws SecurityException without READ_PHONE_STATE. On devices without
            // telephony the service may give no id.
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            // no permission, or no phone
        }
        if (TextUtils.isEmpty(id)) {
            // ANDROID_ID is used only when no IMEI was obtained.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // This fallback means callers always receive a non-empty string.
        return TextUtils.isEmpty(id) ? "000000000000000" : id;
    }

    /**
     * Screen size in px as "width*height" (the image size sent as dip).
     */
    public static String getWindowdip(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a 1080 by 1920 screen gives "1080*1920"; the display metrics may exclude
        // system bars.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * The system screen-off timeout in ms (15 s when unknown).
     */
    public static int getScreenOffTime(Context context) {
        // The 15000 default is used only when the setting is absent; getInt with a default does
        // not throw.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
    }

    @SuppressWarnings("deprecation")
    public static boolean isScreenOn(Context context) {
        // This reports whether the device is interactive, which is not always the same as the
        // display being lit.
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    public static boolean isScreenOff(Context context) {
        return !isScreenOn(context);
    }

    public static boolean isOPPO() {
        return RomUtils.isOppo();
    }

    public static boolean isMIUI() {
        return RomUtils.isMiui();
    }

    public static boolean isVIVO() {
        return RomUtils.isVivo();
    }

    public static boolean isMeiZu() {
        // No named RomUtils check exists for this maker, so the package-private RomUtils.is is
        // called directly.
        return RomUtils.is("Meizu");
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
