/*
 * Reports whether the app may draw over other apps and may write system settings; on API levels
 * below 23 both checks pass without asking the system.
 */
package com.torteren.show.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class CheckPerUtil {
    /**
     * 是否同时拥有悬浮窗权限和修改系统设置权限
     */
    public static boolean drawOverSetting(Context context) {
       return canOver(context) && canWrite(context);
    }

    /**
     * 判断是否能显示在桌面
     */
    public static boolean canOver(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
    /**
     * 判断是否有修改系统设置的权限
     */
    public static boolean canWrite(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(context)) {
                return true;
            }
        }else {
            // Only the pre-API-23 path stores true under "use_show"; on newer levels the method
            // only reads the permission state.
            PreferencesUtils.putBoolean("use_show",true);
            return true;
        }
        return false;
    }


}
