/*
 * Drives the information tab of MainActivity under Robolectric against the backend that
 * Host.server starts once for the class. The first test goes from the tab through the channel tab
 * strip, the channel picker dialog and one channel's sub-channel header to the video screen it
 * starts. The second opens InformationVideoActivity directly and checks that a refresh ends when
 * the channel has no content. The third checks that building the main screen with the network lost
 * raises nothing unhandled. Views fill in from server replies, so waits go through Host.settle
 * with a condition and a limit in milliseconds.
 */
package com.torteren.show;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torteren.show.activitys.InformationVideoActivity;
import com.torteren.show.activitys.MainActivity;
import com.torteren.show.adapters.InformationChannelHeadAdapter2;
import com.torteren.show.dialogs.InformationChannelCateDialog;
import com.torteren.show.fragments.InformationFragment;
import com.torteren.show.fragments.SecondFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 26: the information feed.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationTest extends AppCase {

    /**
     * Runs once before every test of the class, so the channel and news requests have a server to
     * reach.
     */
    @BeforeClass
    public static void backend() {
        Host.server();
    }

    /**
     * Returns the first fragment of the list that is an instance of the type, so the cast after
     * isInstance cannot fail. An empty list or no match fails the test with the type's simple name
     * instead of returning null.
     */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the row has no such view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The mark colour, as the ARGB int that getCurrentTextColor returns, so the assertions can
     * compare with ==.
     */
    private static final int BLUE = Color.parseColor("#32a6ff");

    /** The text colour of the channel tab at the index. */
    private static int color(RecyclerView tabs, int index) {
        // Uses the RecyclerView's attached child views, so index counts laid-out rows, not adapter
        // positions; it holds only while every row is on screen.
        return ((TextView) tabs.getChildAt(index).findViewById(R.id.iv_tag)).getCurrentTextColor();
    }

    @Test
    public void channelsPickerAndSubChannel() throws Exception {
        SettingsTest.config();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = main.findViewById(R.id.iv_tab_information);
        assertTrue(tab.isShown());
        tab.performClick();
        // tv_new exists only once the tab's content is in, hence the wait of up to 10 s before the
        // click.
        assertTrue(Host.settle(() -> main.findViewById(R.id.tv_new) != null, 10000));
        main.findViewById(R.id.tv_new).performClick();
        SecondFragment second = find(main.getSupportFragmentManager().getFragments(), SecondFragment.class);
        // The information page is a child of SecondFragment, so it is found through
        // SecondFragment's child fragment manager, not the activity's.
        InformationFragment info = find(second.getChildFragmentManager().getFragments(), InformationFragment.class);

        // news/channels.do: one tab per channel
        ViewGroup tabs = (ViewGroup) ((ViewGroup) info.getView().findViewById(R.id.tabLayout)).getChildAt(0);
        // The count of 6 and the title at index 3 both come from the server's channel list;
        // changing that list changes both.
        assertTrue(Host.settle(() -> tabs.getChildCount() == 6, 10000));
        assertEquals("体育", ((TextView) tabs.getChildAt(3)).getText().toString());

        // the channel picker: a pick turns the page and closes it; opened again, it marks the page
        View picker = info.getView().findViewById(R.id.fm_channel_cate);
        picker.performClick();
        // The dialog is added by a fragment transaction that runs later, so the short settle lets
        // it commit before findFragmentByTag looks for it.
        Host.settle(() -> false, 100);
        DialogFragment dialog = (DialogFragment) info.getChildFragmentManager().findFragmentByTag("全部频道");
        RecyclerView cate = dialog.getView().findViewById(R.id.rv_cate);
        assertEquals(6, cate.getChildCount());
        // Picking row 3 should turn the ViewPager to page 3 and dismiss the dialog, as the next
        // two asserts check.
        cate.getChildAt(3).performClick();
        Host.settle(() -> false, 100);
        ViewPager pages = info.getView().findViewById(R.id.viewpager);
        assertEquals(3, pages.getCurrentItem());
        assertFalse(dialog.isAdded());
        picker.performClick();
        // Reopening adds the same DialogFragment instance again and builds a new view, so the
        // rv_cate found before is stale and a fresh one is looked up.
        assertTrue(Host.settle(() -> dialog.getView() != null, 5000));
        RecyclerView marked = dialog.getView().findViewById(R.id.rv_cate);
        // Waits both for all six rows to be laid out and for row 3 to carry the mark colour of the
        // current page.
        assertTrue(Host.settle(() -> marked.getChildCount() == 6 && color(marked, 3) == BLUE, 5000));
        // marking another page clears the mark of the one before
        ((InformationChannelCateDialog) dialog).setCurrentChannelPosition(1);
        assertTrue(Host.settle(() -> color(marked, 1) == BLUE && color(marked, 3) == Color.BLACK, 2000));

        // 体育 has sub-channels in its header; the content SDK fills no news
        Fragment sport = ((FragmentPagerAdapter) pages.getAdapter()).getItem(3);
        RecyclerView feed = sport.getView().findViewById(R.id.rv_content);
        // The sub-channel header is a RecyclerView nested in the feed, so it is found inside the
        // feed's view.
        RecyclerView head = feed.findViewById(R.id.recycler_view);
        assertTrue(Host.settle(() -> head.getChildCount() == 2, 5000));
        // The single item is the header alone, since no news is filled in.
        assertEquals(1, feed.getAdapter().getItemCount());
        assertEquals("篮球", text(head.getChildAt(1), R.id.iv_tag));
        InformationChannelHeadAdapter2 subTabs = (InformationChannelHeadAdapter2) head.getAdapter();
        // Selecting 0 then 1 checks that the mark moves and the earlier row goes back to black.
        subTabs.setSelectPosition(0);
        assertTrue(Host.settle(() -> color(head, 0) == BLUE, 2000));
        subTabs.setSelectPosition(1);
        assertTrue(Host.settle(() -> color(head, 1) == BLUE && color(head, 0) == Color.BLACK, 2000));
        head.getChildAt(1).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so it is the one the
        // sub-channel tap started.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("channel"));
        assertEquals("篮球", started.getStringExtra("title"));
    }

    @Test
    public void subChannelWithoutContentStopsRefreshing() {
        // InformationVideoActivity reads the channel id and its title from these extras.
        Intent intent = new Intent().putExtra("channel", "21").putExtra("title", "明星");
        Activity screen = Robolectric.buildActivity(InformationVideoActivity.class, intent).setup().get();
        assertEquals("明星", text(screen.getWindow().getDecorView(), R.id.tv_title));
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipeRefreshLayout);
        // a pull to refresh, as the layout's gesture ends it
        refresh.setRefreshing(true);
        // setRefreshing(true) alone does not call the listener, so the private mListener is read
        // by reflection and onRefresh is called, as a pull gesture would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // The spinner must stop even though the channel answers with no items, and the list stays
        // empty.
        assertTrue(Host.settle(() -> !refresh.isRefreshing(), 5000));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }

    /**
     * Host.unhandledOffline runs the setup with the network cut; its result must print as an empty
     * list.
     */
    @Test
    public void channelsLostToTheNetworkLeaveThePageUp() throws Exception {
        // the main screen builds the information page, which asks for its channels at once
        assertEquals("[]", Host.unhandledOffline(() -> Robolectric.buildActivity(MainActivity.class).setup()).toString());
    }
}
