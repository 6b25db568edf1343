/*
 * Shares one IjkVideoView between callers through a single lazily created instance.
 */
package com.torteren.show.entity;

import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * 播放器的状态管理
 */

public class PlayBean {
    private static PlayBean playBean;

    private IjkVideoView videoView;

    public static PlayBean getInstance() {


        // Checks for null once before the lock and again inside it, so only the first caller
        // creates the instance and later calls skip locking.
        if (playBean == null) {
            synchronized (PlayBean.class) {
                if (playBean == null) {
                    playBean = new PlayBean();
                }
            }
        }


        return playBean;
    }

    public IjkVideoView getVideoView() {
        return videoView;
    }

    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
    }
}
