/*
 * Single no-argument callback signalling that a swipe has finished.
 */
package com.torteren.show.interfaces;

public interface SwipeCallBack {
    void onFinish();
}
