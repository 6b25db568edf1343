/*
 * Robolectric tests of search, which starts at MainActivity's search icon, goes through
 * SearchIndexActivity and SearchResultsActivity, and ends in VerticalVideoActivity2. No activity
 * launches another under Robolectric, so each test pops the recorded intent with started() and
 * builds the next screen from it by hand. results() skips the search page and opens results for a
 * given key. Some tests change shared state: ConstantsAttr.pagesize, the backend's video map,
 * offline mode and the RxJava error handler. Each of those tests restores it in finally, so later
 * tests see the defaults.
 */
package com.torteren.show;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.torteren.show.activitys.MainActivity;
import com.torteren.show.activitys.SearchIndexActivity;
import com.torteren.show.activitys.SearchResultsActivity;
import com.torteren.show.activitys.VerticalVideoActivity2;
import com.torteren.show.db.DBManagerKey;
import com.torteren.show.utils.ConstantsAttr;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: search from the home search icon, the hot words, the history, the results and their
 * empty, no-network and paging states.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppCase {

    @BeforeClass
    public static void backend() {
        // Started once before any test, because hot words, results and paging all come from this
        // backend.
        Host.server();
    }

    @Test
    public void hotWordSearchIsSavedAndOpensThePlayer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_search).performClick();
        // started() pops one intent off the application's record, so each call consumes the newest
        // start.
        Intent open = started();
        assertEquals(SearchIndexActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<SearchIndexActivity> search = Robolectric.buildActivity(SearchIndexActivity.class, open).setup();
        RecyclerView hot = search.get().findViewById(R.id.recyclerview);
        // Hot words arrive from the backend, so the test waits up to 10 s for the first row to be
        // laid out.
        assertTrue(Host.settle(() -> hot.getChildCount() > 0, 10000));

        hot.getChildAt(0).performClick();
        Intent asked = started();
        String key = asked.getStringExtra("key");
        // The check is containment, so the row text may hold more than the key itself.
        assertTrue(((TextView) hot.getChildAt(0)).getText().toString().contains(key));
        Activity results = Robolectric.buildActivity(SearchResultsActivity.class, asked).setup().get();
        RecyclerView grid = results.findViewById(R.id.recyclerview);
        assertTrue(Host.settle(() -> grid.getChildCount() > 0, 10000));

        // back on the search page the key heads the history
        search.pause().resume();
        ListView history = search.get().findViewById(R.id.lv_history);
        // Item 0 is where the most recent search is expected, so the key just used must come
        // first.
        assertEquals(key, history.getAdapter().getItem(0));

        // Tapping the first cell must ask for the player at list position 0, tagged as coming from
        // search.
        grid.getChildAt(0).performClick();
        Intent player = started();
        assertEquals(VerticalVideoActivity2.class.getName(), player.getComponent().getClassName());
        assertEquals("search", player.getStringExtra("from"));
        assertEquals(0, player.getIntExtra("position", -1));
    }

    @Test
    public void emptyInputIsRefusedAndTypedTextSearches() throws Exception {
        Activity search = Robolectric.buildActivity(SearchIndexActivity.class).setup().get();
        EditText box = search.findViewById(R.id.edit_search);
        box.setText("   ");
        // Whitespace only counts as empty, so the toast is shown and no activity is asked for.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Null means nothing was recorded as started by the refused search.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        box.setText(" 风景 ");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The surrounding spaces are stripped before the key goes into the intent.
        assertEquals("风景", started().getStringExtra("key"));

        // the results page refuses an empty query too
        EditText query = results("风景").findViewById(R.id.edit_search);
        query.setText(" ");
        // Action id 0 is IME_ACTION_UNSPECIFIED, the action an Enter key gives.
        query.onEditorAction(0);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noResultAndNoNetworkShowTheirStates() throws Exception {
        // a search typed on the results page is labelled and saved as the first one
        Activity results = results("猫咪");
        // typed once the first answer is in, as a user types over the results shown
        RecyclerView grid = results.findViewById(R.id.recyclerview);
        // Waits until the first results are in, so the new query replaces content already shown.
        assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() > 0, 10000));
        EditText query = results.findViewById(R.id.edit_search);
        query.setText("没有这种视频");
        query.onEditorAction(0);
        View noData = results.findViewById(R.id.lly_no_data);
        assertTrue(Host.settle(() -> noData.getVisibility() == View.VISIBLE, 10000));
        assertEquals("没有这种视频", ((TextView) results.findViewById(R.id.tv_result)).getText().toString());
        // DBManagerKey's history holds the newest query at index 0.
        assertEquals("没有这种视频", new DBManagerKey(results).queryHis().get(0));

        try {
            // Offline mode is undone in finally, so a failed assertion cannot leave later tests
            // without the backend.
            Host.offline(true);
            Activity offline = results("猫咪");
            View noNet = offline.findViewById(R.id.lly_no_netnork);
            assertTrue(Host.settle(() -> noNet.getVisibility() == View.VISIBLE, 10000));

            // the search page itself lives on without its hot words
            List<Throwable> unhandled = new ArrayList<>();
            // RxJava errors that no subscriber handles are collected here instead of reaching the
            // default handler, which would throw.
            RxJavaPlugins.setErrorHandler(unhandled::add);
            Activity page = Robolectric.buildActivity(SearchIndexActivity.class).setup().get();
            // Waits up to 3 s for any such error; the usual outcome is a timeout with the list
            // still empty.
            Host.settle(() -> !unhandled.isEmpty(), 3000);
            // Comparing the printed list puts any collected throwables into the failure message.
            assertEquals("[]", unhandled.toString());
            assertEquals(0, ((RecyclerView) page.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        } finally {
            Host.offline(false);
            // Removes the collecting handler so later tests get the default behaviour back.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void resultsLoadTheNextPage() throws Exception {
        // seven videos match, four a page
        ConstantsAttr.pagesize = 4;
        try {
            Activity results = results("风景");
            RecyclerView grid = results.findViewById(R.id.recyclerview);
            // The first page holds exactly 4 of the 7 matches.
            assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 4, 10000));
            // Scrolling far past the end brings the last row into view, which asks for the next
            // page; 4 + 3 = 7.
            grid.scrollBy(0, 10000);
            assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 7, 10000));
        } finally {
            // Put back to 20 so other tests page as usual.
            ConstantsAttr.pagesize = 20;
        }
    }

    @Test
    public void eachAdSlotOfTheResultsHasItsOwnAd() throws Exception {
        // 30 more videos titled as 101, all in one page
        List<String> added = FeedTest.addVideos("3", "a4", 30);
        // 40 per page is above the 30 added, so one request returns them all.
        ConstantsAttr.pagesize = 40;
        try {
            SearchResultsActivity results = (SearchResultsActivity) results("办公室");
            RecyclerView grid = results.findViewById(R.id.recyclerview);
            assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() > 30, 10000));
            // Two ad views go straight into the activity's ad-loaded callback, with no ad network
            // involved.
            results.onADLoaded(new ArrayList<>(Arrays.asList(new NativeExpressADView(results), new NativeExpressADView(results))));
            FeedTest.ownAds(grid, 15, 31);
        } finally {
            ConstantsAttr.pagesize = 20;
            // The backend's state map is edited under its own lock, as the other edits of it in
            // these tests are.
            synchronized (BackendServer.state()) {
                FeedTest.videos().keySet().removeAll(added);
            }
        }
    }

    private static Activity results(String key) {
        // The key extra is what the results page reads; the intent is built as the search page
        // would build it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity.class).putExtra("key", key);
        return Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
