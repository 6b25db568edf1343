package com.torteren.show.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * The players' control layer: only a centred play icon, shown while the video is paused. It takes
 * no touches, so taps reach the view around the player.
 */
public class PlayController extends BaseVideoController {

    private ImageView ivPlay;

    public PlayController(Context context) {
        super(context);
    }

    /**
     * No layout: initView builds the icon in code.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        ivPlay = new ImageView(getContext());
        ivPlay.setImageResource(android.R.drawable.ic_media_play);
        ivPlay.setVisibility(GONE);
        addView(ivPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getIvPlay() {
        return ivPlay;
    }

    @Override
    public void setPlayState(int playState) {
        ivPlay.setVisibility(playState == IjkVideoView.STATE_PAUSED ? VISIBLE : GONE);
    }
}
