/*
 * Robolectric tests that check the ringtone web page is reached two ways: from the ring tab inside
 * MainActivity, and from the settings row that starts RingActivity. Both tests start with
 * launch(), which walks the app from SplashHomeActivity through each activity it opens until
 * MainActivity appears, granting requests on the way. The ring-tab test then uses fragment() to
 * find the RingFragment that holds the page. The checks read the URL last loaded into the WebView
 * and compare its prefix with ConstantsAttr.baseUrl.
 */
package com.torteren.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torteren.show.activitys.MainActivity;
import com.torteren.show.activitys.RingActivity;
import com.torteren.show.activitys.SplashHomeActivity;
import com.torteren.show.fragments.RingFragment;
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
 * Job 17: the ringtone web page, from the bottom tab 铃声 and from settings 设置铃声.
 */
@RunWith(RobolectricTestRunner.class)
public class RingTest extends AppCase {

    @BeforeClass
    public static void backend() {
        // Runs once for the class, before any test, because launch() waits on data that the app
        // loads from this backend.
        Host.server();
    }

    @Test
    public void ringTabLoadsTheRingtonePageWithThePhoneNumber() throws Exception {
        // The shadowed TelephonyManager reports this number, and the assertion below expects it as
        // the mobile query value of the page URL.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setLine1Number("13912345678");
        MainActivity main = launch();
        main.findViewById(R.id.iv_tab_ring).performClick();
        // A condition that never holds turns settle into a plain wait of up to 200 ms, so the tab
        // switch and the page load can run.
        Host.settle(() -> false, 200);

        // fragment() throws an AssertionError if no RingFragment was added, so a missing page
        // fails here rather than with a null.
        WebView page = fragment(main, RingFragment.class).getView().findViewById(R.id.webview);
        assertTrue(page.isShown());
        // Only the prefix is fixed; the v value after it is not checked, and the actual URL is the
        // failure message.
        assertTrue(shadowOf(page).getLastLoadedUrl(),
                shadowOf(page).getLastLoadedUrl().startsWith(ConstantsAttr.baseUrl + "page/ring.html?mobile=13912345678&v="));
    }

    @Test
    public void settingsRowOpensRingActivityWithThePage() throws Exception {
        MainActivity main = launch();
        // the home pager gets its pages a second after it is shown
        assertTrue(Host.settle(() -> main.findViewById(R.id.recyclerView) != null, 5000));
        // The rows list is looked up only after this click and the 200 ms wait, so it is the one
        // on the page now shown.
        main.findViewById(R.id.iv_mine).performClick();
        Host.settle(() -> false, 200);
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        // Only rows that are laid out as children are searched; if none matches, nothing is
        // clicked and asked below is null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if ("设置铃声".equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                row.performClick();
            }
        }
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(RingActivity.class.getName(), asked.getComponent().getClassName());

        // Robolectric records started activities without launching them, so the recorded intent is
        // built into a RingActivity here.
        RingActivity ring = Robolectric.buildActivity(RingActivity.class, asked).setup().get();
        WebView page = ring.findViewById(R.id.webview);
        // On this route the number is not fixed, only that the mobile parameter opens the query.
        assertTrue(shadowOf(page).getLastLoadedUrl(),
                shadowOf(page).getLastLoadedUrl().startsWith(ConstantsAttr.baseUrl + "page/ring.html?mobile="));
    }

    /**
     * Starts the app from its launcher as a user does (see StartApp), allowing what it asks, and
     * returns MainActivity once shown with the recommend list loaded.
     */
    static MainActivity launch() throws Exception {
        Activity shown = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        // Bounded to 300 rounds of about 100 ms each; if MainActivity never shows up, the cast on
        // return throws.
        for (int i = 0; i < 300 && !(shown instanceof MainActivity); i++) {
            Host.allow(shown);
            Host.settle(() -> false, 100);
            // Host.next() may give null when nothing new was started, and shown then stays on the
            // current activity.
            Activity next = Host.next();
            if (next != null) {
                shown = next;
            }
        }
        // The wait fails the test after 5 s rather than returning a MainActivity with its list
        // missing.
        assertTrue(Host.settle(() -> ConstantsAttr.H5map.containsKey("5555"), 5000));
        return (MainActivity) shown;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Only top-level fragments of the support manager are scanned, and the first instance of
        // the type wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }
}
