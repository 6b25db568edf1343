// Stand-in for the DDMH push SDK (JPush + Xiaomi push wrapper): init registers nothing with any
// push server.
package com.ddmh.pushsdk.base;

import android.app.Application;

public class DDMHPushSDK {

    public static void initSDK(Application application) {
    }
}
