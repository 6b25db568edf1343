// Stand-in for DKPlayer 2.x's VideoListener: the player's prepared / info / error / completion
// callbacks.
package com.dueeeke.videoplayer.listener;

public interface VideoListener {

    void onPrepared();

    void onInfo(int what, int extra);

    void onError();

    void onComplete();
}
