/*
 * Drives two routes into the vertical player against the shared backend. In the first, the author
 * name on the main feed's first video opens that author's page. In the second, a topic list
 * started by intent loads pages, asks again for a page lost offline, refreshes and opens the
 * player. Each route checks that the player's intent carries the tapped index and that its pager
 * shows the same video id at that index. The last test calls the list presenter directly with a
 * topic and an author the backend lacks, and expects both refusals to reach the view.
 */
package com.torteren.show;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.torteren.show.activitys.MainActivity;
import com.torteren.show.activitys.SyneretizeActivity;
import com.torteren.show.activitys.UserActivity;
import com.torteren.show.activitys.VerticalVideoActivity2;
import com.torteren.show.adapters.RecommendAdapter2;
import com.torteren.show.entity.RecommendListBean;
import com.torteren.show.entity.VerticalVideoActivityListData;
import com.torteren.show.persenters.UtilPersenters;
import com.torteren.show.persenters.UtiltView;
import com.torteren.show.view.VerticalViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static com.torteren.show.FeedTest.WAIT;
import static com.torteren.show.FeedTest.ids;
import static com.torteren.show.FeedTest.m;
import static com.torteren.show.FeedTest.pager;
import static com.torteren.show.FeedTest.refresh;
import static com.torteren.show.FeedTest.tap;
import static com.torteren.show.FeedTest.text;
import static com.torteren.show.FeedTest.videos;
import static com.torteren.show.FeedTest.where;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 9 and 27: the author page opened from the player, and the topic list started by intent as a
 * push starts it; each on into the player.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorAndGroupTest extends AppCase {

    @BeforeClass
    public static void backend() {
        // The backend is brought up once for the class, and the feed, the author page and the
        // topic list all load from it.
        Host.server();
    }

    @Before
    public void shared() {
        // The static list lives longer than a single test, so it is replaced before each one to
        // keep videos left by an earlier test out of this one.
        VerticalVideoActivityListData.mList = new ArrayList<>();
    }

    @Test
    public void authorNameOpensTheAuthorsVideos() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed loads asynchronously after setup, so the test waits until the pager exists and
        // its adapter has at least one page before reading from it.
        assertTrue(Host.settle(() -> pager(main) != null && pager(main).getAdapter().getCount() > 0, WAIT));
        VerticalViewPager feed = pager(main);
        RecommendListBean shown = ((RecommendAdapter2) feed.getAdapter()).getRecommendList().get(0);
        String author = shown.getAuthorId();
        // The ids of the backend's videos whose author field equals the shown author, in the
        // backend's order; the author page's grid is checked against this list.
        List<String> works = where("author", author::equals);
        ((Fragment) feed.getAdapter().instantiateItem(feed, 0)).getView().findViewById(R.id.tv_user).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The author id travels to the author page under the "tag" extra, so the started intent is
        // checked for it before that page is built from it.
        assertEquals(author, started.getStringExtra("tag"));
        UserActivity user = Robolectric.buildActivity(UserActivity.class, started).setup().get();
        RecyclerView grid = user.findViewById(R.id.recyclerview);
        // The grid holds a header row plus one cell per work, so 5 works give 6 items; the wait
        // ends once every work has loaded.
        assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == works.size() + 1, WAIT));
        // Adapter position 0 is the header row, which shows the same author name as the feed item
        // that was tapped.
        assertEquals(shown.getAuthorName(), text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));

        // Position 3 is the third work because the header takes position 0, so the player should
        // be opened at index 2 of the author's list.
        tap(grid, 3);
        Intent play = shadowOf(user).getNextStartedActivity();
        assertEquals(2, play.getIntExtra("position", -1));
        assertEquals("user", play.getStringExtra("from"));
        Activity player = Robolectric.buildActivity(VerticalVideoActivity2.class, play).setup().get();
        assertTrue(Host.settle(() -> pager(player) != null && pager(player).getCurrentItem() == 2, WAIT));
        // Matching ids at index 2 show that the player received the author's works in the grid's
        // order.
        assertEquals(works.get(2), ids(pager(player)).get(2));
    }

    @Test
    public void topicStartedByIntentPagesRefreshesAndOpensThePlayer() throws Exception {
        // a topic of 12 videos, for the test's time: pages of 10 and 2
        @SuppressWarnings("unchecked")
        List<Object> groups = (List<Object>) m(BackendServer.state().get("seed")).get("groups");
        // The first 12 ids of the backend's catalogue become the temporary topic, so it loads as a
        // page of 10 followed by a page of 2.
        List<String> members = new ArrayList<>(videos().keySet()).subList(0, 12);
        Map<String, Object> group = new HashMap<>();
        group.put("id", "t");
        group.put("name", "临时专题");
        group.put("videos", new ArrayList<>(members));
        // The seed data is shared with the server's threads, so it is changed only while holding
        // the state map's lock; the removal in finally does the same.
        synchronized (BackendServer.state()) {
            groups.add(group);
        }
        try {
            Intent push = new Intent(RuntimeEnvironment.getApplication(), SyneretizeActivity.class)
                    .putExtra("name", "临时专题").putExtra("typeId", "t");
            SyneretizeActivity list = Robolectric.buildActivity(SyneretizeActivity.class, push).setup().get();
            Host.allow(list);
            RecyclerView grid = list.findViewById(R.id.recycleview);
            // Only the first page of 10 arrives at first; the remaining 2 come only from a
            // load-more.
            assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 10, WAIT));
            assertEquals("临时专题", text(list.getWindow().getDecorView(), R.id.title));
            // a page lost to the network is asked for again by the next load-more
            Host.whileOffline(() -> {
                // Scrolling far past the end triggers a load-more while offline; the request fails
                // and the screen logs under syneretizeImgsError.
                grid.scrollBy(0, 100000);
                assertTrue(Host.settle(() -> !ShadowLog.getLogsForTag("syneretizeImgsError").isEmpty(), WAIT));
            });
            // Scrolling back a little and then to the end again triggers a new load-more once
            // online; 12 items show that the lost page was requested again.
            grid.scrollBy(0, -10);
            grid.scrollBy(0, 100000);
            assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 12, WAIT));
            // A refresh loads the topic again from its first page, so the count drops from 12 back
            // to 10.
            refresh(grid);
            assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 10, WAIT));

            tap(grid, 4);
            Intent play = shadowOf(list).getNextStartedActivity();
            // The topic grid has no header row, so the tapped position 4 passes to the player
            // unchanged, unlike the author grid's shift by one.
            assertEquals(4, play.getIntExtra("position", -1));
            Activity player = Robolectric.buildActivity(VerticalVideoActivity2.class, play).setup().get();
            assertTrue(Host.settle(() -> pager(player) != null && pager(player).getCurrentItem() == 4, WAIT));
            assertEquals(members.get(4), ids(pager(player)).get(4));
        } finally {
            synchronized (BackendServer.state()) {
                groups.remove(group);
            }
        }
    }

    @Test
    public void listsTheServerRefusesReachTheView() throws Exception {
        // a topic and an author that the server does not know: the player's next page of each
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SyneretizeActivity.class)
                .putExtra("name", "旧专题").putExtra("typeId", "gone");
        SyneretizeActivity list = Robolectric.buildActivity(SyneretizeActivity.class, push).setup().get();
        List<String> failures = new ArrayList<>();
        // The view ignores successes and only collects failure messages, which the test then
        // matches against the server's refusals.
        UtilPersenters lists = new UtilPersenters(list, new UtiltView() {
            @Override
            public void getDataSucess(List<RecommendListBean> items) {
            }

            @Override
            public void onFailure(String msg) {
                failures.add(msg);
            }
        });
        // Both calls ask for page "2" with the unknown id "gone" in the same argument position,
        // once for a topic and once for an author.
        lists.syneretizeWithImgsMore("2", "1", "", "", "gone", "", false);
        lists.userList("2", "1", "", "", "gone", "", false);
        // Each call produces one failure. The replies can arrive in either order, so the messages
        // are checked with containsAll rather than by index.
        assertTrue(Host.settle(() -> failures.size() == 2, WAIT));
        assertTrue(failures.containsAll(Arrays.asList("专题不存在", "作者不存在")));
    }
}
