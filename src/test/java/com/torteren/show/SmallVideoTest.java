package com.torteren.show;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.torteren.show.activitys.MainActivity;
import com.torteren.show.activitys.VerticalVideoActivity2;
import com.torteren.show.utils.ConstantsAttr;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: the small-video tab's grid, its paging, and the player opened from it, which pages on
 * through funny/list.do (the seed has eight small videos; the test fetches them four a page).
 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoTest extends AppCase {

    @BeforeClass
    public static void backend() {
        Host.server();
    }

    /** Opens the small-video tab and answers its grid, the first page shown. */
    private static RecyclerView grid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_tab_information).performClick();
        RecyclerView grid = main.findViewById(R.id.recycleview);
        assertTrue(Host.settle(() -> grid.getChildCount() == 4, 20000));
        return grid;
    }

    @Test
    public void gridPagesAndItsPlayerPagesOn() throws Exception {
        ConstantsAttr.pagesize = 4;
        try {
            RecyclerView grid = grid();

            // the last video of the first page: the player asks for the second one
            grid.getChildAt(3).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(VerticalVideoActivity2.class.getName(), intent.getComponent().getClassName());
            assertEquals("smallVideo", intent.getStringExtra("from"));
            assertEquals(3, intent.getIntExtra("position", -1));
            Activity player = Robolectric.buildActivity(VerticalVideoActivity2.class, intent).setup().get();
            ViewPager pages = player.findViewById(R.id.view_pp);
            assertTrue(Host.settle(() -> pages.getAdapter().getCount() == 8, 20000));
            assertEquals(3, pages.getCurrentItem());

            // scrolled to its end, the grid loads the next page
            grid.scrollBy(0, 5000);
            assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 8, 20000));
        } finally {
            ConstantsAttr.pagesize = 20;
        }
    }

    @Test
    public void gridTriesAgainAfterAFailedLoad() throws Exception {
        ConstantsAttr.pagesize = 4;
        try {
            RecyclerView grid = grid();
            Host.whileOffline(() -> {
                grid.scrollBy(0, 5000);
                Host.settle(() -> false, 1000);
            });
            // back on the network, the next scroll to the end loads the page that failed
            grid.scrollBy(0, -5000);
            grid.scrollBy(0, 5000);
            assertTrue(Host.settle(() -> grid.getAdapter().getItemCount() == 8, 20000));
        } finally {
            ConstantsAttr.pagesize = 20;
        }
    }
}
