/*
 * Puts video entries into MediaStore, writes the backend's video bytes into their files, and opens
 * LocalActivity the way the small-video tab's upload icon does. The tests check that the grid
 * lists them, that a tapped video plays on its pager page, that it can be set as the call show,
 * and that it can be uploaded. open clears the static list before it builds MainActivity, so each
 * test sees only its own videos. page taps the first grid cell and returns its pager page, and
 * played finds the shadow MediaPlayer for a file among those the create listener collected. The
 * server's shared state gives the video bytes and records the uploads.
 */
package com.torteren.show;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torteren.show.activitys.LocalActivity;
import com.torteren.show.activitys.MainActivity;
import com.torteren.show.activitys.ToolActivity;
import com.torteren.show.entity.VerticalVideoActivityListData;
import com.torteren.show.utils.PreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the device's videos on LocalActivity, set as the call show or uploaded. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoTest extends AppCase {

    @BeforeClass
    public static void backend() {
        Host.server();
    }

    @Test
    public void localVideoIsSetAsCallShowAndShownAsTheCurrentOne() throws Exception {
        // Two entries, one 2000 ms long and one with duration 0; only the first should reach the
        // grid.
        String path = video("mine", 2000);
        video("empty", 0);
        LocalActivity local = open();
        RecyclerView grid = local.findViewById(R.id.recyclerview);
        // the video without a duration is left out
        assertEquals(1, grid.getAdapter().getItemCount());
        // Registers a duration of 2000 ms for the file's data source, so the shadow player knows
        // the file and can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // The listener must be in place before the page opens, because the page creates its player
        // as it appears.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> players.add(created));
        View page = page(local, grid);
        // played is called twice because on early polls the player may not exist yet and the first
        // call returns null.
        assertTrue(Host.settle(() -> played(players, path) != null && played(players, path).isPlaying(), 2000));

        // The first tap only starts ToolActivity; once SetShowTest.grant has run for the path, the
        // second tap stores the path under show_video.
        page.findViewById(R.id.img_set_show).performClick();
        assertEquals(ToolActivity.class.getName(), shadowOf(local).getNextStartedActivity().getComponent().getClassName());
        SetShowTest.grant(path);
        Host.settle(() -> false, 100);
        page.findViewById(R.id.img_set_show).performClick();
        assertEquals(path, PreferencesUtils.getString("show_video"));
        // The ringtone title is the file name with .mp4 turned into .m4a, so a file named mine.mp4
        // gives mine.m4a.
        assertEquals(new File(path).getName().replace(".mp4", ".m4a"), SetShowTest.ringtoneTitle());

        // back from the pager: the current call show panel shows it
        Host.settle(() -> false, 100);
        // Back from the pager must hide the no-show text and show the already-set marker.
        page.findViewById(R.id.iv_back).performClick();
        Host.settle(() -> false, 100);
        assertEquals(View.GONE, local.findViewById(R.id.txt_now_no_show).getVisibility());
        assertEquals(View.VISIBLE, local.findViewById(R.id.img_alread_set).getVisibility());
        // the page's player is let go with it
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played(players, path)).getState());
    }

    @Test
    public void localVideoIsUploaded() throws Exception {
        String path = video("trip", 3000);
        LocalActivity local = open();
        // The server's live list of uploads. Its size before the tap marks where this test's
        // upload lands, so uploads from earlier tests don't matter.
        List<Object> uploads = (List<Object>) BackendServer.state().get("uploads");
        int before = uploads.size();
        page(local, local.findViewById(R.id.recyclerview)).findViewById(R.id.iv_upload).performClick();
        // Waits up to 5 s for the success toast before reading the server's record.
        assertTrue(Host.settle(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Map<?, ?> upload = (Map<?, ?>) uploads.get(before);
        assertEquals(new File(path).getName(), upload.get("name"));
        // Only lengths are compared; video() wrote exactly the server's video bytes, so an equal
        // length shows the whole file went up.
        assertEquals(((byte[]) BackendServer.state().get("video")).length, ((byte[]) upload.get("bytes")).length);
    }

    /** LocalActivity as the small-video tab's upload icon opens it, with storage allowed. */
    private static LocalActivity open() throws Exception {
        // the list of an earlier visit is static
        VerticalVideoActivityListData.list.clear();
        // LocalActivity is reached through MainActivity's tab and icon, so the intent carries what
        // that path puts in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_tab_information).performClick();
        Host.settle(() -> false, 500);
        main.findViewById(R.id.iv_upload).performClick();
        Intent intent;
        // The icon's click may start other activities first; intents are taken off the queue until
        // LocalActivity's. If none comes, getNextStartedActivity gives null and the loop throws.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!LocalActivity.class.getName().equals(intent.getComponent().getClassName()));
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class, intent).setup().get();
        // Host.allow must report true; the grid fills only after that.
        assertTrue(Host.allow(local));
        RecyclerView grid = local.findViewById(R.id.recyclerview);
        // Waits until the grid has an item, so callers can count on at least one video.
        assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() > 0, 5000));
        return local;
    }

    /** The player made for the file, or null. */
    private static MediaPlayer played(List<MediaPlayer> players, String path) {
        // Compares a DataSource built from the path with each player's data source, and returns
        // the first match in creation order.
        for (MediaPlayer p : players) {
            if (DataSource.toDataSource(path).equals(shadowOf(p).getDataSource())) return p;
        }
        return null;
    }

    /** Taps the grid's first video: its page in the pager. */
    private static View page(Activity local, RecyclerView grid) {
        // Waits for the first cell to be laid out before it is tapped.
        Host.settle(() -> grid.getChildCount() > 0, 2000);
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        ViewPager pager = local.findViewById(R.id.vp_local);
        // The pager's first child is taken as the page, which is the tapped first video's page.
        assertTrue(Host.settle(() -> pager.getChildCount() > 0, 2000));
        assertEquals(View.VISIBLE, pager.getVisibility());
        return pager.getChildAt(0);
    }

    /** A video recorded on the device: in MediaStore with its file written; its path. */
    private static String video(String title, long duration) throws Exception {
        // The application's resolver writes to the same MediaStore that LocalActivity reads.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, title + ".mp4");
        values.put(MediaStore.MediaColumns.TITLE, title);
        // With RELATIVE_PATH set, the provider chooses the file's place under the Movies folder.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Writes the backend's video bytes, so the file exists with real content for upload
            // and playback.
            out.write((byte[]) BackendServer.state().get("video"));
        }
        // The DATA column of the new row gives the file's absolute path; the row is the only one,
        // so moveToFirst reaches it.
        try (Cursor row = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            return row.getString(0);
        }
    }
}
