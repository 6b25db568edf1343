package com.torteren.show.utils;

import android.content.Context;
import android.widget.FrameLayout;

import com.check.ox.sdk.LionWallView;
import com.torteren.show.defaultlisteners.DefaultTuiaAdListener;

/**
 * Fills a list-ad row with a TuiA wall ad; the row is emptied when no ad comes or it is closed.
 */
public class TAUtil {

    // the TuiA slot of the player pages' wall ad
    private static final int SLOT_ID = 259589;

    private final Context context;
    private final FrameLayout container;

    public TAUtil(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    public void initTuiA() {
        final LionWallView wallView = new LionWallView(context, null);
        container.removeAllViews();
        container.addView(wallView);
        wallView.setAdListener(new DefaultTuiaAdListener() {
            @Override
            public void onFailedToReceiveAd() {
                remove(wallView);
            }

            @Override
            public void onLoadFailed() {
                remove(wallView);
            }

            @Override
            public void onCloseClick() {
                remove(wallView);
            }
        });
        wallView.loadAd(SLOT_ID);
    }

    private void remove(LionWallView wallView) {
        container.removeView(wallView);
        wallView.destroy();
    }
}
