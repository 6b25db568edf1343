/*
 * Checks the make-money centre and its reward dialogs after a full cold start, comparing every
 * claim with the backend's per-device ledger and gold. main runs SplashActivity until it starts
 * MainActivity and keeps that controller in the static shown, so leave can destroy it after each
 * test and a test can recreate it as a rotation would. center opens the tab and waits for the task
 * list, and row and bean map a data index to the row view and its TaskListBean past the one
 * header. ledger, claims and gold read the server's device record under the state lock, and ledger
 * can also drop a rule's entries so that a once-only reward pays again. The envelope tests move
 * the main looper's clock on to run the countdown out.
 */
package com.torteren.show;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torteren.show.activitys.MainActivity;
import com.torteren.show.activitys.SplashActivity;
import com.torteren.show.activitys.ToolActivity;
import com.torteren.show.dialogs.NewAwardInformationDialog;
import com.torteren.show.dialogs.NewAwardMakeMoneyDialog;
import com.torteren.show.entity.MakeMoneyCenterTaskInfo.TaskListBean;
import com.torteren.show.fragments.FirstSettingDialog;
import com.torteren.show.fragments.MakeMoneyCenterFragment;
import com.torteren.show.redenvelopecommon.ShowRedEnvelopeHandlerDefaultImpl;
import com.torteren.show.utils.PreferencesUtils;
import com.torteren.show.utils.SystemUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22 and 23: the make-money centre and the rewards that open through open.do. */
@RunWith(RobolectricTestRunner.class)
public class MakeMoneyTest extends AppCase {

    @BeforeClass
    public static void backend() {
        Host.server();
    }

    @Test
    public void centerShowsTotalsAndClaimsOnlyClaimableTasks() throws Exception {
        // Drops earlier claims of t2, so the task is claimable whatever ran before.
        ledger("t2", true);
        View page = center(main()).getView();
        RecyclerView tasks = page.findViewById(R.id.rv_task);
        // The shown balance must match the server's gold exactly, compared as a string.
        assertEquals(String.valueOf(gold()), text(page, R.id.tv_my_money));
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.marqueeView)).getChildCount());
        // The adapter counts the header plus the data, so 8 items mean seven tasks.
        assertEquals(7, tasks.getAdapter().getItemCount() - 1);
        assertEquals("神秘宝箱", bean(tasks, 6).getName());

        // a task the server does not count as done (a stale list) is refused; a claimable one is paid
        int before = gold();
        // Only the local bean is changed; the server does not count that task as done, so it must
        // refuse and t3 must keep zero claims.
        bean(tasks, 2).setStatus("2");
        row(tasks, 2).performClick();
        row(tasks, 1).performClick();
        // Waits both for the ledger entry and for the balance text to catch up with the server.
        assertTrue(Host.settle(() -> claims("t2") == 1 && text(page, R.id.tv_my_money).equals(String.valueOf(gold())), 5000));
        // A claim adds 50: a balance of 100 becomes 150.
        assertEquals(before + 50, gold());
        assertEquals(0, claims("t3"));
        assertEquals("已领取", text(row(tasks, 1), R.id.tv_task_state));
        assertEquals("+50", toast());
    }

    @Test
    public void aClaimMarksItsOwnRowAndAFailedOneNothing() throws Exception {
        ledger("t2", true);
        View page = center(main()).getView();
        RecyclerView tasks = page.findViewById(R.id.rv_task);
        // a "go" task tapped before the claim's reply is in
        View go = row(tasks, 4);
        row(tasks, 1).performClick();
        go.performClick();
        // Only the claimed row reaches status "3"; the go row keeps "0", which shows the reply was
        // applied to its own row and not to the one tapped last.
        assertTrue(Host.settle(() -> "3".equals(bean(tasks, 1).getStatus()), 5000));
        assertEquals("0", bean(tasks, 4).getStatus());

        bean(tasks, 2).setStatus("2");
        // With the network cut, the refused claim must raise nothing unhandled and leave the
        // status at "2".
        assertEquals("[]", Host.unhandledOffline(() -> row(tasks, 2).performClick()).toString());
        assertEquals("2", bean(tasks, 2).getStatus());
    }

    @Test
    public void tipShowsAndGoTasksOpenToolOrSwitchTab() throws Exception {
        MainActivity main = main();
        Fragment center = center(main);
        center.getView().findViewById(R.id.iv_left).performClick();
        // The tip dialog is added under its tag through the child fragment manager, so it is
        // waited for before it is read.
        assertTrue(Host.settle(() -> center.getChildFragmentManager().findFragmentByTag("金币小提示") != null, 2000));
        Fragment tip = center.getChildFragmentManager().findFragmentByTag("金币小提示");
        tip.getView().findViewById(R.id.tv_ok).performClick();
        assertTrue(Host.settle(() -> !tip.isAdded(), 2000));

        RecyclerView tasks = center.getView().findViewById(R.id.rv_task);
        row(tasks, 4).performClick(); // 设置一次来电秀
        // A go task of this kind starts ToolActivity instead of claiming.
        assertEquals(ToolActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(tasks, 3).performClick(); // 浏览资讯
        // This go task turns the main pager to item 1 instead of starting an activity.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.container_fragment)).getCurrentItem());
    }

    @Test
    public void newcomerAndFirstSettingRewardsOpen() throws Exception {
        // Drops the three once-only rewards, so each can pay again in this test.
        for (String once : new String[]{"r3", "r4", "r5"}) {
            ledger(once, true);
        }
        MainActivity main = main();
        View page = center(main).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_get).getVisibility());
        assertEquals("2000金币", text(page, R.id.tv_jinbi));
        int before = gold();
        page.findViewById(R.id.iv_get).performClick();
        // The claim also writes "0" under first_make_money, so both are waited for before the
        // balance is checked.
        assertTrue(Host.settle(() -> claims("r4") == 1 && "0".equals(PreferencesUtils.getString("first_make_money")), 5000));
        assertEquals(before + 2000, gold());
        assertEquals("+2000", toast());
        // The page's balance text updates after the claim, so it gets its own wait.
        assertTrue(Host.settle(() -> text(page, R.id.tv_my_money).equals(String.valueOf(gold())), 2000));

        main.findViewById(R.id.iv_tab_information).performClick();
        // The newcomer news dialog is a platform fragment that comes up after the information tab
        // opens.
        assertTrue(Host.settle(() -> newcomerNews(main) != null, 2000));
        TextView get = newcomerNews(main).getView().findViewById(R.id.tv_watch);
        assertEquals("点击领取", get.getText().toString());
        get.performClick();
        assertTrue(Host.settle(() -> "+1000".equals(toast()), 5000));
        assertEquals(1, claims("r3"));
        // 2000 from the centre plus 1000 from the news reward: 3000 above before.
        assertEquals(before + 3000, gold());

        // the dialog that the first setting of a call show brings up (job 12)
        FirstSettingDialog dialog = FirstSettingDialog.newInstance("video_first_set");
        // FirstSettingDialog is a platform DialogFragment, so it goes on the platform fragment
        // manager, not the support one.
        dialog.show(main.getFragmentManager(), "");
        assertTrue(Host.settle(() -> dialog.getView() != null, 2000));
        dialog.getView().findViewById(R.id.iv_close).performClick();
        // Closing pays 200, which brings the total to 3200 above before.
        assertTrue(Host.settle(() -> "+200".equals(toast()), 5000));
        assertEquals(1, claims("r5"));
        assertEquals(before + 3200, gold());

        // the make-money packet's dialog torn down by a rotation opens nothing
        ledger("r4", true);
        NewAwardMakeMoneyDialog packet = NewAwardMakeMoneyDialog.newInstance("新人进入赚钱中心");
        packet.show(main.getSupportFragmentManager(), "新人进入赚钱中心");
        assertTrue(Host.settle(() -> packet.getView() != null, 2000));
        // recreate destroys and rebuilds the activity as a configuration change does; the dialog
        // torn down with it must claim nothing. The assertFalse holds only if r4 stays at zero for
        // the whole 3 s.
        shown.recreate();
        assertFalse(Host.settle(() -> claims("r4") > 0, 3000));
    }

    @Test
    public void countdownEnvelopeOpensWithItsSessionKeyOnly() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.iv_tab_information).performClick();
        // Opening the information tab stores a session key in preferences; it must equal the key
        // in the server's device record.
        assertTrue(Host.settle(() -> PreferencesUtils.getString("last_sessionKey") != null, 5000));
        assertEquals(BackendServer.device(udid()).get("sessionKey"), PreferencesUtils.getString("last_sessionKey"));
        // The envelope view is found by its tag under the content view, not by an id.
        View envelope = main.findViewById(android.R.id.content).findViewWithTag("红包View");
        assertEquals(View.VISIBLE, envelope.getVisibility());
        int before = claims("r1");
        int gold = gold();
        open(main, envelope);
        // The toast comes before the ledger and gold checks, so the reply has been handled by
        // then.
        assertTrue(Host.settle(() -> "+50".equals(toast()), 5000));
        assertEquals(before + 1, claims("r1"));
        assertEquals(gold + 50, gold());
        // A granted claim leaves the stored session key unchanged.
        assertEquals(BackendServer.device(udid()).get("sessionKey"), PreferencesUtils.getString("last_sessionKey"));

        // without its session key the server refuses, and the countdown starts again
        PreferencesUtils.putString("last_sessionKey", "");
        // open returns the timer the handler holds after the answer; a refused claim must swap in
        // a new timer, so the two are compared by identity.
        CountDownTimer timer = open(main, envelope);
        assertTrue(Host.settle(() -> ShowRedEnvelopeHandlerDefaultImpl.getInstance().getCountDownTimer() != timer, 5000));
        assertEquals(before + 1, claims("r1"));

        // a rotation while its dialog is up opens nothing, with a valid key again: only the user's close does
        PreferencesUtils.putString("last_sessionKey", (String) BackendServer.device(udid()).get("sessionKey"));
        // Another 31 s runs the restarted countdown out, so the envelope can be tapped again; this
        // time the dialog is not answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        envelope.performClick();
        assertTrue(Host.settle(() -> main.getFragmentManager().findFragmentByTag("点击倒计时红包") != null, 2000));
        shown.recreate();
        assertFalse(Host.settle(() -> claims("r1") > before + 1, 3000));
    }

    @Test
    public void envelopeComesBackOnTheNextMainScreen() throws Exception {
        // frames at their own times: by default each frame moves the clock on, and the 10 ms
        // countdown, which asks for a frame on each tick, would then run out at once
        ShadowChoreographer.setPaused(true);
        // Two rounds: the second checks that a fresh MainActivity gets its own working envelope
        // after the first one ends.
        for (int i = 0; i < 2; i++) {
            // the first main screen ends (destroyed, as back ends it) while the process lives on
            if (i > 0) leaveMain();
            MainActivity main = main();
            main.findViewById(R.id.iv_tab_information).performClick();
            assertTrue(Host.settle(() -> PreferencesUtils.getString("last_sessionKey") != null, 5000));
            View envelope = main.findViewById(android.R.id.content).findViewWithTag("红包View");
            assertEquals(View.VISIBLE, envelope.getVisibility());
            // made for this screen: the ended one is let go
            assertSame(main, envelope.getContext());
            // Takes the countdown text before the clock moves, for the comparison below.
            String left = text(envelope, R.id.tv_red_envelope_card_num);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // After 2 s the text must still have the form 00:ss and must differ from before, which
            // shows the countdown ticks on this screen.
            assertTrue(text(envelope, R.id.tv_red_envelope_card_num).matches("00:\\d\\d"));
            assertTrue(!left.equals(text(envelope, R.id.tv_red_envelope_card_num)));
        }
    }

    @Test
    public void treasureBoxOpensAfterTheLastTask() throws Exception {
        ledger("t6", true);
        ledger("b1", true);
        // Changes to the server state lock the same state object that the reads here lock.
        synchronized (BackendServer.state()) {
            // three videos watched (job 4) make the last task claimable
            BackendServer.device(udid()).merge("looks", 3, (a, b) -> Math.max((Integer) a, (Integer) b));
        }
        Fragment center = center(main());
        RecyclerView tasks = center.getView().findViewById(R.id.rv_task);
        // Before the last task is done, tapping the box only shows the toast.
        row(tasks, 6).findViewById(R.id.iv_task_baoxiang).performClick();
        assertEquals("完成所有任务后领取神秘宝箱哦", ShadowToast.getTextOfLatestToast());

        row(tasks, 5).performClick(); // 观看3个视频
        // Claiming the last task sets its status to "3" and makes the box claimable with "1".
        assertTrue(Host.settle(() -> "3".equals(bean(tasks, 5).getStatus()) && "1".equals(bean(tasks, 6).getStatus()), 5000));
        int before = gold();
        row(tasks, 6).findViewById(R.id.iv_task_baoxiang).performClick();
        // Opening the box sets its status to "2" and pays 300.
        assertTrue(Host.settle(() -> "2".equals(bean(tasks, 6).getStatus()), 5000));
        assertEquals(before + 300, gold());
        // The box dialog is found by its tag at once; its view comes later, so it is waited for.
        Fragment box = center.getChildFragmentManager().findFragmentByTag("惊喜礼包");
        assertTrue(Host.settle(() -> box.getView() != null, 2000));
        assertEquals("300金币", text(box.getView(), R.id.tv_count));
        // the last task tapped again leaves the box opened
        row(tasks, 5).performClick();
        // The box status must stay "2" after the last task is tapped again.
        assertEquals("2", bean(tasks, 6).getStatus());
    }

    // ---------------------------------------------------------------- helpers

    private static ActivityController<MainActivity> shown;

    /** The cold start, as the launcher runs it, up to MainActivity. */
    static MainActivity main() throws Exception {
        // setup runs the splash screen through create, start and resume, as the launcher would.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The loop allows up to 120 s of real time for the splash to reach MainActivity.
        long end = System.currentTimeMillis() + 120000;
        Intent main = null;
        while (main == null && System.currentTimeMillis() < end) {
            // Permissions are granted on each round, since the splash may ask for them at any
            // step.
            Host.allow(splash);
            Host.settle(() -> false, 50);
            // Started intents are read from the application's shadow, so any activity the splash
            // starts them from is seen.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only an intent for MainActivity ends the loop; any other is dropped.
            main = next != null && new ComponentName(splash, MainActivity.class).equals(next.getComponent()) ? next : null;
        }
        // The controller is kept in shown, so tests can recreate the screen and leave can end it.
        shown = Robolectric.buildActivity(MainActivity.class, main).setup();
        return shown.get();
    }

    @After
    public void leave() {
        // Runs after every test, so a screen from one test does not react to the next test's
        // events.
        leaveMain();
    }

    /** Leaves MainActivity, so that it hears no event of a later test. */
    static void leaveMain() {
        // Runs pause, stop and destroy in lifecycle order; with nothing shown it does nothing.
        if (shown != null) shown.pause().stop().destroy();
        shown = null;
    }

    /** Taps the shown make-money tab and waits for its task list. */
    static Fragment center(MainActivity main) {
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_tab_make_money).getVisibility());
        main.findViewById(R.id.iv_tab_make_money).performClick();
        Fragment center = null;
        // Keeps the last MakeMoneyCenterFragment in the list; if none is there, the next line
        // throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            center = f instanceof MakeMoneyCenterFragment ? f : center;
        }
        RecyclerView tasks = center.getView().findViewById(R.id.rv_task);
        // More than one item means the list has at least one task beyond its header.
        assertTrue(Host.settle(() -> tasks.getAdapter().getItemCount() > 1, 5000));
        return center;
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static DialogFragment newcomerNews(MainActivity main) {
        // Looks among the platform fragments, where the newcomer news dialog is added.
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof NewAwardInformationDialog) return (DialogFragment) f;
        }
        return null;
    }

    private static TaskListBean bean(RecyclerView tasks, int index) {
        // getData has no header, so index here is the data index itself.
        return (TaskListBean) ((BaseQuickAdapter) tasks.getAdapter()).getData().get(index);
    }

    /** The view of the task row (data index; the list has one header), scrolled into view. */
    private static View row(RecyclerView tasks, int index) {
        // The header takes adapter position 0, so data index 2 is adapter position 3. Scrolling
        // there makes the RecyclerView bind a holder for it, which the wait checks.
        tasks.scrollToPosition(index + 1);
        assertTrue(Host.settle(() -> tasks.findViewHolderForAdapterPosition(index + 1) != null, 1000));
        return tasks.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    /** Lets the envelope's countdown run out, taps it and answers its dialog; answers the timer run out. */
    private static CountDownTimer open(MainActivity main, View envelope) {
        // 31 s of main-looper time runs the countdown out, so the envelope shows its open text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("拆红包", text(envelope, R.id.tv_red_envelope_card_num));
        envelope.performClick();
        assertTrue(Host.settle(() -> main.getFragmentManager().findFragmentByTag("点击倒计时红包") != null, 2000));
        TextView ok = main.getFragmentManager().findFragmentByTag("点击倒计时红包").getView().findViewById(R.id.tv_watch);
        assertEquals("知道了", ok.getText().toString());
        ok.performClick();
        // The handler's timer after the answer, so a caller can tell whether it was replaced.
        return ShowRedEnvelopeHandlerDefaultImpl.getInstance().getCountDownTimer();
    }

    static String udid() {
        // The device id the server keys its device records by.
        return SystemUtil.getIMEI(RuntimeEnvironment.getApplication());
    }

    static int gold() {
        // Reads the balance under the same lock that guards every change to the server state.
        synchronized (BackendServer.state()) {
            return (Integer) BackendServer.device(udid()).get("gold");
        }
    }

    private static int claims(String rule) {
        return ledger(rule, false);
    }

    /**
     * Counts the device's claims of the rule on the server; forget drops them first, so that a
     * once-only reward or task may be taken again whatever ran before.
     */
    @SuppressWarnings("unchecked")
    private static int ledger(String rule, boolean forget) {
        synchronized (BackendServer.state()) {
            List<Object> ledger = (List<Object>) BackendServer.device(udid()).get("ledger");
            // Matches the ledger entries whose rule field equals the given rule.
            Predicate<Object> of = e -> rule.equals(((Map<?, ?>) e).get("rule"));
            // With forget the entries go first, so the count returned is then 0.
            if (forget) ledger.removeIf(of);
            return (int) ledger.stream().filter(of).count();
        }
    }

    /** The text of the latest gold toast ("+N"), or null. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Gives null when there is no toast or it has no view; otherwise reads tv_title in the
        // toast's view.
        return toast == null || toast.getView() == null ? null : text(toast.getView(), R.id.tv_title);
    }
}
