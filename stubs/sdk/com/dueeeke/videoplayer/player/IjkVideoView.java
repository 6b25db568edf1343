// Stand-in for DKPlayer 2.x's IjkVideoView: a video view over android.media.MediaPlayer drawing
// into a TextureView, with an optional controller on top. Prepares asynchronously; any player
// failure goes to the listener's onError instead of being thrown.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.VideoListener;

/**
 * In DKPlayer the player engine follows PlayerConfig, but here every config gets
 * android.media.MediaPlayer.
 */
public class IjkVideoView extends android.widget.FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    private final TextureView mTextureView;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private PlayerConfig mConfig = new PlayerConfig.Builder().build();
    private BaseVideoController mController;
    private VideoListener mListener;
    private String mUrl;
    private int mState = STATE_IDLE;
    private int mScreenScale;
    private boolean mMute;
    private int mVideoWidth;
    private int mVideoHeight;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setPlayerConfig(PlayerConfig config) {
        mConfig = config;
    }

    public void setVideoListener(VideoListener listener) {
        mListener = listener;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** 5 fills the view, cropping the video; any other value shows it whole. */
    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
        requestLayout();
    }

    /** The stand-in never goes full screen by itself, so there is nothing to lock. */
    public void setLock(boolean isLocked) {
    }

    public void setMute(boolean isMute) {
        mMute = isMute;
        if (mMediaPlayer != null) {
            float volume = isMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public boolean isMute() {
        return mMute;
    }

    /** Prepares the url when idle (playing once prepared), or plays on from where it stopped. */
    public void start() {
        if (mState == STATE_IDLE || mState == STATE_ERROR) {
            startPrepare();
        } else if (isInPlaybackState()) {
            change(STATE_PLAYING);
        }
    }

    public void pause() {
        if (isInPlaybackState()) {
            change(STATE_PAUSED);
        }
    }

    public void resume() {
        if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            change(STATE_PLAYING);
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.release();
            } catch (RuntimeException ignored) {
            }
            mMediaPlayer = null;
        }
        setState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && (mState == STATE_PREPARED || mState == STATE_PLAYING
                || mState == STATE_PAUSED || mState == STATE_PLAYBACK_COMPLETED);
    }

    private void startPrepare() {
        release();
        if (TextUtils.isEmpty(mUrl)) {
            onError(null, 0, 0);
            return;
        }
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setLooping(mConfig.mLooping);
            setMute(mMute);
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl));
            mMediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            onError(mMediaPlayer, 0, 0);
        }
    }

    private void change(int state) {
        try {
            if (state == STATE_PLAYING) {
                mMediaPlayer.start();
            } else if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            setState(state);
        } catch (IllegalStateException e) {
            onError(mMediaPlayer, 0, 0);
        }
    }

    private void setState(int state) {
        mState = state;
        setKeepScreenOn(state == STATE_PLAYING);
        if (mController != null) {
            mController.setPlayState(state);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setState(STATE_PREPARED);
        if (mListener != null) {
            mListener.onPrepared();
        }
        // Plays unless the listener already started, paused or released it.
        if (mState == STATE_PREPARED) {
            change(STATE_PLAYING);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mListener != null) {
            mListener.onInfo(what, extra);
        }
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setState(STATE_ERROR);
        if (mListener != null) {
            mListener.onError();
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(STATE_PLAYBACK_COMPLETED);
        if (mListener != null) {
            mListener.onComplete();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            float sw = getMeasuredWidth() / (float) mVideoWidth;
            float sh = getMeasuredHeight() / (float) mVideoHeight;
            float scale = mScreenScale == SCREEN_SCALE_CENTER_CROP ? Math.max(sw, sh) : Math.min(sw, sh);
            mTextureView.measure(MeasureSpec.makeMeasureSpec((int) (mVideoWidth * scale), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) (mVideoHeight * scale), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture is kept across detach / re-attach, so moving the view keeps the picture.
        if (mSurfaceTexture != null) {
            mTextureView.setSurfaceTexture(mSurfaceTexture);
            return;
        }
        mSurfaceTexture = surfaceTexture;
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
