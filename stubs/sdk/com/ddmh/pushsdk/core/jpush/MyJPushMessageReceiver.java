// Stand-in for the DDMH push SDK's MyJPushMessageReceiver: no push arrives, so it ignores what it receives.
package com.ddmh.pushsdk.core.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyJPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
