/*
 * Callbacks for a countdown's per-tick remaining time and its completion.
 */
package com.torteren.show.redenvelopecommon;

/**
 * 红包倒计时监听
 */

public interface OnRedEnvelopeCountdownListener {

    void onFinish();

    void onTick(long millisUntilFinished);
}
