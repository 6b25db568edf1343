/*
 * Robolectric tests that run the home feed, the hot grids, the category and author lists and the
 * vertical player against the local backend, which is started once per class. They check what each
 * screen lists, in which order, and which intent it starts. Tests read and change the backend's
 * video map directly to know the expected ids and visit counts, and remove any videos they add in
 * a finally block. Host.settle runs the main looper until an asynchronous load shows up. The
 * helpers find pagers and fragments by walking the view and fragment trees, tap grid rows, and
 * fake a pull-down refresh with touch events.
 */
package com.torteren.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.torteren.show.activitys.HotAndLastestActivity;
import com.torteren.show.activitys.MainActivity;
import com.torteren.show.activitys.TypeActivity;
import com.torteren.show.activitys.UserActivity;
import com.torteren.show.activitys.VerticalVideoActivity2;
import com.torteren.show.adapters.FeatureAdapter;
import com.torteren.show.adapters.RecommendAdapter2;
import com.torteren.show.entity.RecommendListBean;
import com.torteren.show.entity.VerticalVideoActivityListData;
import com.torteren.show.fragments.ClassFragmentNew;
import com.torteren.show.fragments.HotAndLastestFragment;
import com.torteren.show.fragments.RecommendFragment2;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.view.VerticalViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 4 to 6: the home recommend feed, the hot videos (home 最热 and the 热门 screen) and the
 * categories, each on into the player; and the player paging on in the list it was opened from.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest extends AppCase {

    /**
     * Upper bound in ms for each Host.settle wait on a network-backed load; settle returns as soon
     * as its condition holds, so this bound only lengthens a failing run.
     */
    static final long WAIT = 20000;

    @BeforeClass
    public static void backend() {
        // One backend for the whole class, so every test shares the same server and its video map,
        // including videos another test has not yet removed.
        Host.server();
    }

    @Before
    public void shared() {
        // The player reads its list from this static field; a fresh list per test keeps one test's
        // list out of the next, e.g. the hot-tab test reads mList right after its tap.
        VerticalVideoActivityListData.mList = new ArrayList<>();
    }

    @Test
    public void recommendFeedShowsEachVideoReportsViewsAndPagesOn() throws Exception {
        // The expected home order is every server video whose type is not "f", in the map's
        // iteration order; the feed is checked against its first 10 and then its first 20.
        List<String> home = where("type", t -> !"f".equals(t));
        // Counts are read before the activity starts, so the later +1 checks measure only the
        // views this test causes.
        int first = (Integer) field(home.get(0), "visits");
        int tenth = (Integer) field(home.get(9), "visits");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager is found only once it has an adapter, and the first page of 10 arrives later,
        // so both are polled together.
        assertTrue(Host.settle(() -> pager(main) != null && pager(main).getAdapter().getCount() == 10, WAIT));
        VerticalViewPager feed = pager(main);
        assertEquals(home.subList(0, 10), ids(feed));
        RecommendListBean shown = ((RecommendAdapter2) feed.getAdapter()).getRecommendList().get(0);
        // instantiateItem returns the page's fragment; its view holds the labels checked next.
        View page = ((Fragment) feed.getAdapter().instantiateItem(feed, 0)).getView();
        assertEquals(shown.getAuthorName(), text(page, R.id.tv_user));
        assertEquals(field(home.get(0), "remark"), text(page, R.id.tv_desc));
        // The label wraps the first tag in #, e.g. a first tag x shows as #x#.
        assertEquals("#" + ((List<?>) field(home.get(0), "tags")).get(0) + "#", text(page, R.id.tv_lable));
        assertEquals(String.valueOf(first), text(page, R.id.tv_playCount));
        ImageView cover = page.findViewById(R.id.cover_img);
        // Showing page 0 loads its cover and reports one view, raising the server's count to first
        // + 1; both happen asynchronously, so they are polled.
        assertTrue(Host.settle(() -> cover.getDrawable() != null && (Integer) field(home.get(0), "visits") == first + 1, WAIT));

        // Going to index 9, the last loaded item, must fetch the next page (count 20, still in
        // server order) and report one view of the tenth video.
        feed.setCurrentItem(9);
        assertTrue(Host.settle(() -> feed.getAdapter().getCount() == 20, WAIT));
        assertEquals(home.subList(0, 20), ids(feed));
        assertTrue(Host.settle(() -> (Integer) field(home.get(9), "visits") == tenth + 1, WAIT));
    }

    @Test
    public void hotTabListsByVisitsPagesRefreshesAndOpensThePlayer() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = hotTab(main);
        // A scroll far past the end triggers load-more (20 to 30 rows); the pull refresh then
        // drops back to the first page of 20.
        grid.scrollBy(0, 100000);
        assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 30, WAIT));
        refresh(grid);
        assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 20, WAIT));

        // The tap fills the static mList and starts the player with position 3, typeId "0" and
        // from "hot".
        tap(grid, 3);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(3, play.getIntExtra("position", -1));
        assertEquals("0", play.getStringExtra("typeId"));
        assertEquals("hot", play.getStringExtra("from"));
        List<RecommendListBean> listed = VerticalVideoActivityListData.mList;
        // The hot list must be in non-increasing visit order; the counts arrive as strings and are
        // parsed for the comparison.
        for (int i = 1; i < listed.size(); i++) {
            assertTrue(Integer.parseInt(listed.get(i - 1).getVisitCount()) >= Integer.parseInt(listed.get(i).getVisitCount()));
        }
        String tapped = listed.get(3).getId();
        Activity player = Robolectric.buildActivity(VerticalVideoActivity2.class, play).setup().get();
        // The player, built from the recorded intent, must settle on index 3 and show the same
        // video that was tapped.
        assertTrue(Host.settle(() -> pager(player) != null && pager(player).getCurrentItem() == 3, WAIT));
        assertEquals(tapped, ids(pager(player)).get(3));
    }

    @Test
    public void hotTabTriesAgainAfterAFailedLoad() throws Exception {
        RecyclerView grid = hotTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // While offline the load-more fails; a settle whose condition is always false just runs
        // the looper for 1 s so that the failure is handled before going back online.
        Host.whileOffline(() -> {
            grid.scrollBy(0, 100000);
            Host.settle(() -> false, 1000);
        });
        // back on the network, the next scroll to the end loads the page that failed
        grid.scrollBy(0, -1000);
        // Scrolling up 1000 px first means this scroll reaches the end anew; 30 rows show that the
        // failed page was asked for again.
        grid.scrollBy(0, 100000);
        assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 30, WAIT));
    }

    @Test
    public void homePagesComeBackWithTheirViews() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.settle(() -> pager(main) != null && pager(main).getAdapter().getCount() == 10, WAIT));
        // a pager drops the views of pages far from the one shown and makes them again on return
        for (Class<? extends Fragment> type : Arrays.asList(ClassFragmentNew.class, RecommendFragment2.class)) {
            // Detach then attach with commitNow destroys and recreates the page's view at once, as
            // a pager does for far pages.
            Fragment page = fragment(main.getSupportFragmentManager(), type);
            page.getFragmentManager().beginTransaction().detach(page).commitNow();
            page.getFragmentManager().beginTransaction().attach(page).commitNow();
        }
        RecyclerView types = fragment(main.getSupportFragmentManager(), ClassFragmentNew.class).getView().findViewById(R.id.recyclerview);
        // The recreated views must load again: 5 categories in the category grid and 10 videos in
        // the recommend pager.
        assertTrue(Host.settle(() -> types.getAdapter().getItemCount() == 5, WAIT));
        assertTrue(Host.settle(() -> pager(main) != null && pager(main).getAdapter().getCount() == 10, WAIT));
    }

    @Test
    public void hotScreenPagesRefreshesAndTapsPastAnAdRow() throws Exception {
        // The same list as the home hot tab, typeId "0", opened as its own screen with a title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotAndLastestActivity.class)
                .putExtra("name", "热门视频").putExtra("typeId", "0");
        HotAndLastestActivity hot = Robolectric.buildActivity(HotAndLastestActivity.class, intent).setup().get();
        RecyclerView grid = hot.findViewById(R.id.recycleview);
        assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 20, WAIT));
        assertEquals("热门视频", text(hot.getWindow().getDecorView(), R.id.title));
        // 2000 px down reaches the end of the 20 rows and loads 10 more.
        grid.scrollBy(0, 2000);
        assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 30, WAIT));
        refresh(grid);
        assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 20, WAIT));

        // an ad filled by the ad SDK takes a whole row at index 15
        NativeExpressADView ad = new NativeExpressADView(hot);
        // The screen is given one ad view directly through its SDK callback.
        hot.onADLoaded(new ArrayList<>(Collections.singletonList(ad)));
        tap(grid, 16);
        // The ad row takes the grid's full width.
        assertEquals(grid.getWidth(), grid.findViewHolderForAdapterPosition(15).itemView.getWidth());
        // Adapter row 16 sits one past the ad at 15, so it is video 15 of the list: the intent
        // position excludes the ad.
        assertEquals(15, shadowOf(hot).getNextStartedActivity().getIntExtra("position", -1));
        // the ad closed while the last row is shown: the last row still opens its own video
        grid.scrollToPosition(20);
        // Row 20 laid out means the grid shows its end when the ad closes.
        assertTrue(Host.settle(() -> grid.findViewHolderForAdapterPosition(20) != null, WAIT));
        // Closing the ad removes its row, leaving 20 rows; adapter position 19 must then open
        // video 19 with no offset left.
        hot.onADClosed(ad);
        tap(grid, 19);
        assertEquals(19, shadowOf(hot).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void categoryListOpensThePlayerOnItsOwnVideos() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.settle(() -> fragment(main.getSupportFragmentManager(), ClassFragmentNew.class) != null, WAIT));
        // tv_search switches the home pager to the category page.
        main.findViewById(R.id.tv_search).performClick();
        RecyclerView types = fragment(main.getSupportFragmentManager(), ClassFragmentNew.class).getView().findViewById(R.id.recyclerview);
        assertTrue(Host.settle(() -> types.getAdapter().getItemCount() == 5, WAIT));
        // On this server, category row 1 is 风景 with typeId "3".
        tap(types, 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("风景", started.getStringExtra("name"));
        assertEquals("3", started.getStringExtra("typeId"));

        // Expected category contents: the server's type-3 videos in map order.
        List<String> landscape = where("type", "3"::equals);
        TypeActivity type = Robolectric.buildActivity(TypeActivity.class, started).setup().get();
        RecyclerView list = type.findViewById(R.id.recycleview);
        assertTrue(Host.settle(() -> list.getAdapter().getItemCount() == landscape.size(), WAIT));
        assertEquals("风景", text(type.getWindow().getDecorView(), R.id.title));
        tap(list, 2);
        Intent play = shadowOf(type).getNextStartedActivity();
        // from "type" and typeId "3" tell the player which list to page on.
        assertEquals("type", play.getStringExtra("from"));
        assertEquals("3", play.getStringExtra("typeId"));
        Activity player = Robolectric.buildActivity(VerticalVideoActivity2.class, play).setup().get();
        assertTrue(Host.settle(() -> pager(player) != null && pager(player).getCurrentItem() == 2, WAIT));
        // The player at index 2 shows the same video as row 2 of the category list.
        assertEquals(landscape.get(2), ids(pager(player)).get(2));
    }

    @Test
    public void playerKeepsToItsCategoryAndPagesOnWithoutRepeating() throws Exception {
        // 17 more landscape videos by a4: the category has 24 (pages of 10, 10, 4), the author 21
        List<String> added = addVideos("3", "a4", 17);
        // The finally block removes the added videos, so later tests in the class see the base
        // set.
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeActivity.class)
                    .putExtra("name", "风景").putExtra("typeId", "3");
            TypeActivity type = Robolectric.buildActivity(TypeActivity.class, intent).setup().get();
            RecyclerView list = type.findViewById(R.id.recycleview);
            // The first page is 10, and a scroll to the end gives 20; with 24 videos, a third page
            // of 4 remains.
            assertTrue(Host.settle(() -> list.getAdapter().getItemCount() == 10, WAIT));
            list.scrollBy(0, 100000);
            assertTrue(Host.settle(() -> list.getAdapter().getItemCount() == 20, WAIT));
            // opened on the first page, the player loads that page of the category again
            tap(list, 5);
            Activity first = Robolectric.buildActivity(VerticalVideoActivity2.class, shadowOf(type).getNextStartedActivity()).setup().get();
            // Opened at row 5, the player holds only the first page of 10, in the category's
            // server order.
            assertTrue(Host.settle(() -> pager(first) != null && pager(first).getAdapter().getCount() == 10, WAIT));
            assertEquals(where("type", "3"::equals).subList(0, 10), ids(pager(first)));
            tap(list, 15);
            // Row 15 lies in the second page; pageOn checks that the player opens at 15 and pages
            // on to all 24 without repeats.
            pageOn(Robolectric.buildActivity(VerticalVideoActivity2.class, shadowOf(type).getNextStartedActivity()).setup().get(), 15, 24);
            refresh(list);
            // The refresh resets the list to its first 10.
            assertTrue(Host.settle(() -> list.getAdapter().getItemCount() == 10, WAIT));

            // The author screen is opened by tag a4, whose 21 videos include the 17 added.
            Intent author = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("tag", "a4");
            UserActivity user = Robolectric.buildActivity(UserActivity.class, author).setup().get();
            RecyclerView grid = user.findViewById(R.id.recyclerview);
            // The row count goes from 11 to 21 as pages load.
            assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 11, WAIT));
            grid.scrollBy(0, 100000);
            assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 21, WAIT));
            tap(grid, 16);
            // Tapping adapter row 16 must open the player at 15, so the grid's rows sit one ahead
            // of the list positions.
            pageOn(Robolectric.buildActivity(VerticalVideoActivity2.class, shadowOf(user).getNextStartedActivity()).setup().get(), 15, 21);
        } finally {
            // Removal takes the lock of BackendServer.state(), as addVideos and field do.
            synchronized (BackendServer.state()) {
                videos().keySet().removeAll(added);
            }
        }
    }

    /** The home page 最热 (HotAndLastestFragment) shown: its grid once the first page is in. */
    private static RecyclerView hotTab(FragmentActivity main) {
        // Waits for the hot fragment anywhere in the fragment tree, switches the home pager to it,
        // then waits for its first page of 20.
        assertTrue(Host.settle(() -> fragment(main.getSupportFragmentManager(), HotAndLastestFragment.class) != null, WAIT));
        main.findViewById(R.id.tv_hot).performClick();
        RecyclerView grid = fragment(main.getSupportFragmentManager(), HotAndLastestFragment.class).getView().findViewById(R.id.recycleview);
        assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 20, WAIT));
        return grid;
    }

    @Test
    public void gridsAskOnePageAtATimeAndAFailedPageAgain() throws Exception {
        // 17 more landscape videos, pages of 10: the category has 24, the hot list 47
        List<String> added = addVideos("3", "a4", 17);
        // Set to 10 so the grids page in tens, and set back to 20 in finally because the static is
        // shared with the other tests.
        ConstantsAttr.pagesize = 10;
        try {
            // Category: 10 + 10 + 4 gives 24 at the third count; the hot list has 47, so three
            // pages of 10 give 30.
            pagesOnce(landscape(), 24);
            Intent hot = new Intent(RuntimeEnvironment.getApplication(), HotAndLastestActivity.class)
                    .putExtra("name", "热门视频").putExtra("typeId", "0");
            pagesOnce(Robolectric.buildActivity(HotAndLastestActivity.class, hot).setup().get(), 30);
        } finally {
            ConstantsAttr.pagesize = 20;
            synchronized (BackendServer.state()) {
                videos().keySet().removeAll(added);
            }
        }
    }

    @Test
    public void eachAdSlotOfACategoryHasItsOwnAd() throws Exception {
        // 25 more landscape videos: 32 in one page
        List<String> added = addVideos("3", "a4", 25);
        // A string setting; "40" lets one page hold all 32 videos, and finally puts "10" back.
        ConstantsAttr.pageSize = "40";
        try {
            TypeActivity type = landscape();
            RecyclerView list = type.findViewById(R.id.recycleview);
            assertTrue(Host.settle(() -> list.getAdapter().getItemCount() == 32, WAIT));
            type.onADLoaded(new ArrayList<>(Arrays.asList(new NativeExpressADView(type), new NativeExpressADView(type))));
            // Slots 15 and 31 must hold the two distinct views, not one view twice.
            ownAds(list, 15, 31);
        } finally {
            ConstantsAttr.pageSize = "10";
            synchronized (BackendServer.state()) {
                videos().keySet().removeAll(added);
            }
        }
    }

    /**
     * Scrolled on in pages of 10 to the given count: the scroll callbacks near the end ask for one
     * page at a time, a page lost to the network is asked for again, and a pull still refreshes.
     */
    private static void pagesOnce(Activity screen, int third) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.recycleview);
        assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 10, WAIT));
        // One big scroll plus two nudges give three end-of-list callbacks while the first
        // load-more may still be running.
        grid.scrollBy(0, 100000);
        nudge(grid);
        nudge(grid);
        assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() >= 20, WAIT));
        Host.settle(() -> false, 500);
        // After a 500 ms pause the count must be exactly 20, so the extra callbacks asked for no
        // further page.
        assertEquals(20, grid.getAdapter().getItemCount());

        // A failure shows as a log line tagged getDataListError; counting before going offline
        // means only a new line passes the check.
        int failed = ShadowLog.getLogsForTag("getDataListError").size();
        Host.whileOffline(() -> {
            grid.scrollBy(0, 100000);
            assertTrue(Host.settle(() -> ShadowLog.getLogsForTag("getDataListError").size() > failed, WAIT));
        });
        nudge(grid);
        // Back online, one more end callback must fetch the failed page, not skip it: 20 + 4 = 24
        // for the category, 20 + 10 = 30 for hot.
        assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == third, WAIT));
        refresh(grid);
        // The pull must still work after the failure and reset the list to 10.
        assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 10, WAIT));
    }

    /** The category screen of the landscape videos (type 3), as the category page opens it. */
    private static TypeActivity landscape() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeActivity.class)
                .putExtra("name", "风景").putExtra("typeId", "3");
        return Robolectric.buildActivity(TypeActivity.class, intent).setup().get();
    }

    /** One more scroll callback at the end of the grid, as a finger moving on gives. */
    private static void nudge(RecyclerView grid) {
        // 10 px up then 10 px down keeps the grid at its end but fires two more scroll callbacks.
        grid.scrollBy(0, -10);
        grid.scrollBy(0, 10);
    }

    /** The grid's rows at the slots are ads, each a view of its own. */
    static void ownAds(RecyclerView grid, int... slots) {
        // getmList mixes videos and ad views; a set counts a repeated view once, so the size check
        // fails if any slot shares another's view.
        List<?> rows = ((FeatureAdapter) grid.getAdapter()).getmList();
        Set<Object> ads = new HashSet<>();
        for (int slot : slots) {
            assertTrue(rows.get(slot) instanceof NativeExpressADView);
            ads.add(rows.get(slot));
        }
        assertEquals(slots.length, ads.size());
    }

    /** Opened at the position in a list of 20, the player goes to the last item: the next page comes, no video twice. */
    private static void pageOn(Activity player, int position, int size) {
        // The player must first settle at the position it was opened at.
        assertTrue(Host.settle(() -> pager(player) != null && pager(player).getCurrentItem() == position, WAIT));
        VerticalViewPager pages = pager(player);
        // Index 19 is the last of the 20 loaded, which makes the player load on; the id set being
        // as large as the list means no video is repeated.
        pages.setCurrentItem(19);
        assertTrue(Host.settle(() -> pages.getAdapter().getCount() == size, WAIT));
        assertEquals(size, new HashSet<>(ids(pages)).size());
    }

    /** The server's videos whose field passes the test, in its order. */
    static List<String> where(String name, Predicate<Object> test) {
        List<String> ids = new ArrayList<>();
        // Iterates the server's map, so the order is the map's own, the order the feed and
        // category checks expect.
        for (String id : videos().keySet()) {
            if (test.test(field(id, name))) ids.add(id);
        }
        return ids;
    }

    /** Adds videos of the category and author to the server, for the test's time; their ids. */
    static List<String> addVideos(String type, String author, int count) {
        List<String> ids = new ArrayList<>();
        synchronized (BackendServer.state()) {
            for (int i = 0; i < count; i++) {
                // Each new video copies video "101" for every field the app reads, then gets id
                // tN, the category and the author; ids run t0 to t(count-1), so a second call
                // reuses and overwrites them.
                Map<String, Object> video = new HashMap<>(m(videos().get("101")));
                video.put("id", "t" + i);
                video.put("type", type);
                video.put("author", author);
                videos().put("t" + i, video);
                ids.add("t" + i);
            }
        }
        return ids;
    }

    static Map<String, Object> videos() {
        return m(BackendServer.state().get("videos"));
    }

    static Object field(String id, String name) {
        synchronized (BackendServer.state()) {
            // An unknown id gives null from videos().get, and the get on it throws
            // NullPointerException.
            return m(videos().get(id)).get(name);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> m(Object o) {
        // Unchecked: a value that is not a map fails only where the result is used.
        return (Map<String, Object>) o;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static List<String> ids(VerticalViewPager pager) {
        List<String> ids = new ArrayList<>();
        // In the adapter's current order, so subList comparisons also check the order.
        for (RecommendListBean item : ((RecommendAdapter2) pager.getAdapter()).getRecommendList()) ids.add(item.getId());
        return ids;
    }

    /** The player's vertical pager in the activity once it has its adapter, or null. */
    static VerticalViewPager pager(Activity activity) {
        List<VerticalViewPager> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), VerticalViewPager.class, found);
        // First VerticalViewPager found depth-first from the decor view; null until it has an
        // adapter, so settle conditions can poll it.
        return found.isEmpty() || found.get(0).getAdapter() == null ? null : found.get(0);
    }

    static <T> void find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        // Pre-order walk: a view is added before its children.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
    }

    static <T> T fragment(FragmentManager fm, Class<T> type) {
        // Depth-first over each manager's fragments and their child managers; the first match
        // wins, and null means none was found.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = fragment(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Taps the grid's item at the adapter position. */
    static void tap(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        // The row must be bound before it can be clicked; the settle result is not checked here.
        Host.settle(() -> grid.findViewHolderForAdapterPosition(position) != null, WAIT);
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        View root = item.findViewById(R.id.lly_root);
        (root != null ? root : item).performClick();
    }

    /** Pulls the grid down from its top, as a user refreshes it. */
    static void refresh(RecyclerView grid) {
        // Returns to the top, then runs the looper 100 ms so the scroll lands.
        grid.scrollToPosition(0);
        Host.settle(() -> false, 100);
        // a pull in progress (the load-more of a scroll) ends after the screens' 300 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The touches go to the grid's parent, which handles the pull.
        View layout = (View) grid.getParent();
        long t = SystemClock.uptimeMillis();
        // Down at y 50, then a move every 100 px to 600 at t+10 to t+60 (y / 10), and up at t+70:
        // a 550 px pull within 70 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 600; y += 100) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, 100, 600, 0));
    }
}
