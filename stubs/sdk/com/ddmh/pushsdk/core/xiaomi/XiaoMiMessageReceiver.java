// Stand-in for the DDMH push SDK's XiaoMiMessageReceiver: no push arrives, so it ignores what it
// receives.
package com.ddmh.pushsdk.core.xiaomi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class XiaoMiMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
