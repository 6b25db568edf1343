/*
 * Loads one GDT native express ad and shows it in a FrameLayout, acting as the SDK's listener
 * itself. A caller either passes the container to the constructor or uses getInstance and then
 * setInfo, which must come before initNativeExpressAD because the callbacks that touch the
 * container expect it to be set. The ad is sized to full width and automatic height, and the app
 * id comes from the ConfigFactory ad settings. Only three listener methods act: onADLoaded shows
 * the first ad, and onNoAD and onADClosed empty the container.
 */
package com.torteren.show.utils;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.common.theone.common.factory.ConfigFactory;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Fills a container with one GDT native express ad of the given position id; the container is
 * emptied when no ad comes or the ad is closed.
 */
public class ADUtils implements NativeExpressAD.NativeExpressADListener {

    private Context context;
    private FrameLayout container;
    private final String posId;

    public ADUtils(Context context, FrameLayout container, String posId) {
        this.context = context;
        this.container = container;
        this.posId = posId;
    }

    /**
     * The container is given afterwards with setInfo.
     */
    public static ADUtils getInstance(Context context, String posId) {
        return new ADUtils(context, null, posId);
    }

    public void setInfo(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    public void initNativeExpressAD() {
        // loadAD(1) asks for a single ad, which matches the one view that onADLoaded adds.
        new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("App_Id", ""), posId, this).loadAD(1);
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("AD_SXT", "onNoAD: " + adError.getErrorCode() + " " + adError.getErrorMsg());
        container.removeAllViews();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A null or empty list leaves the container as it is.
        if (list == null || list.isEmpty()) {
            return;
        }
        NativeExpressADView adView = list.get(0);
        // Clearing first keeps the container to one ad when a load is repeated.
        container.removeAllViews();
        container.addView(adView);
        adView.render();
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        container.removeAllViews();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
    }
}
