// Stand-in for DKPlayer 2.x's BaseVideoController: the control layer laid over an IjkVideoView.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BaseVideoController extends FrameLayout {

    public BaseVideoController(Context context) {
        super(context);
        initView();
    }

    protected abstract int getLayoutId();

    /**
     * Inflates getLayoutId() into this view. It runs from the constructor, before the subclass's
     * own field initialisers.
     */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    /** Told of every change of the player's state (IjkVideoView.STATE_*). */
    public void setPlayState(int playState) {
    }
}
