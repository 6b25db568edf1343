package com.torteren.show.call;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.torteren.show.R;
import com.torteren.show.utils.PreferencesUtils;
import com.torteren.show.utils.SettingsCompat;

import java.io.File;

/**
 * 来电秀: started by MainActivity with "action_register_listener", it listens to the call state.
 * While a call rings it covers the screen with the chosen video (pref "show_video"), looping, with
 * the caller's number and answer / hang-up; the cover goes when the call is answered or ends.
 */
public class CallListenerService extends Service {
    private PhoneStateListener phoneStateListener;
    private View showView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registered once, however often MainActivity starts the service.
        if (intent != null && "action_register_listener".equals(intent.getAction()) && phoneStateListener == null) {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        showVideo(phoneNumber);
                    } else {
                        // OFFHOOK (answered) or IDLE (ended)
                        removeVideo();
                    }
                }
            };
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        return START_STICKY;
    }

    private void showVideo(String phoneNumber) {
        String path = PreferencesUtils.getString("show_video");
        // Nothing is shown without a chosen video whose file is still there, or without the
        // overlay permission.
        if (showView != null || path == null || !new File(path).exists() || !SettingsCompat.canDrawOverlays(this)) {
            return;
        }
        showView = LayoutInflater.from(this).inflate(R.layout.view_call_show, null);
        ((TextView) showView.findViewById(R.id.tv_call_number)).setText(TextUtils.isEmpty(phoneNumber) ? "未知号码" : phoneNumber);
        VideoView videoView = showView.findViewById(R.id.video_view);
        // The ringtone already plays the video's sound, so the picture plays muted.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.setVolume(0f, 0f);
        });
        videoView.setVideoPath(path);
        videoView.start();
        showView.findViewById(R.id.tv_answer).setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    ((TelecomManager) getSystemService(TELECOM_SERVICE)).acceptRingingCall();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            // Removed at once, so the system call screen is reachable even if answering failed.
            removeVideo();
        });
        showView.findViewById(R.id.tv_hangup).setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    ((TelecomManager) getSystemService(TELECOM_SERVICE)).endCall();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            removeVideo();
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                PixelFormat.TRANSLUCENT);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(showView, params);
    }

    private void removeVideo() {
        if (showView != null) {
            ((VideoView) showView.findViewById(R.id.video_view)).stopPlayback();
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(showView);
            showView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeVideo();
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
