package com.torteren.show.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.torteren.show.activitys.SystemSettingActivity;

public class WindowUtil {

    /**
     * Opens the "draw over other apps" setting of this app (API 23+), with the tip that says what to turn on.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void openDrawOverlaySettings(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
            // 悬浮窗权限提示，显示在设置页之上
            activity.startActivity(new Intent(activity, SystemSettingActivity.class).putExtra("a", 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
