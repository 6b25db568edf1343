/*
 * Every callback of the ad SDK's LionListener is left empty, so a subclass can override only the
 * events it handles.
 */
package com.torteren.show.defaultlisteners;

import com.check.ox.sdk.LionListener;

public class DefaultTuiaAdListener implements LionListener {
    @Override
    public void onReceiveAd() {

    }

    @Override
    public void onAdExposure() {

    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onCloseClick() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onFailedToReceiveAd() {

    }
}
