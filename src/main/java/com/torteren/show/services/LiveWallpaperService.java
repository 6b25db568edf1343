/*
 * Plays a looping video, read from the path stored in DBManagerVideo, as a live wallpaper, and
 * lets other components change its volume by broadcast. voiceSilence and voiceNormal send a
 * broadcast that each engine's receiver, registered in onCreate, turns into setVolume on that
 * engine's current MediaPlayer. surfaceCreated calls start(), which rebuilds the player on the
 * holder's surface. onVisibilityChanged pauses the player when the wallpaper is hidden, and
 * rebuilds it when shown or when the stored path has changed. The static setToWallpaper methods
 * open the system live-wallpaper screen with this service preselected.
 */
package com.torteren.show.services;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.torteren.show.R;
import com.torteren.show.db.DBManagerVideo;
import com.torteren.show.receiver.LockReceiver;
import com.torteren.show.utils.SystemUtil;

import java.io.IOException;

public class LiveWallpaperService extends WallpaperService {

    public static final String KEY_ACTION = "action";
    /**
     * These are the values carried under KEY_ACTION. The receiver ignores any other value,
     * including the -1 default used when the extra is absent.
     */
    public static final int ACTION_VOICE_SILENCE = 110;
    public static final int ACTION_VOICE_NORMAL = 111;
    /**
     * The two static senders and the engine's IntentFilter share this action string, so all three
     * must use the same value or volume broadcasts are never received.
     */
    public static final String VIDEO_PARAMS_CONTROL_ACTION = "com.alisa.livewallpaper";

    /**
     * This field belongs to the service but is assigned in each WallpaperEngine constructor, so a
     * newer engine replaces the instance an older engine was using.
     */
    private DBManagerVideo dbManagerVideo;

    /* 静音 */
    public static void voiceSilence(Context context) {
        // Every live engine receives this and mutes its own player. The stored data is not
        // changed, so the next start() applies the stored volume again.
        Intent intent = new Intent(VIDEO_PARAMS_CONTROL_ACTION);
        intent.putExtra(KEY_ACTION, ACTION_VOICE_SILENCE);
        context.sendBroadcast(intent);
    }

    /* 正常音量 */
    public static void voiceNormal(Context context) {
        Intent intent = new Intent(VIDEO_PARAMS_CONTROL_ACTION);
        intent.putExtra(KEY_ACTION, ACTION_VOICE_NORMAL);
        context.sendBroadcast(intent);
    }

    @Override
    public Engine onCreateEngine() {
        // Called for each engine the system needs. Each engine gets its own player, its own
        // receivers and, on the polling branch, its own thread.
        return new WallpaperEngine(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class WallpaperEngine extends Engine implements SurfaceHolder.Callback {

        MediaPlayer mediaPlayer = null;
        SurfaceHolder holder = null;
        /**
         * playing becomes true after a successful start(), and visible tracks whether the player
         * should be running. playing && !visible marks a started player that was paused while
         * hidden.
         */
        boolean playing = false;
        boolean visible = false;
        /**
         * Holds the path the current player was started with. It is compared with the stored path
         * on each show to detect a changed video.
         */
        String path = "";
        int restartPending = 0;
        int counter = 0;
        private Context mContext;
        //筛选器广播接收器
        private BroadcastReceiver mVideoParamsControlReceiver;

        public WallpaperEngine(LiveWallpaperService liveWallpaperService) {
            this.mContext = liveWallpaperService;
            // getApplicationContext() here is the service's, so the DB manager is tied to the
            // application context.
            dbManagerVideo = new DBManagerVideo(getApplicationContext());
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(false);
            // Registers this engine for surfaceCreated, which is the only place that starts the
            // video, because start() needs the holder's surface.
            surfaceHolder.addCallback(this);

            /* 注册广播接收器 */
            final IntentFilter intentFilter = new IntentFilter(VIDEO_PARAMS_CONTROL_ACTION);
            mVideoParamsControlReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing extra gives -1, which matches neither case and is ignored.
                    final int action = intent.getIntExtra(KEY_ACTION, -1);
                    switch (action) {
                        case ACTION_VOICE_NORMAL:
                            // Only the live player's volume changes here; the stored setting is
                            // left untouched.
                            mediaPlayer.setVolume(1, 1);
                            break;
                        case ACTION_VOICE_SILENCE:
                            mediaPlayer.setVolume(0, 0);
                            break;
                    }
                }
            };
            // The receiver is registered on the service context, and onDestroy unregisters it
            // again.
            registerReceiver(mVideoParamsControlReceiver, intentFilter);

            // When SystemUtil.isOPPO() is true, screen state is polled every 500 ms. Otherwise a
            // LockReceiver handles the screen and call broadcasts.
            if (SystemUtil.isOPPO()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isScreenOn = false;
                        while (true) {
                            // isScreenOn latches the screen-on edge, so the activity starts once
                            // per screen-on rather than on every 500 ms tick. It resets only when
                            // isScreenOff reports off. For example, the sequence off, on, on, off,
                            // on fires twice.
                            if (SystemUtil.isScreenOn(mContext) && !isScreenOn) {
                                isScreenOn = true;
                                String key = dbManagerVideo.getKey();
                                // The activity for action android.lockscreen.action is launched
                                // only when the stored key is non-empty and not "0". NEW_TASK is
                                // required because the start comes from a service context.
                                if (!TextUtils.isEmpty(key) && !"0".equals(key)) {
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction("android.lockscreen.action");
                                    startActivity(intent);
                                }

                            } else if (SystemUtil.isScreenOff(mContext)) {
                                isScreenOn = false;
                            }

                            // The loop has a fixed 500 ms interval. An interrupt is printed and
                            // the loop keeps polling.
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }).start();
            } else {
                receiver = new LockReceiver();
                final IntentFilter screenFilter = new IntentFilter();
                // The filter covers unlock, screen off, screen on and outgoing call broadcasts,
                // and it is registered at runtime on the service.
                screenFilter.addAction(Intent.ACTION_USER_PRESENT);
                screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
                screenFilter.addAction(Intent.ACTION_SCREEN_ON);
                screenFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
                registerReceiver(receiver, screenFilter);
            }
        }

        private BroadcastReceiver receiver;

        @Override
        public void onDestroy() {

            // The player is released and playing is cleared before the receivers are unregistered.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            playing = false;

            /* 卸载广播接收器 */
            unregisterReceiver(mVideoParamsControlReceiver);
            try {
                // The catch covers the polling branch, where receiver was never registered and
                // unregistering it can throw IllegalArgumentException.
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                //忽略 no receiver
            }
            super.onDestroy();
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // The holder must be stored before start(), which reads holder.getSurface().
            holder = surfaceHolder;
            super.onSurfaceCreated(holder);
            start();
        }

        /**
         * Tears down any previous player, then builds a new looping player on the current surface
         * with the stored path. prepare() is synchronous and blocks the calling thread. On an
         * IOException the error is printed, and playing and visible stay false.
         */
        public void start() {

            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                playing = false;
                visible = false;
            }

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            // holder must already be set by surfaceCreated, so start() must not run before the
            // first surface exists.
            mediaPlayer.setSurface(holder.getSurface());

            try {
                path = dbManagerVideo.getPath();
                String data = dbManagerVideo.getData();
                mediaPlayer.setDataSource(path);
                // Stored data "0" mutes the player, null or empty also mutes, and any other value
                // such as "1" gives volume (1, 1).
                if (!TextUtils.isEmpty(data)) {
                    if ("0".equals(data)) {
                        mediaPlayer.setVolume(0, 0);//设置静音
                    } else {
                        mediaPlayer.setVolume(1, 1);//正常音量
                    }
                } else {
                    mediaPlayer.setVolume(0, 0);//设置静音
                }

                mediaPlayer.prepare();
                mediaPlayer.start();
                playing = true;
                visible = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
        }

        @Override
        public void onVisibilityChanged(boolean flag) {

            super.onVisibilityChanged(flag);
            // A player that was started and then paused while hidden is rebuilt through start()
            // rather than resumed.
            if (flag) {
                if (playing && !visible) {
                    if (restartPending == 1) {
                        start();
                        restartPending = 0;
                    } else {
                        visible = true;
                        start();
                    }
                }
                // This local variable shadows the field. If the user picked a new video while the
                // wallpaper was hidden, the stored path differs from this.path and start() loads
                // the new file.
                String path = dbManagerVideo.getPath();
                if (!path.equals(this.path)) {
                    start();
                }
            }
            else if (playing && visible) {
                // Pausing only happens when a player is running, so a failed start() (playing
                // false) skips it.
                visible = false;
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Opens the system change-live-wallpaper screen with this service preselected. If
     * startActivity throws, it falls back to the generic live wallpaper chooser, and if that also
     * throws it shows a toast. NEW_TASK lets a non-activity context launch the screen.
     */
    @SuppressLint("WrongConstant")
    public static void setToWallpaperFirst(Context context) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, LiveWallpaperService.class));
        intent.putExtra("SET_LOCKSCREEN_WALLPAPER", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent chooserIntent = new Intent();
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            chooserIntent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            try {
                context.startActivity(chooserIntent);
            } catch (Exception e2) {
                e2.printStackTrace();
                Toast.makeText(context, "wallpaper component missing", Toast.LENGTH_LONG).show();
            }
        }
    }

    @SuppressLint("WrongConstant")
    public static void setToWallpaperSystem(Context context) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, LiveWallpaperService.class));
        intent.putExtra("SET_FLAG_SYSTEM_WALLPAPER", true);
        context.startActivity(intent);
        Toast.makeText(context, context.getString(R.string.setsucess), Toast.LENGTH_SHORT)
                .show();
    }
}
