/*
 * Sets a downloaded video as the live wallpaper or the lock-screen video, choosing it from the
 * player's live dialog, and checks what each choice leaves behind. choose() opens the player on a
 * category, records the first video's file in DBManager, taps 壁纸 and picks the target and the
 * sound. The desktop choice is checked through DBManagerVideo and the live wallpaper chooser
 * intent, the lock choice through the "path" preference. In the lock test, the wallpaper engine
 * must be created before the screen-on broadcast, because its receiver starts LockScreenActivity.
 */
package com.torteren.show;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.torteren.show.activitys.LockScreenActivity;
import com.torteren.show.activitys.VerticalVideoActivity2;
import com.torteren.show.db.DBManager;
import com.torteren.show.db.DBManagerVideo;
import com.torteren.show.entity.VerticalVideoActivityListData;
import com.torteren.show.fragments.VideoFragment;
import com.torteren.show.services.LiveWallpaperService;
import com.torteren.show.utils.PreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 15: the player's 壁纸 → live dialog, as the desktop live wallpaper or the lock-screen video.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperLockTest extends AppCase {

    @BeforeClass
    public static void backend() {
        // Reached once per class so the server is up for the player's list load.
        Host.server();
    }

    @Test
    public void desktopChoiceGivesTheVideoToTheWallpaperAndOpensTheChooser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String video = choose(R.id.btn_desktop, R.id.btn_voice);

        DBManagerVideo wallpaper = new DBManagerVideo(app);
        assertEquals(video, wallpaper.getPath());
        // The data value stored for this choice is "1".
        assertEquals("1", wallpaper.getData());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        // The chooser is pointed at this app's wallpaper service.
        assertEquals(new ComponentName(app, LiveWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void lockChoicePlaysOnScreenOnWithItsSoundAndARingingCallClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String video = choose(R.id.btn_screen, R.id.btn_voice);
        assertEquals(video, PreferencesUtils.getString("path"));
        // The shadow media player only loads data sources it has media info for; this one is given
        // a 2000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(2000, 0));

        // the running wallpaper's LockReceiver sees the screen go on
        WallpaperService.Engine engine = Robolectric.buildService(LiveWallpaperService.class).create().get().onCreateEngine();
        // Creating the engine sets up the receiver that the screen-on broadcast reaches.
        engine.onCreate(engine.getSurfaceHolder());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Host.settle(() -> true, 0);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, shown).setup().get();
        IjkVideoView player = lock.findViewById(R.id.ijk_video_view);
        // Polls up to 3 s for playback to start.
        assertTrue(Host.settle(player::isPlaying, 3000));
        // chosen 有声: plays with sound; the switch mutes it and keeps that choice
        assertFalse(player.isMute());
        lock.findViewById(R.id.iv_lock_switch).performClick();
        assertTrue(player.isMute());
        // The mute choice is kept as "0" under lock_sound.
        assertEquals("0", PreferencesUtils.getString("lock_sound"));

        // Ringing is set before the phone-state broadcast, so the receiver reads a ringing call
        // and closes the lock screen.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        Host.settle(() -> true, 0);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aClosedLockScreenStopsItsClock() throws Exception {
        // An empty temp file is enough, since the shadow player gets its media info by path.
        File video = File.createTempFile("lock", ".mp4");
        PreferencesUtils.putString("path", video.getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Built with no intent; the video comes from the path preference.
        ActivityController<LockScreenActivity> lock = Robolectric.buildActivity(LockScreenActivity.class).setup();
        TextView time = lock.get().findViewById(R.id.tv_time);
        // a tap on the text closes it
        lock.get().findViewById(R.id.text).performClick();
        assertTrue(lock.get().isFinishing());
        lock.pause().stop().destroy();
        // Cleared after destroy, so any later clock tick would show as new text.
        time.setText("");
        // 21 s of main looper time pass; the text staying empty shows no clock update ran after
        // the screen closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals("", time.getText().toString());
    }

    /**
     * Once the app has started, opens the player on a category as its list does, its first video
     * already downloaded (DBManager row and file); then 壁纸, the target and the sound in the live
     * dialog. Gives the video's file.
     */
    private static String choose(int target, int sound) throws Exception {
        // The app goes through its start before the player opens.
        RingTest.launch();
        // The shared static list starts empty, so the pages come from this category's load.
        VerticalVideoActivityListData.mList = new ArrayList<>();
        Bundle extras = new Bundle();
        extras.putInt("position", 0);
        extras.putString("from", "type");
        extras.putString("typeId", "3");
        VerticalVideoActivity2 activity = Robolectric.buildActivity(VerticalVideoActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), VerticalVideoActivity2.class).putExtras(extras)).setup().get();
        // A one-element array lets the polling lambda hand the page out.
        Fragment[] page = new Fragment[1];
        assertTrue(Host.settle(() -> {
            for (Fragment list : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment f : list.getChildFragmentManager().getFragments()) {
                    // Pages are child fragments of the activity's fragments; the one wanted is the
                    // VideoFragment at position 0 whose view exists.
                    if (f instanceof VideoFragment && f.getView() != null && f.getArguments().getInt("VideoFragment_POS") == 0) {
                        page[0] = f;
                    }
                }
            }
            return page[0] != null;
        }, 10000));
        // The page's argument JSON holds the video id.
        String id = JSON.parseObject(page[0].getArguments().getString("VideoFragment")).getString("id");
        File video = File.createTempFile(id, ".mp4");
        // A DBManager row for this id and file marks the video as already downloaded.
        new DBManager(activity).insertVideo(video, id);

        page[0].getView().findViewById(R.id.tv_wallpaper).performClick();
        // The wallpaper button shows the live dialog, the newest dialog.
        Dialog live = ShadowDialog.getLatestDialog();
        assertNotNull(live);
        live.findViewById(target).performClick();
        live.findViewById(sound).performClick();
        Host.settle(() -> true, 0);
        return video.getPath();
    }
}
