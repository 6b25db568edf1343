/*
 * Resolves a device identifier and caches it in preferences under "device_id", with "ID_KEY"
 * recording which source produced it: "deviceId", "androidId" or "uuid". getUdid tries the stored
 * value, then the telephony device ID, then ANDROID_ID, then a permission request, and last a
 * random UUID. checkUdid tries only ANDROID_ID and the telephony ID. requestPermissions asks for
 * READ_PHONE_STATE asynchronously and records a grant in the static isPermissionGet flag, which
 * both lookup methods read.
 */
package com.torteren.show.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.UUID;

/**
 * 设备识别类
 */
public class DeviceUuidFactory {
    protected static final String PREFS_DEVICE_ID = "device_id";
    protected static final String ID_KEY = "ID_KEY";

    /**
     * Only the permission callback sets this flag and nothing resets it; a read made before that
     * callback runs sees the previous value.
     */
    private static boolean isPermissionGet = false;


    /**
     * 获取设备唯一标识
     *
     * @return deviceId
     */
    public static String getUdid(Activity activity) {
        String deviceId = null;
        // A stored non-empty ID is returned immediately, so once any source has been saved, later
        // calls return the same value.
        String savedId = PreferencesUtils.getString(PREFS_DEVICE_ID, "");
        if (!TextUtils.isEmpty(savedId)) {
            deviceId = savedId;
            return deviceId;
        }
        try {
            if (Utils.checkPermission(activity)) {
                deviceId = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                // The telephony ID is accepted only when it is non-null and, compared in lower
                // case, differs from both literal strings listed.
                if (deviceId != null
                        && !"0123456789abcdef".equals(deviceId.toLowerCase())
                        && !"000000000000000".equals(deviceId.toLowerCase())) {
                    PreferencesUtils.putString(PREFS_DEVICE_ID, deviceId.toString());
                    PreferencesUtils.putString(ID_KEY, "deviceId");
                    return deviceId;
                }
            }
            deviceId = Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // ANDROID_ID is accepted unless it equals this single literal.
            if (!"9774d56d682e549c".equals(deviceId)) {
                PreferencesUtils.putString(PREFS_DEVICE_ID, deviceId.toString());
                PreferencesUtils.putString(ID_KEY, "androidId");
                return deviceId;
            }

            // isPermissionGet reflects any grant recorded so far; the result of the request made
            // here arrives later through the callback in requestPermissions.
            if (!Utils.checkPermission(activity)) {
                requestPermissions(activity);
                deviceId = null;
                if (isPermissionGet) {
                    deviceId = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                }
                if (deviceId != null && !"0123456789abcdef".equals(deviceId.toLowerCase())
                        && !"000000000000000".equals(deviceId.toLowerCase())) {
                    PreferencesUtils.putString(PREFS_DEVICE_ID, deviceId.toString());
                    PreferencesUtils.putString(ID_KEY, "deviceId");
                    return deviceId;
                }
            }
            deviceId = String.valueOf(UUID.randomUUID());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a null ANDROID_ID reaching toString, also falls back to a
            // random UUID.
            deviceId = String.valueOf(UUID.randomUUID());
        }

        // The UUID fallback is saved, so later calls return it through the stored-value check at
        // the top.
        PreferencesUtils.putString(PREFS_DEVICE_ID, deviceId);
        PreferencesUtils.putString(ID_KEY, "uuid");
        return deviceId;
    }


    @SuppressLint("MissingPermission")
    public static String checkUdid(final Context context) {
        // No stored value is checked first and ID_KEY is never written on this path.
        String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (!"9774d56d682e549c".equals(deviceId)) {
            PreferencesUtils.putString(PREFS_DEVICE_ID, deviceId.toString());
            return deviceId;
        }
        // On this path context must be an Activity, because it is cast for the permission request.
        final Activity activity = (Activity) context;
        requestPermissions(activity);
        // The sleeping thread runs on its own; the code below continues at once without waiting
        // for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        if (isPermissionGet) {
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } else {
            deviceId = null;
        }
        if (deviceId != null && !"0123456789abcdef".equals(deviceId.toLowerCase())
                && !"000000000000000".equals(deviceId.toLowerCase())) {
            PreferencesUtils.putString(PREFS_DEVICE_ID, deviceId.toString());
            return deviceId;
        }
        // null means neither ANDROID_ID nor a telephony ID was accepted.
        return null;
    }

    /**
     * 请求读取手机状态权限
     */
    public static void requestPermissions(final Activity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity); // where this is an Activity instance
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // A denial leaves isPermissionGet unchanged.
                        if (granted) {
                            isPermissionGet = true;
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
                            //继续申请（勾选“不再询问”后不再申请）
                            requestPermissions(activity);

                        }
                    }
                });
    }
}
