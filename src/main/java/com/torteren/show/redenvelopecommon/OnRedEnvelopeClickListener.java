package com.torteren.show.redenvelopecommon;

import android.view.View;

/**
 * 点击红包的回调接口（即View被点击之后）
 */

public interface OnRedEnvelopeClickListener {

    /**
     *
     * @param view 红包View
     * @param canStartCountDown 是否可以开始倒计时
     *
     */
    void onRedEnvelopeClick(View view, boolean canStartCountDown);
}
