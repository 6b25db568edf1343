/*
 * Tests the player's collect heart, its double tap and its share sheet, on the player reached by a
 * search that finds one video. The backend's collect list for this device is the record checked.
 * noCollects clears that list, looked up by the device's IMEI, before each test and keeps the live
 * list so the tests read the server's side directly. player() opens the search, taps the single
 * result and waits for the player. icon reads the resource a drawable was made from, and doubleTap
 * sends two down-up pairs timed as one double tap.
 */
package com.torteren.show;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.torteren.show.activitys.MineCollectActivity;
import com.torteren.show.activitys.SearchResultsActivity;
import com.torteren.show.event.MessageEvent;
import com.torteren.show.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 10 and 11: the player's heart and double tap against collect.do, the collection list that
 * follows it, and the share sheet (share/info.do, the share SDK stand-in, the statistics action).
 * The player shows the one video that the search "狗狗学说话" finds (id 102).
 */
@RunWith(RobolectricTestRunner.class)
public class CollectShareTest extends AppCase {

    /**
     * This is the server's live list, not a copy, so it is read and cleared through the state lock
     * that the server's threads share.
     */
    private List<Object> collects;

    @BeforeClass
    public static void backend() {
        Host.server();
    }

    @Before
    @SuppressWarnings("unchecked")
    public void noCollects() {
        synchronized (BackendServer.state()) {
            collects = (List<Object>) BackendServer.device(SystemUtil.getIMEI(RuntimeEnvironment.getApplication())).get("collects");
            collects.clear();
        }
    }

    @Test
    public void heartTogglesTheCollectAndTheListFollows() throws Exception {
        Activity mine = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        View none = mine.findViewById(R.id.txt_no_collect);
        // Before anything is collected, the collection screen shows its empty view.
        assertTrue(Host.settle(() -> none.getVisibility() == View.VISIBLE, 20000));

        Activity player = player();
        ImageView heart = player.findViewById(R.id.iv_collect);
        heart.performClick();
        assertTrue(Host.settle(() -> icon(heart) == R.mipmap.icon_like, 20000));
        // The first tap adds video 102 on the server and switches the heart to the liked icon.
        assertEquals("[102]", collects.toString());
        // the "collect" event reloads the collection
        RecyclerView list = mine.findViewById(R.id.recycleview);
        assertTrue(Host.settle(() -> list.getAdapter().getItemCount() == 1, 20000));
        assertEquals(View.GONE, none.getVisibility());

        heart.performClick();
        assertTrue(Host.settle(() -> icon(heart) == R.mipmap.icon_unlike, 20000));
        assertEquals("[]", collects.toString());
        // Removing the only collect makes the empty view show again in the list that is already
        // open.
        assertTrue(Host.settle(() -> none.getVisibility() == View.VISIBLE, 20000));
    }

    @Test
    public void collectionLoadsAgainAfterAFailedRequest() throws Exception {
        // The collect exists before the screen opens, so only a successful load can show it.
        collects.add("102");
        Activity mine;
        Host.offline(true);
        try {
            // The first load fails offline, which the screen logs under ErrorgetCollects.
            mine = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
            assertTrue(Host.settle(() -> !ShadowLog.getLogsForTag("ErrorgetCollects").isEmpty(), 20000));
        } finally {
            // The network is restored in finally so that a failed assertion cannot leave it off
            // for the rest of the test.
            Host.offline(false);
        }
        // the "collect" event reloads it, as a pull does
        EventBus.getDefault().post(new MessageEvent("collect"));
        RecyclerView list = mine.findViewById(R.id.recycleview);
        assertTrue(Host.settle(() -> list.getAdapter().getItemCount() == 1, 20000));
    }

    @Test
    public void doubleTapOnlyAdds() throws Exception {
        Activity player = player();
        View video = player.findViewById(R.id.container);
        ImageView heart = player.findViewById(R.id.iv_collect);
        doubleTap(video);
        assertTrue(Host.settle(() -> icon(heart) == R.mipmap.icon_like, 20000));
        // A second double tap on a collected video must not remove it.
        doubleTap(video);
        // The condition never holds, so this waits the full second to give any request from the
        // second double tap time to reach the server.
        Host.settle(() -> false, 1000);
        assertEquals("[102]", collects.toString());
        assertEquals(R.mipmap.icon_like, icon(heart));
    }

    @Test
    public void shareAsksTheLinkAndPostsAnAction() throws Exception {
        List<?> actions = (List<?>) BackendServer.state().get("actions");
        int before = actions.size();
        Activity player = player();
        player.findViewById(R.id.iv_share).performClick();
        // The share button opens a popup sheet, which is found as the application's latest popup
        // window.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());

        sheet.getContentView().findViewById(R.id.iv_qq).performClick();
        // No matching package is installed in the shadow package manager, so the first target only
        // shows a toast.
        assertEquals("您没有安装QQ", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a package under the second target's name lets the sheet go on to request the
        // share link.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        sheet.getContentView().findViewById(R.id.iv_wechat).performClick();
        // share/info.do answered, the stand-in could not share
        assertTrue(Host.settle(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertFalse(sheet.isShowing());
        // The share is expected to add two statistics actions; the last one names video 102 with
        // action "4".
        assertTrue(Host.settle(() -> actions.size() == before + 2, 20000));
        Map<?, ?> action = (Map<?, ?>) actions.get(actions.size() - 1);
        assertEquals("102", action.get("imgId"));
        assertEquals("4", action.get("action"));
    }

    private static Activity player() throws Exception {
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity.class).putExtra("key", "狗狗学说话");
        RecyclerView grid = Robolectric.buildActivity(SearchResultsActivity.class, search).setup().get().findViewById(R.id.recyclerview);
        assertTrue(Host.settle(() -> grid.getChildCount() == 1, 20000));
        grid.getChildAt(0).performClick();
        Activity player = Host.next();
        assertTrue(Host.settle(() -> player.findViewById(R.id.iv_collect) != null, 20000));
        return player;
    }

    private static int icon(ImageView view) {
        // Robolectric records the resource id each drawable was created from, which tells the
        // liked icon from the unliked one.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        // The event times are 0, 50, 120 and 170 ms. The second pair's down comes 70 ms after the
        // first up, close enough to count as one double tap.
        long[] at = {0, 50, 120, 170};
        for (int i = 0; i < 4; i++) {
            // Both events of a pair share the down time of that pair's down event: i / 2 * 2 gives
            // 0 for the first two events and 2 for the last two.
            MotionEvent e = MotionEvent.obtain(t + at[i / 2 * 2], t + at[i], actions[i], 10, 10, 0);
            view.dispatchTouchEvent(e);
            // Each event is recycled once it has been dispatched, because MotionEvent.obtain takes
            // events from a shared pool.
            e.recycle();
        }
    }
}
