// Stand-in for the ddring ringtone SDK's SdkInitManager: fetch() reads the phone's own number,
// which the ringtone page gets as ?mobile=. init(Context) gives it the application context.
package com.ddring.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class SdkInitManager {

    private static final SdkInitManager INSTANCE = new SdkInitManager();

    private Context context;
    private String mobile = "";

    public static SdkInitManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void fetch() {
        if (context == null) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String number = tm == null ? null : tm.getLine1Number();
            if (!TextUtils.isEmpty(number)) {
                mobile = number;
            }
        } catch (SecurityException e) {
            // READ_PHONE_STATE / READ_PHONE_NUMBERS not granted: the number stays unknown
        }
    }

    public String getMobile() {
        return mobile;
    }
}
