/*
 * Groups static helpers used across the app: a repeating shake animation, RecyclerView scrolling
 * to a position, toggling an Activity's fullscreen flag, reading the app's own package info and
 * manifest meta-data, creating directories, and formatting byte sizes, durations, clock times and
 * counts as text. Several methods scan the installed package list for a fixed package name. The
 * only shared state is the IWXAPI handle that isWeixin creates on first use. hasAllPermission
 * combines checks from SettingsCompat, CheckPerUtil and NotifyUtil with stored PreferencesUtils
 * flags, and the ROM and Android version decide which flags count.
 */
package com.torteren.show.utils;

import android.Manifest;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * Created on the first isWeixin call and reused afterwards, so later calls ignore their
     * context when creating it; isInstallWx and toJump do not touch this field.
     */
    private static IWXAPI api;

    /**
     * Shrinks the view to scaleSmall by a quarter of the run, grows it to scaleLarge at half and
     * holds that until three quarters, then returns to 1, while rotation flips between
     * -shakeDegrees and +shakeDegrees every tenth of the run and ends at 0.
     */
    public static void startShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration) {
        if (view == null) {
            return;
        }

        // 缩放
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.25f, scaleSmall),
                Keyframe.ofFloat(.5f, scaleLarge),
                Keyframe.ofFloat(.75f, scaleLarge),
                Keyframe.ofFloat(1f, 1f)
        );

        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.25f, scaleSmall),
                Keyframe.ofFloat(.5f, scaleLarge),
                Keyframe.ofFloat(.75f, scaleLarge),
                Keyframe.ofFloat(1f, 1f)
        );

        // 左右摆动
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -shakeDegrees),
                Keyframe.ofFloat(.2f, shakeDegrees),
                Keyframe.ofFloat(.3f, -shakeDegrees),
                Keyframe.ofFloat(.4f, shakeDegrees),
                Keyframe.ofFloat(.5f, -shakeDegrees),
                Keyframe.ofFloat(.6f, shakeDegrees),
                Keyframe.ofFloat(.7f, -shakeDegrees),
                Keyframe.ofFloat(.8f, shakeDegrees),
                Keyframe.ofFloat(.9f, -shakeDegrees),
                Keyframe.ofFloat(1f, 0)
        );

        // All three holders run on one animator, so scale and rotation share the same duration and
        // stay in step.
        ObjectAnimator animator = ObjectAnimator
                .ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotation)
                .setDuration(duration);
        // A repeat count of 3 plays the cycle four times in total, so duration 500 gives about
        // 2000 ms of animation.
        animator.setRepeatCount(3);
        animator.start();
    }

    /**
     * Picks one of three scroll strategies by comparing the target adapter position with the
     * layout positions of the first and last attached children.
     */
    public static void smoothMoveToPosition(RecyclerView recyclerView, final int position) {
            // 第一个可见item的位置
            int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
            // 最后一个可见item的位置
            int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
            if (position < firstItem) {
                // 第一种可能:跳转位置在第一个可见位置之前
                recyclerView.smoothScrollToPosition(position);
            } else if (position <= lastItem) {
                // 第二种可能:跳转位置在第一个可见项之后，且已经在屏幕内,计算位置后，滑动到该位置
                int movePosition = position - firstItem;
                // movePosition is an index among attached children, not an adapter position; with
                // firstItem 5 and position 8 it is child 3.
                if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                    // The child's top is measured from the RecyclerView's top edge, so scrolling
                    // by that amount brings the item to the top; a top of 300 scrolls 300 px.
                    int top = recyclerView.getChildAt(movePosition).getTop();
                    recyclerView.smoothScrollBy(0, top);
                }
            } else {
                // 第三种可能:跳转位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
               recyclerView.smoothScrollToPosition(position);
            }
    }

    /**
     * 设置全屏
     */
    public static void setFullScreen(Activity activity) {
        // setFlags takes the value and then the mask, so only the fullscreen bit changes and other
        // window flags are kept.
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 取消全屏
     */
    public static void cancelFullScreen(Activity activity) {
        activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 获取当前app的 version
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取当前版本号
     */
    public static String getVersionCode(Context context) {
        // Returns the integer versionCode as decimal text, for example 12 becomes "12".
        return String.valueOf(getPackageInfo(context).versionCode);
    }

    public static int getCurrentVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取包的信息
     */
    private static PackageInfo getPackageInfo(Context context) {
        // Any exception from the lookup is printed and swallowed, so the method returns null in
        // that case.
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }


    public static File createFiles() {
        // Fixed absolute path on external storage; mkdirs creates any missing parent folders too.
        File file = new File("/mnt/sdcard/ddmh/livewallpaper/download");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The File is returned whether or not mkdirs succeeded.
        return file;
    }

    public static File createFiles(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取指定的meta-data
     *
     * @param context 上下文
     * @param key     meta-data 的 key
     * @return 查询到的 value
     */
    public static String getMetaValue(Context context, String key) {
        // A null context or key returns null without touching the PackageManager.
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null) {
                // Bundle.getString returns null when the key is absent or its value is not a
                // String.
                return ai.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取文件大小
     *
     * @param fileSize 文件大小字节
     * @return 文件大小M/K/GB
     */
    public static String getDataSize(long fileSize) {
        // Negative sizes are treated as 0, so -5 gives "0bytes".
        fileSize = fileSize < 0 ? 0 : fileSize;
        // The pattern always keeps one decimal place, so 1536 bytes gives 1536 / 1024 = 1.5 and
        // "1.5KB", and 2048 gives "2.0KB".
        DecimalFormat df = new DecimalFormat("####.0");
        if (fileSize < 1024) {
            return fileSize + "bytes";
        } else if (fileSize < 1048576) {
            return df.format(((float) fileSize / 1024)) + "KB";
        } else if (fileSize < 1073741824) {
            return df.format(((float) fileSize / 1024 / 1024)) + "MB";
        } else if (fileSize < 1099511627776L) {
            return df.format(((float) fileSize / 1024 / 1024 / 1024)) + "GB";
        } else {
            // Sizes of 1024 GB (2^40 bytes) or more are not formatted.
            return "size: error";
        }
    }

    /**
     * Treats the argument as kilobytes: 2 becomes 2048 bytes and then "2.0KB" through getDataSize.
     */
    public static String getKBDataSize(long fileSize) {
        fileSize = fileSize < 0 ? 0 : fileSize;
        fileSize = fileSize * 1024;
        return getDataSize(fileSize);
    }

    public static String formatTime(long time) {
        // Input is milliseconds and must lie strictly between 0 and one day; zero, negatives and a
        // full day or more all give "00:00".
        if (time > 0 && time < 1000 * 3600 * 24) {
            time /= 1000;
            long seconds = time % 60;
            long minutes = time / 60 % 60;
            long hours = time / 3600;
            StringBuilder stringBuilder = new StringBuilder();
            Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
            // The hour part appears only when non-zero: 3,725,000 ms is 3725 s, giving "1:02:05",
            // while 65,000 ms gives "01:05".
            if (hours > 0) {
                return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
            }

            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
        return "00:00";
    }

    public static String formatHourMinute(long timeInMillis) {
        // Formats in the device's default time zone, with a 24-hour clock.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return format.format(new Date(timeInMillis));
    }

    public static String formatDayAndWeekday(long timeInMillis) {
        // The literal characters sit between month and day, and EEEE gives the full weekday name
        // in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 EEEE", Locale.getDefault());
        return format.format(new Date(timeInMillis));
    }

    public static boolean checkPermission(Context context) {
        boolean flag = false;
        PackageManager pkgManager = context.getPackageManager();
        // Checks READ_PHONE_STATE for this app's own package through the PackageManager rather
        // than a runtime-permission API.
        int result = pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName(context));
        if (result == PackageManager.PERMISSION_GRANTED) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 判断手机是否安装了支付宝
     */
    public static boolean isMobile_spExist(Context context) {
        List<PackageInfo> packlist = context.getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packlist.size(); i++) {
            // Scans every installed package with a case-insensitive match on one fixed package
            // name, stopping at the first hit.
            if (packlist.get(i).packageName.equalsIgnoreCase("com.eg.android.AlipayGphone")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the given IWXAPI first and falls back to scanning installed packages; api must be
     * non-null.
     */
    public static boolean isInstallWx(Context context, IWXAPI api) {
        if (api.isWXAppInstalled()) {
            return true;
        }
        List<PackageInfo> packlist = context.getPackageManager()
                .getInstalledPackages(0);
        if (packlist != null) {
            for (int i = 0; i < packlist.size(); i++) {
                if (packlist.get(i).packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWeixin(Context context) {
        if (api == null) {
            // Created once and cached in the static field for every later call.
            api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        }

        if (api.isWXAppInstalled()) {
            return true;
        }

        List<PackageInfo> packagesInfo = context.getPackageManager().getInstalledPackages(0);

        if (packagesInfo != null && packagesInfo.size() > 0) {

            for (PackageInfo info : packagesInfo) {
                if (info.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isQQ(Context context) {
        List<PackageInfo> packagesInfo = context.getPackageManager().getInstalledPackages(0);

        if (packagesInfo != null && packagesInfo.size() > 0) {
            for (PackageInfo info : packagesInfo) {
                if (info.packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSina(Context context) {
        List<PackageInfo> packagesInfo = context.getPackageManager().getInstalledPackages(0);

        if (packagesInfo != null && packagesInfo.size() > 0) {
            for (PackageInfo info : packagesInfo) {
                if (info.packageName.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Below 1000 the value comes back as a double string, so 999 gives "999.0". Between 1000 and
     * 9999 it is rounded thousands: 1500 gives "2k+". From 10,000 it is counted in units of
     * 10,000: 25,000 gives "3w+". Both round half up.
     */
    public static String getFormatSize(double size) {
        // The thresholds follow the method comment; a value of exactly 10,000 gives tenThousands
        // 1.0 and "1w+".
        double thousands = size / 1000;
        if (thousands < 1) {
            return "" + size;
        }

        double tenThousands = thousands / 10;
        if (tenThousands < 1) {
            // Going through Double.toString makes the rounding use the printed decimal value, so
            // 2500 gives 2.5, which rounds half up to "3k+".
            BigDecimal value = new BigDecimal(Double.toString(thousands));
            return value.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + "k+";
        }

        BigDecimal value = new BigDecimal(Double.toString(tenThousands));
        return value.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + "w+";

    }

    public static void goToMarket(Context context, String packageName) {
        // The market scheme is opened with a plain VIEW intent; if no app handles it, the
        // ActivityNotFoundException is printed and nothing else happens.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转小程序
     *
     * @param appid    应用在微信开放平台的AppID
     * @param username 小程序的原始id
     * @param path     小程序页面的路径
     */
    public static void toJump(String appid, String username, String path, Context context) {
        // Builds a fresh IWXAPI for the given appid on each call instead of using the cached
        // field.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username; // 填小程序原始id
        req.path = path;
        // Requests the released build of the mini program, not a development or preview build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
        api.sendReq(req);
    }

    /**
     * 判断防止锁屏需要的权限是否全部开启
     */
    public static boolean hasAllPermission(Context context) {
        // The overlay, write and notification-listener checks must all pass first; if any fails
        // the result is false regardless of the stored flags.
        if (SettingsCompat.canDrawOverlays(context)
                && CheckPerUtil.canWrite(context)
                && NotifyUtil.isNotificationListenerEnabled(context)) {
            //权限判断
            if (RomUtils.isVivo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            }
            // Each ROM branch here covers M up to, but not including, P; an Oppo device on O (API
            // 26) stops at the Oppo O-to-P branch and needs both stored flags true.
            if (RomUtils.isEmui() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return PreferencesUtils.getBoolean("self_starting", false) && PreferencesUtils.getBoolean("screen_show", false);
            }
            if (RomUtils.isEmui() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return PreferencesUtils.getBoolean("self_starting", false) && PreferencesUtils.getBoolean("screen_show", false);
            }
            if (RomUtils.isVivo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return PreferencesUtils.getBoolean("self_starting", false) && PreferencesUtils.getBoolean("screen_show", false);
            }
            if (RomUtils.isVivo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return PreferencesUtils.getBoolean("self_starting", false) && PreferencesUtils.getBoolean("screen_show", false);
            }
            if (RomUtils.isOppo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return PreferencesUtils.getBoolean("self_starting", false) && PreferencesUtils.getBoolean("screen_show", false);
            }
            if (RomUtils.isOppo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Logs both flags before returning, reading each from PreferencesUtils a second
                // time for the return value.
                Log.i("hasAllPermission","self_starting = "+PreferencesUtils.getBoolean("self_starting", false));
                Log.i("hasAllPermission","screen_show = "+PreferencesUtils.getBoolean("screen_show", false));
                return PreferencesUtils.getBoolean("self_starting", false) && PreferencesUtils.getBoolean("screen_show", false);
            }
            // Other ROMs and versions, including P and above, need only the screen_show flag; a
            // missing flag reads as false.
            return PreferencesUtils.getBoolean("screen_show", false);
        }

        return false;
    }

    public static boolean isLiveWallpaperRunning(Context context, String cls) {
        // getWallpaperInfo returns null when a static wallpaper is set, which makes this false.
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
        // The argument is compared against the live wallpaper's package name, not a class name, so
        // a package string must be passed.
        return wallpaperInfo != null
                && wallpaperInfo.getPackageName()
                .equals(cls);
    }
}
