// Stand-in for the DDMH push SDK's JPushCommonService: the push channel service, which binds to
// nothing.
package com.ddmh.pushsdk.core.jpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JPushCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
