/*
 * Robolectric test of the home screen's top pager: taps on the top tabs and a direct page change
 * must show the expected fragment and hide or show the tab bar, and the search icon must start the
 * search activity. The backend is started once for the class so the pages can load.
 */
package com.torteren.show;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torteren.show.activitys.MainActivity;
import com.torteren.show.activitys.SearchIndexActivity;
import com.torteren.show.fragments.ClassFragmentNew;
import com.torteren.show.fragments.HotAndLastestFragment;
import com.torteren.show.fragments.SearchIndexFragment;
import com.torteren.show.fragments.SettingFragment2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: the home page's pager under the bottom tab 首页.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagerTest extends AppCase {

    @BeforeClass
    public static void backend() {
        Host.server();
    }

    @Test
    public void theTopTabsSwitchPagesTheSearchIconOpensSearchAndTheBarHidesOnTheOuterPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = main.findViewById(R.id.viewpage);
        View bar = main.findViewById(R.id.tabBar);
        // The adapter is set asynchronously, so it is polled before any tab is clicked.
        assertTrue(Host.settle(() -> pages.getAdapter() != null, 20000));
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pages.getAdapter();
        // The pager opens on index 1 (推荐), not 0.
        assertEquals(1, pages.getCurrentItem());

        click(main.findViewById(R.id.tv_hot));
        // getItem is matched against the current index, checking which fragment type each tab
        // leads to.
        assertTrue(adapter.getItem(pages.getCurrentItem()) instanceof HotAndLastestFragment);
        click(main.findViewById(R.id.tv_search));
        assertTrue(adapter.getItem(pages.getCurrentItem()) instanceof ClassFragmentNew);
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(main.findViewById(R.id.iv_mine));
        assertTrue(adapter.getItem(pages.getCurrentItem()) instanceof SettingFragment2);
        // The bar hides on the mine page and, as checked below, on the search page at index 0.
        assertEquals(View.GONE, bar.getVisibility());
        click(main.findViewById(R.id.tv_tuijian));
        // Back to 推荐 brings the bar back.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // a swipe from 推荐 to the search page
        pages.setCurrentItem(0);
        assertTrue(adapter.getItem(pages.getCurrentItem()) instanceof SearchIndexFragment);
        assertEquals(View.GONE, bar.getVisibility());

        // The search icon starts SearchIndexActivity; the intent is read from the activity's
        // shadow.
        click(main.findViewById(R.id.iv_search));
        assertEquals(SearchIndexActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ButterKnife takes one click a frame: the looper runs before the next.
    private static void click(View view) {
        view.performClick();
        // Idling the main looper after each click lets the next click be taken.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
