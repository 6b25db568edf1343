// Stand-in for the TuiA ad SDK's LionTbScreen (interstitial): every load answers "no ad" through
// onFailedToReceiveAd, posted on the main thread. The listener is read when the answer runs, so
// one set right after loadAd still hears it.
package com.check.ox.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class LionTbScreen {

    private LionListener listener;

    public LionTbScreen(Activity activity) {
    }

    public void setAdListener(LionListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
