package com.torteren.show.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class SettingsCompat {

    /**
     * Whether the app may draw over other apps; granted at install below API 23.
     */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
