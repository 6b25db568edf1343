/*
 * Robolectric tests of setting a video as call show and ringtone from VerticalVideoActivity2,
 * including the first-setting reward, the success page, the paid-video lock and DBManager's path
 * lookup. Before each test, config() loads the remote config through ConfigFactory and sets
 * firstSet_isshow. A typical flow is: videos() and player() open the player over the backend's
 * list, and shown() finds the visible VideoFragment. Then camera() and grant() prepare the save
 * path and the permissions, and the set button is tapped. Next, toolAnswer() plays ToolActivity's
 * result back to the player. Finally, the test waits until the "show_video" preference holds the
 * saved path.
 */
package com.torteren.show;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaFormat;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.model.HighLight;
import com.common.theone.common.factory.ConfigFactory;
import com.common.theone.common.factory.FactoryCallBack;
import com.torteren.show.activitys.SettingSucceeActivity;
import com.torteren.show.activitys.ToolActivity;
import com.torteren.show.activitys.VerticalVideoActivity2;
import com.torteren.show.db.DBManager;
import com.torteren.show.entity.RecommendListBean;
import com.torteren.show.entity.VerticalVideoActivityListData;
import com.torteren.show.fragments.FirstSettingDialog;
import com.torteren.show.fragments.VideoFragment;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 12 (set as call show, from the player) and 16 (paid video unlock). The helpers here also
 * serve PreviewTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SetShowTest extends AppCase {

    @BeforeClass
    public static void backend() {
        // Started once for the class, because the list, the video bytes and the ad config all come
        // from this backend.
        Host.server();
    }

    @Before
    public void config() {
        // the remote config (ad switches) and the first-setting reward, as the start loads them
        boolean[] done = {false};
        ConfigFactory.getInstance().requestData(new FactoryCallBack() {
            public void onSuccess() {
                done[0] = true;
            }

            // An error leaves done false, so the settle below fails after 5 s.
            public void onError() {
            }
        });
        assertTrue(Host.settle(() -> done[0], 5000));
        // Set after the config has loaded; the splash-ad test calls config() again and gets the
        // same setting.
        ConstantsAttr.firstSet_isshow = true;
    }

    @Test
    public void setsTheVideoAsCallShowAndRingtone() throws Exception {
        VerticalVideoActivity2 player = player(videos(), 0);
        View set = shown(player).getView().findViewById(R.id.tv_setting);
        set.performClick();
        // The next started-for-result intent must be ToolActivity, which checks what the set flow
        // needs first.
        ShadowActivity.IntentForResult asked = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(ToolActivity.class.getName(), asked.intent.getComponent().getClassName());

        // grant() runs before the result is played back, so the save path already has a fake audio
        // track and the needed permissions.
        String path = grant(camera("101"));
        // receiveResult matches the request by its intent and delivers the code that ToolActivity
        // left, as if the user came back from it.
        shadowOf(player).receiveResult(asked.intent, toolAnswer(asked.intent), null);
        // Up to 15 s for the download and the save; the preference holds the file path once
        // setting is done.
        assertTrue(Host.settle(() -> path.equals(PreferencesUtils.getString("show_video")), 15000));
        // The saved file must be as long as the bytes the backend serves under "video".
        assertEquals(((byte[]) BackendServer.state().get("video")).length, new File(path).length());
        assertEquals(path, new DBManager(player).queryPath("101"));
        // The default ringtone row in MediaStore must carry the video id as its title.
        assertEquals("101.m4a", ringtoneTitle());
        // the first setting: the reward dialog
        assertTrue(player.getFragmentManager().findFragmentByTag("") instanceof FirstSettingDialog);
        // Read with 1 as the fallback; after the first setting the stored value must be 2.
        assertEquals(2, PreferencesUtils.getInt("FirstSetting", 1));

        // a later one: the success screen
        shadowOf(player).clearNextStartedActivities();
        set.performClick();
        // peek leaves the intent in place for the get that follows.
        assertTrue(Host.settle(() -> shadowOf(player).peekNextStartedActivity() != null, 15000));
        assertEquals(SettingSucceeActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunGuideOnASmallVideoSets() {
        // With FirstOpen true the player adds its guide on top of the window, seen as an extra
        // child of the decor view.
        PreferencesUtils.putBoolean("FirstOpen", true);
        String path = grant(camera("101"));
        VerticalVideoActivityListData.mList = videos();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerticalVideoActivity2.class)
                .putExtra("position", 0).putExtra("from", "smallVideo");
        VerticalVideoActivity2 player = Robolectric.buildActivity(VerticalVideoActivity2.class, intent).setup().get();
        ViewGroup decor = (ViewGroup) player.getWindow().getDecorView();
        // More than one child in the decor view means the guide overlay has been added.
        assertTrue(Host.settle(() -> decor.getChildCount() > 1, 5000));
        // the guide's highlight taken (the set button it points at is hidden on small videos)
        HighLight set = (HighLight) ((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0).getTag();
        // The highlight's click listener is called directly, as a tap on the guide would call it.
        set.getOptions().onClickListener.onClick(set.getView());
        assertTrue(Host.settle(() -> path.equals(PreferencesUtils.getString("show_video")), 15000));
    }

    @Test
    public void videoTheServerLacksIsNotSet() {
        List<RecommendListBean> list = videos();
        // Id 999 replaces the first id; camera("999") gives the path that set would use for it.
        list.get(0).setId("999");
        VerticalVideoActivity2 player = player(list, 0);
        grant(camera("999"));
        shown(player).getView().findViewById(R.id.tv_setting).performClick();
        assertTrue(Host.settle(() -> "暂时无法下载该视频".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Nothing was stored, because the download failed before any save.
        assertNull(PreferencesUtils.getString("show_video"));
    }

    @Test
    public void paidVideoStaysLockedUntilTheUnlockAdWhichHasNoFill() {
        // Marks the first setting as already done, so the reward step of the first setting does
        // not come into this flow.
        PreferencesUtils.putInt("FirstSetting", 2);
        String path = grant(camera("103"));
        // Position 2 of the list is video 103, one of the paid videos.
        View set = shown(player(videos(), 2)).getView().findViewById(R.id.tv_setting);
        set.performClick();
        Dialog lock = ShadowDialog.getLatestDialog();
        // closed without the ad: still locked
        lock.findViewById(R.id.iv_close).performClick();
        // Gives the close click time to take effect before the next tap.
        Host.settle(() -> false, 100);
        set.performClick();
        Host.settle(() -> false, 500);
        // A second tap shows a new lock dialog, so closing without the ad did not unlock.
        assertTrue(ShadowDialog.getLatestDialog() != lock && ShadowDialog.getLatestDialog().isShowing());
        lock = ShadowDialog.getLatestDialog();

        // the unlock ad answers no fill: unlocked at once, set on the next tap
        lock.findViewById(R.id.rly_lock).performClick();
        Host.settle(() -> false, 100);
        assertFalse(lock.isShowing());
        // The toast uses its own view, so the text is read from that view instead of the toast's
        // message.
        assertEquals("解锁成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // Unlocking alone sets nothing; the next tap is what saves the video.
        assertNull(PreferencesUtils.getString("show_video"));
        set.performClick();
        assertTrue(Host.settle(() -> path.equals(PreferencesUtils.getString("show_video")), 15000));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anUnfilledSplashOnTheSuccessPageGoesOnToItsBackButton() {
        // Reaches into the backend's seed data for the ad config map that config() loads.
        Map<String, Object> ads = (Map<String, Object>) ((Map<String, Object>) BackendServer.state().get("seed")).get("adConfigs");
        Object splash;
        synchronized (BackendServer.state()) {
            // put returns the previous value, which finally puts back under the same lock.
            splash = ads.put("setSucceeSplashAd", Arrays.asList(1, 0));
        }
        try {
            // The config is loaded again so the app sees the changed splash entry.
            config();
            Activity done = Robolectric.buildActivity(SettingSucceeActivity.class).setup().get();
            View back = done.findViewById(R.id.iv_back);
            // The back button must become visible within 5 s, even though the splash ad had
            // nothing to show.
            assertTrue(Host.settle(() -> back.getVisibility() == View.VISIBLE, 5000));
        } finally {
            synchronized (BackendServer.state()) {
                ads.put("setSucceeSplashAd", splash);
            }
        }
    }

    @Test
    public void queryPathForgetsAFileThatIsGone() throws Exception {
        File file = File.createTempFile("show", ".mp4");
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        // The temp file is recorded under id x1; the lookup gives its absolute path while the file
        // exists.
        db.insertVideo(file, "x1");
        assertEquals(file.getAbsolutePath(), db.queryPath("x1"));
        assertTrue(file.delete());
        // Once the file is deleted, the same lookup returns null.
        assertNull(db.queryPath("x1"));
    }

    /** The server's first page of category 2 (101 to 106; 103 and 106 are paid). */
    static List<RecommendListBean> videos() {
        // A "\\A" delimiter makes the whole response one token, which fastjson parses as the page.
        try (Scanner in = new Scanner(new URL(ConstantsAttr.baseUrl + "liveWallpaper/list.do?typeId=2&page=1&pageSize=10").openStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next()).getJSONObject("data").getJSONArray("list").toJavaList(RecommendListBean.class);
        } catch (Exception e) {
            // Any failure is wrapped unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The player (VerticalVideoActivity2) over the list, at the position, as a list screen opens it. */
    static VerticalVideoActivity2 player(List<RecommendListBean> list, int position) {
        // The player reads its list from this static field, so it is set before the activity is
        // built.
        VerticalVideoActivityListData.mList = list;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerticalVideoActivity2.class)
                .putExtra("position", position).putExtra("from", "search");
        VerticalVideoActivity2 player = Robolectric.buildActivity(VerticalVideoActivity2.class, intent).setup().get();
        // Waits until a video page is both visible to the user and resumed, not just created.
        assertTrue(Host.settle(() -> shown(player) != null, 5000));
        return player;
    }

    /** The video page shown. */
    static VideoFragment shown(Activity player) {
        // The pages are children of a pager fragment, so each top-level fragment's child manager
        // is searched; null when no page qualifies.
        for (Fragment pager : ((VerticalVideoActivity2) player).getSupportFragmentManager().getFragments()) {
            for (Fragment page : pager.getChildFragmentManager().getFragments()) {
                if (page instanceof VideoFragment && page.getUserVisibleHint() && page.isResumed()) {
                    return (VideoFragment) page;
                }
            }
        }
        return null;
    }

    /** What the repair tool asks for, granted; the media layer reads an audio track from the file. */
    static String grant(String path) {
        Application app = RuntimeEnvironment.getApplication();
        // Overlay permission, notification-listener access and the "screen_show" preference are
        // the three things set here.
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.torteren.show.services.NotifyListenerService");
        PreferencesUtils.putBoolean("screen_show", true);
        // The extractor shadow gets one mono 44.1 kHz AAC track with four bytes for this path, so
        // audio can be read from the saved file.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), new byte[]{1, 2, 3, 4});
        return path;
    }

    /** Where the player saves video id (not there yet). */
    static String camera(String id) {
        File file = new File("/mnt/sdcard/DCIM/Camera", id + ".mp4");
        // Deleting any earlier file keeps a leftover from another test from passing the waits on
        // "show_video"; a false return when absent is ignored.
        file.delete();
        return file.getPath();
    }

    /** ToolActivity opened with the intent, as a user with all permissions leaves it: its result code. */
    static int toolAnswer(Intent intent) {
        ToolActivity tool = Robolectric.buildActivity(ToolActivity.class, intent).setup().get();
        tool.findViewById(R.id.tv_go_setting).performClick();
        // The tap must finish ToolActivity; the code it set is what the player receives back.
        assertTrue(tool.isFinishing());
        return shadowOf(tool).getResultCode();
    }

    /** The title of the MediaStore row set as the default ringtone. */
    static String ringtoneTitle() {
        Application app = RuntimeEnvironment.getApplication();
        Uri ring = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        try (Cursor row = app.getContentResolver().query(ring, new String[]{MediaStore.MediaColumns.TITLE}, null, null, null)) {
            // Returns null when the query gives no row.
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }
}
