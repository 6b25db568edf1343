/*
 * Gives app-wide helpers for the manifest channel value, a device identifier and the version code
 * through a lazily created shared instance, whose instance methods work on the context passed to
 * init. Device IDs come from a fallback chain: the telephony device ID when Utils.checkPermission
 * passes, then ANDROID_ID, then the "uuid" preference, then a random UUID. getUUID repeats that
 * chain statically with a context argument but ends with an empty string instead of a random UUID.
 * getIMEI takes a shorter route: the telephony ID, or else the value stored under
 * ConstantsAttr.PREFS_DEVICE_ID.
 */
package com.torteren.show.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class CommonUtils {
    private Context mContext;
    public static CommonUtils commonUtils;
    /**
     * Creates the shared instance on first call; it holds no context until init is called.
     */
    public static CommonUtils getInstance(){
        if (commonUtils==null){
            commonUtils=new CommonUtils();
        }
        return commonUtils;
    }

    public void init(Context context){
        mContext=context;
    }

    /**
     * @return 获取渠道号
     */
    public String getMetaValue() {
        // Returns null when init has not run, the package lookup fails or the manifest has no
        // meta-data; otherwise it returns the string under the channel key, which is itself null
        // when that key is absent.
        if (null != mContext) {
            try {
                ApplicationInfo appInfo = mContext.getPackageManager()
                        .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    if (null != appInfo.metaData) {
                        return appInfo.metaData.getString("UMENG_CHANNEL");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * 有权限时返回IMEI，否则返回保存的设备ID（没有则为随机码）
     */
    public String getIMEI() {
        // The fresh UUID is only the default for a missing stored ID and is not saved here, so
        // with nothing stored each call can return a different value.
        String webDeviceId = UUID.randomUUID().toString();
        String uuid = PreferencesUtils.getString(ConstantsAttr.PREFS_DEVICE_ID, webDeviceId);
        // mContext is cast to Activity here, so this path needs init to have been given an
        // Activity.
        if (Utils.checkPermission((Activity) mContext)){
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null){
                return telephonyManager.getDeviceId();
            }
        }

        return uuid;
    }

    /**
     * 获取设备唯一表示
     */
    public String getUdid() {
        StringBuilder deviceIDBuilder = new StringBuilder();
        try {
            //IMEI（imei）
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Each source returns as soon as it yields a non-empty value, so the builder never
            // holds more than one source.
            if (Utils.checkPermission(mContext)){
                String imei = tm.getDeviceId();
                if (!TextUtils.isEmpty(imei)){
                    deviceIDBuilder.append(imei);
                    return deviceIDBuilder.toString();
                }
            }
            //其次使用ANDROID_ID
            String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null && !androidId.isEmpty()) {
                deviceIDBuilder.append(androidId);
                return deviceIDBuilder.toString();
            }

                            // An empty default marks a miss for the "uuid" key, which no method
                            // here writes.
                            String uuid = PreferencesUtils.getString("uuid", "");
                if (!TextUtils.isEmpty(uuid)) {
                    deviceIDBuilder.append(uuid);
                    return deviceIDBuilder.toString();
                }
            //如果上面都没有，则生成一个id:随机码
            deviceIDBuilder.append(UUID.randomUUID().toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the random fallback or after a caught exception; the random UUID is not
        // saved, so each call that gets here returns a new value, and an exception yields an empty
        // string.
        return deviceIDBuilder.toString();
    }

    public static String getUUID(Context context){
        StringBuilder deviceIDBuilder = new StringBuilder();
        try {
            //IMEI（imei）
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Utils.checkPermission(context)){
                String imei = tm.getDeviceId();
                if (!TextUtils.isEmpty(imei)){
                    deviceIDBuilder.append(imei);
                    return deviceIDBuilder.toString();
                }
            }
            //其次使用ANDROID_ID
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null && !androidId.isEmpty()) {
                deviceIDBuilder.append(androidId);
                return deviceIDBuilder.toString();
            }

            // With no IMEI, no ANDROID_ID and no stored "uuid", the result is an empty string.
            String uuid = PreferencesUtils.getString("uuid", "");

            if (!TextUtils.isEmpty(uuid)) {
                deviceIDBuilder.append(uuid);
                return deviceIDBuilder.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceIDBuilder.toString();
    }



    /**
     * Get version code of this app.
     *
     * @return version code
     */
    public String getVersionCode() {
        // versionCode becomes its decimal string, e.g. 12 gives "12".
        return String.valueOf(getPackageInfo().versionCode);
    }

    private PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            PackageManager pm = mContext.getPackageManager();
            pi = pm.getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }
}
