// Stand-in for the GDT ad SDK's SplashAD: the fetch answers "no ad" through onNoAD, posted on the
// main thread; nothing is shown in the container.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 5004: GDT's "no ad filled" code
                listener.onNoAD(new AdError(5004, "no ad"));
            }
        });
    }
}
