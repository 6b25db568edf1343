/*
 * Drives the cold start in Robolectric against the local BackendServer, each test building the
 * activities the app asks for itself. splash() builds the launcher activity and takes the
 * SplashActivity it starts; Host.allow answers its permission request; started() and asked() then
 * drain the application's queue of started intents until one matches, and the test builds that
 * activity from the intent. Tests change the server's shared seed through put(), which returns the
 * old value so each finally block can put it back. The seed must be changed before splash() runs,
 * because the update check and config load happen during that start.
 */
package com.torteren.show;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hubert.guide.model.HighLight;
import com.torteren.show.activitys.MainActivity;
import com.torteren.show.activitys.SplashActivity;
import com.torteren.show.activitys.SplashHomeActivity;
import com.torteren.show.activitys.ToolActivity;
import com.torteren.show.activitys.UpdateActivity;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.PreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Predicate;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1, 2 and 29: the cold start from the launcher, the update offered by the server, the
 * first-run guide and the exit.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest extends AppCase {

    @BeforeClass
    public static void backend() {
        // Reached once per class before any test, so the server behind Host is up before the first
        // activity sends requests; the address it returns is the base of the update URL asserted
        // later.
        Host.server();
    }

    @Test
    public void coldStartLoadsTheConfigAndOpensMainWithTheTabsItSwitchesOn() throws Exception {
        // Turning makeMoney off with [0, 0] is why the make-money tab is expected GONE below; put
        // hands back the previous value for the finally block.
        Object makeMoney = put("adConfigs", "makeMoney", Arrays.asList(0, 0));
        try {
            // Emptying these globals first means the assertions after the start can only pass if
            // this start's config load filled them.
            ConstantsAttr.H5map.clear();
            ConstantsAttr.red_time_id = "";
            ConstantsAttr.firstSet_id = "";
            SplashActivity splash = splash();
            // peek leaves the permission request in the queue instead of taking it.
            ShadowActivity.IntentForResult asked = shadowOf(splash).peekNextStartedActivityForResult();
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.intent.getAction());
            assertTrue(Arrays.asList(asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                    .contains(Manifest.permission.READ_PHONE_STATE));
            // The rest of the start, through the update check and config load to MainActivity,
            // follows the grant.
            assertTrue(Host.allow(splash));

            // the update check finds no newer version, the config loads, the splash ad has no fill
            MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
            // The splash finishes once it has handed off to MainActivity.
            assertTrue(splash.isFinishing());
            assertEquals("r1", ConstantsAttr.red_time_id);
            assertEquals(30, ConstantsAttr.red_time);
            assertEquals("r5", ConstantsAttr.firstSet_id);
            // The H5 entries come from the served config, keyed by these ids; key 5555 is the ring
            // page.
            assertTrue(ConstantsAttr.H5map.keySet().containsAll(Arrays.asList("0", "555", "888", "5555", "8888")));
            assertTrue(ConstantsAttr.H5map.get("5555").getUrl().endsWith("page/ring.html"));
            assertEquals(View.VISIBLE, main.findViewById(R.id.iv_tab_ring).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.iv_tab_information).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.iv_tab_make_money).getVisibility());
        } finally {
            put("adConfigs", "makeMoney", makeMoney);
        }
    }

    @Test
    public void anUpdateIsOfferedAndItsCancelGoesOn() throws Exception {
        // The old currentVersion is kept so the finally block can restore that seed key after
        // setCurrentVersion(2) changes it.
        Object version = seed("update").get("currentVersion");
        BackendServer.setCurrentVersion(2);
        try {
            SplashActivity splash = splash();
            Host.allow(splash);
            Dialog dialog = updateDialog();
            // The dialog's body shows the server seed's update message word for word.
            assertEquals(seed("update").get("message"),
                    ((TextView) dialog.findViewById(R.id.tv_dialog_version_contents)).getText().toString());
            View cancel = dialog.findViewById(R.id.btn_dialog_cancel);
            assertEquals(View.VISIBLE, cancel.getVisibility());
            cancel.performClick();
            // Cancel dismisses the dialog and the start goes on to MainActivity.
            assertFalse(dialog.isShowing());
            assertNotNull(started(MainActivity.class));
        } finally {
            put("update", "currentVersion", version);
        }
    }

    @Test
    public void aForcedUpdateHasNoCancelAndHandsTheDownloadedApkToTheInstaller() throws Exception {
        Object version = seed("update").get("currentVersion");
        BackendServer.setCurrentVersion(2);
        // With forcedUpdate true the dialog hides cancel and cannot be dismissed, and update is
        // the only way out.
        put("update", "forcedUpdate", true);
        try {
            SplashActivity splash = splash();
            Host.allow(splash);
            Dialog dialog = updateDialog();
            assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_cancel).getVisibility());
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.findViewById(R.id.btn_dialog_update).performClick();
            assertTrue(splash.isFinishing());

            Intent update = started(UpdateActivity.class);
            // The download URL is the server address plus app/update.apk.
            assertEquals(Host.server() + "app/update.apk", update.getStringExtra("url"));
            UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
            // The installer intent is matched by action, not class, because started() requires a
            // component name.
            Intent install = asked(i -> Intent.ACTION_VIEW.equals(i.getAction()));
            assertEquals("content", install.getData().getScheme());
            assertEquals("com.torteren.show.fileprovider", install.getData().getAuthority());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // The progress hint's final text once the download has run to its end.
            assertEquals("下载了100...", ((TextView) activity.findViewById(R.id.tv_init_hint)).getText().toString());
            assertTrue(activity.isFinishing());
        } finally {
            put("update", "currentVersion", version);
            put("update", "forcedUpdate", false);
        }
    }

    /**
     * Built straight from an intent, without the splash, so only the download failure path runs.
     */
    @Test
    public void anUpdateTheServerCannotFindIsNotInstalled() {
        // the server answers the package with "not found"
        Intent update = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)
                .putExtra("url", Host.server() + "app/missing.apk");
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
        // Polls up to 20 s for the failure toast.
        assertTrue(Host.settle(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // Nothing started: no installer intent for a package that was not found, and the screen
        // stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theGuideLeadsToTheSetAndBackLeavesPastTheUnfilledExitAd() throws Exception {
        Host.allow(splash());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The guide is added as an extra child of the decor view once the home page is ready; up
        // to 90 s is allowed.
        assertTrue(Host.settle(() -> decor.getChildCount() > 1, 90000));
        ViewGroup guide = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        // The guide's first child carries the guide library's HighLight as its tag, whose view is
        // the one highlighted.
        View set = ((HighLight) guide.getChildAt(0).getTag()).getView();
        assertEquals(R.id.tv_setting, set.getId());
        assertTrue(set.isShown());
        // while the guide is up back does nothing
        main.onBackPressed();
        assertFalse(main.isFinishing());

        int[] at = new int[2];
        set.getLocationInWindow(at);
        // A tap at the centre of the highlighted view in window coordinates, sent to the guide
        // overlay that covers it.
        tap(guide, at[0] + set.getWidth() / 2f, at[1] + set.getHeight() / 2f);
        assertNull(guide.getParent());
        // FirstOpen is written false, so the guide is not shown on later starts.
        assertFalse(PreferencesUtils.getBoolean("FirstOpen", true));
        // the set starts at its permission gate
        assertEquals("videoFragment", started(ToolActivity.class).getStringExtra("from"));

        // With the guide gone and the exit ad unfilled, back finishes MainActivity within the
        // wait.
        main.onBackPressed();
        assertTrue(Host.settle(main::isFinishing, 10000));
    }

    // The launcher started as a user starts it, up to the splash screen and its permission request.
    private static SplashActivity splash() throws Exception {
        // The launcher's setup starts SplashActivity, which Host.next returns; the cast fails if
        // any other activity comes first.
        Robolectric.buildActivity(SplashHomeActivity.class).setup();
        return (SplashActivity) Host.next();
    }

    private static Dialog updateDialog() {
        // Polls until the newest dialog exists and is showing.
        assertTrue(Host.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000));
        return ShadowDialog.getLatestDialog();
    }

    private static Intent started(Class<? extends Activity> type) {
        // Intents without a component are skipped, so only explicit starts of that class match.
        return asked(i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
    }

    // Waits for the app to ask Android to start an activity with such an intent; gives that intent.
    private static Intent asked(Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        assertTrue(Host.settle(() -> {
            // Each poll drains every queued intent, keeping the last match; intents that don't
            // match are thrown away, so later calls won't see them.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (wanted.test(i)) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        }, 20000));
        return found[0];
    }

    private static void tap(View view, float x, float y) {
        // Down and up at the same point 50 ms apart make a click for the guide's touch handling.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> seed(String part) {
        // The state map holds a "seed" map of part maps, hence the unchecked casts.
        return (Map<String, Object>) ((Map<String, Object>) BackendServer.state().get("seed")).get(part);
    }

    // Changes the server's seed for one test; gives the value it held.
    private static Object put(String part, String key, Object value) {
        // The write holds the state map's monitor, so it cannot interleave with other code that
        // locks the same object.
        synchronized (BackendServer.state()) {
            return seed(part).put(key, value);
        }
    }
}
