// Stand-in for the TuiA ad SDK's LionListener.
package com.check.ox.sdk;

public interface LionListener {

    void onReceiveAd();

    void onFailedToReceiveAd();

    void onLoadFailed();

    void onCloseClick();

    void onAdClick();

    void onAdExposure();
}
