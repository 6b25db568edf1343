/*
 * Checks the permission repair screen by first setting what the system reports, with granted(),
 * and then following the intents ToolActivity starts. A row click queues a settings page and a tip
 * screen, which the test reads newest first from the activity's started-activity queue; tip()
 * builds the tip activity named by an intent and returns its text. granted() switches the overlay
 * permission, the write-settings app op and the notification listener all on or all off, and
 * always sets the lock-screen preference. Each test waits for the delayed overlay check to hide
 * the spinner before reading the rows.
 */
package com.torteren.show;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torteren.show.activitys.SyneretizeActivity;
import com.torteren.show.activitys.SystemSettingActivity;
import com.torteren.show.activitys.ToolActivity;
import com.torteren.show.activitys.TsTipActivity;
import com.torteren.show.activitys.WindowTipActivity;
import com.torteren.show.services.NotifyListenerService;
import com.torteren.show.utils.PreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 21: the permission repair tool (ToolActivity), its guide (TsTipActivity) and the tip
 * screens started by intent.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolTest extends AppCase {

    @BeforeClass
    public static void backend() {
        // Reached once per class so the server is up before ToolActivity is built.
        Host.server();
    }

    @Test
    public void rowsShowTheSystemStateAndOpenTheirPageWithItsGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing granted, so every row should offer its "open" action.
        granted(false);
        // settings 修复工具(来电秀)
        ToolActivity tool = Robolectric.buildActivity(ToolActivity.class, new Intent(app, ToolActivity.class)).setup().get();
        // the overlay row is read 1.5 s after the screen shows, its spinner going then
        assertTrue(Host.settle(() -> tool.findViewById(R.id.loading).getVisibility() == View.GONE, 5000));
        assertEquals(View.VISIBLE, tool.findViewById(R.id.txt_open_video).getVisibility());
        assertEquals(View.VISIBLE, tool.findViewById(R.id.txt_open_ring).getVisibility());
        assertEquals(View.VISIBLE, tool.findViewById(R.id.txt_open_notify).getVisibility());
        // The lock row shows its image even here because granted() always sets screen_show.
        assertEquals(View.VISIBLE, tool.findViewById(R.id.imgOpenLock).getVisibility());

        // 修改系统设置: its settings page, with the guide over it
        tool.findViewById(R.id.relative_ring).performClick();
        Host.settle(() -> true, 0);
        // (the latest started comes first)
        assertTrue(tip(shadowOf(tool).getNextStartedActivity()).contains("允许修改系统设置"));
        // The second read gives the earlier start, the system's write-settings page for this
        // package.
        Intent page = shadowOf(tool).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, page.getAction());
        // The page is opened for this app by a package: URI.
        assertEquals("package:" + app.getPackageName(), page.getDataString());

        // 悬浮窗: the guide first; closing it opens the overlay page and the overlay tip screen
        tool.findViewById(R.id.relative_show).performClick();
        Host.settle(() -> true, 0);
        Intent guide = shadowOf(tool).getNextStartedActivity();
        // The guide is built from its intent, so its text and close click can be checked.
        ActivityController<TsTipActivity> shown = Robolectric.buildActivity(TsTipActivity.class, guide).setup();
        assertTrue(((TextView) shown.get().findViewById(R.id.txt_window_tip)).getText().toString().contains("允许显示在其他应用的上层"));
        ((ViewGroup) shown.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The guide is run through to destroy before its started intents are read.
        shown.pause().stop().destroy();
        Intent overlayTip = shadowOf(shown.get()).getNextStartedActivity();
        // Extra a = 1 selects the overlay tip; compare a = 0 for the write-settings tip in
        // tipScreensStartByIntent.
        assertEquals(1, overlayTip.getIntExtra("a", -1));
        assertTrue(tip(overlayTip).contains("悬浮窗"));
        // After the tip comes the system's overlay permission page.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(shown.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void withAllGrantedItReturnsItsResultToTheSetting() {
        Application app = RuntimeEnvironment.getApplication();
        // Everything granted, so every row should show its granted state.
        granted(true);
        // the player's set button, without all permissions yet, opens it this way
        ToolActivity tool = Robolectric.buildActivity(ToolActivity.class,
                new Intent(app, ToolActivity.class).putExtra("from", "videoFragment")).setup().get();
        // the overlay row is read 1.5 s after the screen shows, its spinner going then
        assertTrue(Host.settle(() -> tool.findViewById(R.id.loading).getVisibility() == View.GONE, 5000));
        // Each granted row shows its image, and the go-setting button appears.
        for (int row : new int[]{R.id.imgOpenVideo, R.id.imgOpenRing, R.id.imgOpenNotify, R.id.imgOpenLock, R.id.tv_go_setting}) {
            assertEquals(View.VISIBLE, tool.findViewById(row).getVisibility());
        }
        tool.findViewById(R.id.tv_go_setting).performClick();
        Host.settle(() -> true, 0);
        // The result is set and the activity finishes, so the set that opened it with
        // from=videoFragment gets the result.
        assertEquals(0x2beb, shadowOf(tool).getResultCode());
        assertTrue(tool.isFinishing());
    }

    @Test
    public void tipScreensStartByIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each tip screen must resolve by class name and be exported, since it is started by
        // intent.
        for (Class<?> screen : new Class<?>[]{SyneretizeActivity.class, WindowTipActivity.class, SystemSettingActivity.class}) {
            ActivityInfo info = app.getPackageManager().resolveActivity(
                    new Intent().setClassName(app.getPackageName(), screen.getName()), 0).activityInfo;
            assertTrue(screen.getSimpleName(), info.exported);
        }
        assertTrue(tip(new Intent(app, SystemSettingActivity.class).putExtra("a", 0)).contains("允许修改系统设置"));
        // Without an "a" extra the window tip shows the find-the-app text.
        assertEquals("找到【秀来电】并开启", tip(new Intent(app, WindowTipActivity.class)));
    }

    /** Overlay, write settings and 通知使用权 as the system has them (all or none); 锁屏显示 confirmed. */
    private static void granted(boolean all) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(all);
        // The write-settings app op is MODE_ALLOWED or MODE_ERRORED for this uid and package.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), all ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        // The setting holds flattened package/class names; an empty string means no listener is
        // enabled.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                all ? app.getPackageName() + "/" + NotifyListenerService.class.getName() : "");
        // Set to true whatever all is.
        PreferencesUtils.putBoolean("screen_show", true);
    }

    /** Starts the tip screen of the intent and gives its tip text. */
    @SuppressWarnings("unchecked")
    private static String tip(Intent intent) throws Exception {
        // The intent must name a component; its class name is loaded to build the screen.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        return ((TextView) screen.findViewById(R.id.txt_window_tip)).getText().toString();
    }
}
