package com.torteren.show.redenvelopecommon;

import android.app.Activity;

/**
 * 显示Activity红包的处理
 */

public interface ShowRedEnvelopeHandler {

    /**
     * 显示Activity红包
     *
     * @param activity 传入需要显示的Activity
     * @param resId 显示红包View的layout
     */
    void showRedEnvelope(Activity activity, int resId);

    /**
     * 隐藏Activity红包
     */
    void hideRedEnvelope();
}
