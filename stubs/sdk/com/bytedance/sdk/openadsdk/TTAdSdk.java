// Stand-in for the Pangle ad SDK's TTAdSdk: init hands back the manager; nothing is registered.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public static TTAdManager init(Context context, TTAdConfig config) {
        return new TTAdManager();
    }
}
