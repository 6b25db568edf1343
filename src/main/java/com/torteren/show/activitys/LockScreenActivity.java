/*
 * Shows a looping video with a clock over the lock screen, and closes itself on a tap, an upward
 * or rightward swipe, or when the system screen-off timeout passes. initView reads the saved video
 * path and starts playback, the clock refresh and the timeout message. The lifecycle methods
 * pause, resume and release the player and re-apply the saved sound setting. A static reference to
 * the current instance lets other code close it through finishActivity.
 */
package com.torteren.show.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.githang.statusbar.StatusBarCompat;
import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.PreferencesUtils;
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.Utils;
import com.umeng.analytics.MobclickAgent;

public class LockScreenActivity extends BaseActivity {

    @BindView(R.id.ijk_video_view)
    IjkVideoView ijkVideoView;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.iv_lock_switch)
    ImageView ivLockSwitch;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.rly_root)
    RelativeLayout rly_root;

    private String path;

    @Override
    protected int getLayout() {
        // The flags are added here, before the layout id is returned, so the window can show above
        // the keyguard and dismiss a keyguard that is not secure.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        return R.layout.activity_lockscreen;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarCompat.setTranslucent(getWindow(), true);
        rly_root.setVisibility(View.VISIBLE);
        // Stored so the static finishActivity can close this instance.
        activity = this;

        path = PreferencesUtils.getString("path");
        // With no saved path the method stops here, so there is no playback, no clock refresh, no
        // timeout, and isOpenedLock is not set.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        ConstantsAttr.isOpenedLock = true;
        // Uses Android's MediaPlayer as the engine and loops the video.
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .setLooping()
                .usingAndroidMediaPlayer()
                .build();
        ijkVideoView.setPlayerConfig(playerConfig);
        ijkVideoView.setUrl(path);
        // Center crop fills the screen and may trim the video's edges.
        ijkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
        ijkVideoView.setLock(true);
        if (TextUtils.isEmpty(path)) {
            rly_root.setVisibility(View.GONE);
        } else {
            ijkVideoView.start();
        }
        MobclickAgent.onEvent(LockScreenActivity.this, "lock_show");


        //时间
        long currentTime = System.currentTimeMillis();
        tvTime.setText(Utils.formatHourMinute(currentTime));
        tvDay.setText(Utils.formatDayAndWeekday(currentTime));
        // run must be true before posting, or task returns without drawing or scheduling itself
        // again.
        run = true;
        mHandler.post(task);

        // 到系统熄屏时间后关闭锁屏页
        handler.sendEmptyMessageDelayed(0, SystemUtil.getScreenOffTime(this));

    }


    boolean run = false;
    final Handler mHandler = new Handler();
    /**
     * Redraws the clock and schedules itself again, so the shown time is never more than 20
     * seconds behind.
     */
    private final Runnable task = new Runnable() {

        @Override
        public void run() {
            if (run) {
                runOnUiThread(() -> {
                    long currentTime = System.currentTimeMillis();
                    tvTime.setText(Utils.formatHourMinute(currentTime));
                    tvDay.setText(Utils.formatDayAndWeekday(currentTime));
                });
                // 20 * 1000 = 20000 ms between refreshes.
                mHandler.postDelayed(this, 20 * 1000);//每20秒刷新一次时间
            }
        }
    };



    /**
     * Tapping the text view closes the screen, and the switch flips the mute state.
     */
    @OnClick({R.id.text, R.id.iv_lock_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text:
                finish();
                break;
            case R.id.iv_lock_switch:
                // The saved "lock_sound" value "1" (有声) always pairs with setMute(false) and "0" with
                // setMute(true), as VideoFragment stores it. onResume reads it back with the same pairing.
                if (ijkVideoView.isMute()) {
                    ivLockSwitch.setImageResource(R.mipmap.icon_close2);
                    PreferencesUtils.putString("lock_sound", "1");
                    ijkVideoView.setMute(false);
                    MobclickAgent.onEvent(LockScreenActivity.this, "lock_sound_close_V01");
                } else {
                    ivLockSwitch.setImageResource(R.mipmap.icon_open);
                    PreferencesUtils.putString("lock_sound", "0");
                    ijkVideoView.setMute(true);
                    MobclickAgent.onEvent(LockScreenActivity.this, "lock_sound_open_V01");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sound is re-applied on every resume, so a change saved elsewhere shows up when the
        // screen returns.
        if (ijkVideoView != null) {
            ijkVideoView.resume();
            // Any value other than "1", including nothing saved, mutes playback.
            if ("1".equals(PreferencesUtils.getString("lock_sound"))) {
                ivLockSwitch.setImageResource(R.mipmap.icon_close2);
                ijkVideoView.setMute(false);
            } else {
                ivLockSwitch.setImageResource(R.mipmap.icon_open);
                ijkVideoView.setMute(true);
            }
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);

        // Paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("LockScreenActivity");
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (ijkVideoView != null) {
            ijkVideoView.pause();
        }

        MobclickAgent.onPageEnd("LockScreenActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ijkVideoView != null) {
            ijkVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ijkVideoView != null) {
            // Pending clock refreshes and the timeout are removed after the player is released, so
            // neither runs on a destroyed activity.
            ijkVideoView.release();
        }
        mHandler.removeCallbacks(task);
        handler.removeMessages(0);
        // A newer instance may already be stored by its own initView, so the field is only cleared
        // while it still points to this one.
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * Touch positions at finger down (x1, y1) and finger up (x2, y2).
     */
    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();
            // Vertical checks come first. For example, down at y=800 and up at y=650 gives 150 >
            // 100, which closes the screen. A drag 60 px down and 200 px right matches the
            // downward branch, so it does nothing. Down at x=100 and up at x=180 with little
            // vertical movement gives 80 > 50, a right swipe, which also closes the screen.
            if (y1 - y2 > 100) {// 上滑
                finish();
            } else if (y2 - y1 > 50) { // 下滑

            } else if (x1 - x2 > 50) {

            } else if (x2 - x1 > 50) { // 右滑
                finish();
            }
        }
        // The super result is returned, so the swipe check does not consume the event.
        return super.onTouchEvent(event);
    }

    /**
     * Message 0 is the screen-off timeout posted by initView, and it closes the screen.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    finish();
                    break;
            }
            return false;
        }
    });

    private static Activity activity;

    /**
     * Closes the instance last stored by initView. It does nothing if none is alive.
     */
    public static void finishActivity() {
        // Any exception from finish is printed and not rethrown to the caller.
        try {
            if (activity != null) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
