/*
 * Creates the Pangle ad manager once per process and returns it to later callers. init must run
 * before get.
 */
package com.torteren.show.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.torteren.show.exceptions.TTSdkNotInitException;

/**
 * Holds the Pangle ad manager; init once, then get.
 */
public class TTAdManagerHolder {

    /**
     * This is shared by every caller in the process and stays null until init succeeds.
     */
    private static TTAdManager manager;

    /**
     * The method is synchronized and checks for null, so concurrent or repeated calls create the
     * manager only once. The application context keeps no activity alive.
     */
    public static synchronized void init(Context context) {
        if (manager == null) {
            manager = TTAdSdk.init(context.getApplicationContext(),
                    new TTAdConfig.Builder().appId("YOUR_TT_APP_ID").build());
        }
    }

    public static TTAdManager get() {
        if (manager == null) {
            // Calling get before init fails fast rather than returning null.
            throw new TTSdkNotInitException("TTAdSdk is not init, please check.");
        }
        return manager;
    }
}
