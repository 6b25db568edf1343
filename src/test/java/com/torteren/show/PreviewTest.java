/*
 * Checks that a video can be previewed as an incoming call, both from a tap on the player's page
 * and on PreviewVideoActivity, and that setting it stores the file's path under show_video.
 * SetShowTest's helpers give the player, the granted camera file and the tool's answer. The last
 * test takes the backend's video bytes away for its run and puts them back in finally. It then
 * checks that a failed set leaves no file and an empty show_video.
 */
package com.torteren.show;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torteren.show.activitys.PreviewVideoActivity;
import com.torteren.show.activitys.ToolActivity;
import com.torteren.show.activitys.VerticalVideoActivity2;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the video previewed as an incoming call, in the player and on PreviewVideoActivity. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest extends AppCase {

    @BeforeClass
    public static void backend() {
        Host.server();
    }

    /**
     * previewIsShow is static, so it is cleared before each test to keep one test's preview from
     * carrying into the next.
     */
    @Before
    public void reset() {
        ConstantsAttr.previewIsShow = false;
    }

    @Test
    public void tapOnTheVideoShowsTheCallAndItsSetButtonSets() {
        String path = SetShowTest.grant(SetShowTest.camera("102"));
        VerticalVideoActivity2 player = SetShowTest.player(SetShowTest.videos(), 1);
        View page = SetShowTest.shown(player).getView();
        // A real down and up touch, so the tap goes through the page's touch handling and not only
        // its click listener.
        tap(page.findViewById(R.id.container));
        assertTrue(Host.settle(() -> page.findViewById(R.id.rly_preview).getVisibility() == View.VISIBLE, 2000));
        // While the call preview shows, the set panel is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.lly_set).getVisibility());

        page.findViewById(R.id.img_set_show).performClick();
        // Setting can take up to 15 s, because the file must be in place before the path is
        // stored.
        assertTrue(Host.settle(() -> path.equals(PreferencesUtils.getString("show_video")), 15000));
    }

    @Test
    public void previewScreenSetsAfterThePermissionRoundTrip() throws Exception {
        // The video at index 3 has id "104", as the started intent's extra shows.
        VerticalVideoActivity2 player = SetShowTest.player(SetShowTest.videos(), 3);
        SetShowTest.shown(player).getView().findViewById(R.id.tv_pre).performClick();
        Intent opened = shadowOf(player).getNextStartedActivity();
        assertEquals("104", opened.getStringExtra("id"));
        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class, opened).setup().get();
        View set = preview.findViewById(R.id.img_set_show);
        assertTrue(Host.settle(() -> set.getVisibility() == View.VISIBLE, 3000));

        set.performClick();
        // The set button starts ToolActivity for a result; the test answers it with receiveResult
        // after granting the file.
        ShadowActivity.IntentForResult asked = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(ToolActivity.class.getName(), asked.intent.getComponent().getClassName());
        String path = SetShowTest.grant(SetShowTest.camera("104"));
        shadowOf(preview).receiveResult(asked.intent, SetShowTest.toolAnswer(asked.intent), null);
        assertTrue(Host.settle(() -> path.equals(PreferencesUtils.getString("show_video")), 15000));
        assertEquals("104.m4a", SetShowTest.ringtoneTitle());
        // After success the screen shows the toast and finishes.
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aVideoTheServerHasLostIsNotSet() throws Exception {
        String path = SetShowTest.grant(SetShowTest.camera("104"));
        PreferencesUtils.putString("show_video", "");
        VerticalVideoActivity2 player = SetShowTest.player(SetShowTest.videos(), 3);
        View page = SetShowTest.shown(player).getView();
        // put returns the old bytes, so finally can restore them for later tests.
        Object video = BackendServer.state().put("video", null);
        try {
            // the video file answers "not found": set from the player's call preview, then from the preview screen
            tap(page.findViewById(R.id.container));
            page.findViewById(R.id.img_set_show).performClick();
            // The set from the player's preview must fail with the retry toast; the toast is reset
            // so the next wait sees only a new one.
            assertTrue(Host.settle(() -> "设置失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 15000));
            ShadowToast.reset();
            page.findViewById(R.id.tv_pre).performClick();
            PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class,
                    shadowOf(player).getNextStartedActivity()).setup().get();
            View set = preview.findViewById(R.id.img_set_show);
            assertTrue(Host.settle(() -> set.getVisibility() == View.VISIBLE, 3000));
            set.performClick();
            assertTrue(Host.settle(() -> "设置失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 15000));
            // A failed set must keep the preview screen open.
            assertFalse(preview.isFinishing());
        } finally {
            BackendServer.state().put("video", video);
        }
        // After the failure no file remains at the path, and show_video stays empty.
        assertFalse(new File(path).exists());
        assertEquals("", PreferencesUtils.getString("show_video"));
    }

    private static void tap(View view) {
        // Both events share the same down time; the up comes 50 ms later at the same point (10,
        // 10), which reads as a single tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
