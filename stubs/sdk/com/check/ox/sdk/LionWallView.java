// Stand-in for the TuiA ad SDK's LionWallView (layout view): every load answers "no ad" through
// onFailedToReceiveAd, posted on the main thread; the view stays empty.
package com.check.ox.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LionWallView extends FrameLayout {

    private LionListener listener;

    public LionWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
