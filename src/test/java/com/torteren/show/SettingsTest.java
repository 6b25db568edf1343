/*
 * Robolectric tests of the settings page reached by MainActivity's mine icon, its group-join row,
 * an ad that the config switches off, and the feedback screen. config() repeats what the splash
 * screen loads: two ConfigFactory requests share one counting callback, then ConstantsAttr.H5map
 * is rebuilt keyed by each recommend model's weght. settings() opens the page and tap() clicks a
 * row by title, then returns the newest recorded start. The last test points ConfigFactory at a
 * closed port to force a send failure, and calls Host.server() in finally.
 */
package com.torteren.show;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.theone.common.factory.ConfigFactory;
import com.common.theone.common.factory.FactoryCallBack;
import com.common.theone.common.model.RecommendListModel;
import com.check.ox.sdk.LionWallView;
import com.google.gson.Gson;
import com.torteren.show.activitys.AboutUsActivity2;
import com.torteren.show.activitys.FeedbackActivity;
import com.torteren.show.activitys.MainActivity;
import com.torteren.show.activitys.MineCollectActivity;
import com.torteren.show.activitys.RingActivity;
import com.torteren.show.activitys.ToolActivity;
import com.torteren.show.activitys.TsTipActivity;
import com.torteren.show.activitys.WebviewActivity;
import com.torteren.show.defaultlisteners.DefaultTuiaAdListener;
import com.torteren.show.utils.ConstantsAttr;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 19 (settings page) and 20 (feedback).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppCase {

    @BeforeClass
    public static void backend() {
        // Started once before any test, so the config and recommend requests below have a server
        // to answer them.
        Host.server();
    }

    /** Loads the remote config and the recommend list (into ConstantsAttr.H5map) as the splash screen does. */
    static void config() {
        // An AtomicInteger counts both successes even if the callbacks arrive on other threads.
        final AtomicInteger done = new AtomicInteger();
        FactoryCallBack count = new FactoryCallBack() {
            @Override
            public void onSuccess() {
                done.incrementAndGet();
            }

            @Override
            public void onError() {
            }
        };
        ConfigFactory.getInstance().requestData(count);
        ConfigFactory.getInstance().recommend(count);
        // Both requests must succeed within 10 s; an error is never counted, so the wait then
        // fails.
        assertTrue(Host.settle(() -> done.get() == 2, 10000));
        // Cleared first so entries put by earlier tests, such as a replaced "555", do not linger.
        ConstantsAttr.H5map.clear();
        for (RecommendListModel model : ConfigFactory.Recommends.getInstance().getRecommendList()) {
            // Keys are the weght values as strings, which rows and tests look up, for example
            // "888" and "8888".
            ConstantsAttr.H5map.put(String.valueOf(model.getWeght()), model);
        }
    }

    /** MainActivity, home page, mine icon: the settings page. */
    private static MainActivity settings() {
        config();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = main.findViewById(R.id.viewpage);
        // The pager's adapter is set only once its pages arrive, so the mine click waits for it.
        assertTrue(Host.settle(() -> pages.getAdapter() != null, 10000));
        main.findViewById(R.id.iv_mine).performClick();
        // Index 4 is the page the mine icon selects.
        assertEquals(4, pages.getCurrentItem());
        return main;
    }

    /** Taps the settings row of that title; gives the activity started last. */
    private static Intent tap(MainActivity main, String title) {
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        // The result is ignored: rows may stay partly laid out, and the loop then searches only
        // those present.
        Host.settle(() -> rows.getChildCount() == rows.getAdapter().getItemCount(), 5000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                rows.getChildAt(i).performClick();
                // Lets posted work from the click run before the started intents are read.
                Host.settle(() -> false, 100);
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void rowsOpenTheirScreens() {
        // the wallpaper repair row is there on vivo and MIUI only
        ShadowBuild.setManufacturer("vivo");
        MainActivity main = settings();
        // With this manufacturer the list has 8 rows.
        assertEquals(8, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(RingActivity.class.getName(), tap(main, "设置铃声").getComponent().getClassName());
        assertEquals(MineCollectActivity.class.getName(), tap(main, "我的收藏").getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), tap(main, "意见反馈").getComponent().getClassName());
        assertEquals(AboutUsActivity2.class.getName(), tap(main, "关于我们").getComponent().getClassName());
        assertEquals(ToolActivity.class.getName(), tap(main, "修复工具(来电秀)").getComponent().getClassName());
        // Each pair is a row title and the H5map key of its page; the intent must carry that URL
        // and the title as name.
        for (String[] page : new String[][]{{"版权声明", "888"}, {"隐私政策", "8888"}}) {
            Intent web = tap(main, page[0]);
            assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(ConstantsAttr.H5map.get(page[1]).getUrl(), web.getStringExtra("url"));
            assertEquals(page[0], web.getStringExtra("name"));
        }
        // the tip is posted, so it comes after the system's permission page
        Intent tip = tap(main, "修复工具(动态壁纸)");
        assertEquals(TsTipActivity.class.getName(), tip.getComponent().getClassName());
        // The tip is started with permissionTag 8.
        assertEquals(8, tip.getIntExtra("permissionTag", 0));
        // Intents pop newest first, so the system details page started before the tip comes next.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // the QQ group row: the config's "555" entry is a web page
        TextView qq = main.findViewById(R.id.tv_qqq);
        assertTrue(qq.isShown());
        assertEquals("加入QQ群", qq.getText().toString());
        main.findViewById(R.id.rly_qqq).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // The group row's URL must end in the page path of its config entry.
        assertTrue(web.getStringExtra("url").endsWith("page/qq.html"));
    }

    @Test
    public void qqJoinLinkOpensQqWithItsKeyOrToastsWithoutQq() {
        MainActivity main = settings();
        String link = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3Dabc";
        // Gson accepts the unquoted keys here; the entry replaces "555" for this test only, and
        // config() clears it later.
        ConstantsAttr.H5map.put("555", new Gson().fromJson("{weght:555,nameCn:'加入QQ群',url:'" + link + "'}",
                RecommendListModel.class));
        main.findViewById(R.id.rly_qqq).performClick();
        // The started intent's data must be the link exactly as it was given.
        assertEquals(link, shadowOf(main).getNextStartedActivity().getDataString());
        // no app on the device takes the QQ link
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.rly_qqq).performClick();
        assertEquals("请安装QQ", ShadowToast.getTextOfLatestToast());
        // Nothing is started once no activity resolves the link; a toast is shown instead.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void adSwitchedOffIsNotAskedForOnResume() {
        config();
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the ad view to exist before its listener is replaced.
        assertTrue(Host.settle(() -> shown.get().findViewById(R.id.TMAw) != null, 10000));
        int[] asked = {0};
        ((LionWallView) shown.get().findViewById(R.id.TMAw)).setAdListener(new DefaultTuiaAdListener() {
            @Override
            public void onFailedToReceiveAd() {
                asked[0]++;
            }
        });
        // "mime_left" is off in the config
        shown.pause().resume();
        // Waits up to 500 ms for any ad failure callback; none is expected.
        Host.settle(() -> asked[0] > 0, 500);
        assertEquals(0, asked[0]);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackIsSentAndEmptyRefused() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = feedback.findViewById(R.id.edit_feedback);
        View submit = feedback.findViewById(R.id.btn_submit);
        text.setText("  ");
        submit.performClick();
        // Whitespace only is refused with a toast and nothing is sent.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // ButterKnife takes one click per frame
        Host.settle(() -> false, 50);

        // nanoTime makes the content unique, so feedback already held in the shared backend state
        // cannot satisfy the check.
        String content = "来电秀没有声音 " + System.nanoTime();
        text.setText(content);
        submit.performClick();
        // The list is the server's live state, so it is walked inside the lock on
        // BackendServer.state().
        List<Object> sent = (List<Object>) BackendServer.state().get("feedback");
        assertTrue(Host.settle(() -> {
            synchronized (BackendServer.state()) {
                for (Object one : sent) {
                    if (content.equals(((Map<String, Object>) one).get("content"))) {
                        return true;
                    }
                }
                return false;
            }
        }, 10000));
        // After a successful send the screen finishes and shows its toast.
        assertTrue(Host.settle(feedback::isFinishing, 10000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackThatCannotBeSentSaysSoAndStays() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.edit_feedback)).setText("来电秀没有声音");
        // Port 0 gives a free port; closing the socket at the end of the try leaves nothing
        // listening there, so connections fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            ConfigFactory.getInstance().init("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            feedback.findViewById(R.id.btn_submit).performClick();
            // Up to 20 s for the failed request to end in a toast.
            assertTrue(Host.settle(() -> ShadowToast.getTextOfLatestToast() != null, 20000));
            assertEquals("提交失败,请稍后重试", ShadowToast.getTextOfLatestToast());
            // On failure the screen stays open so the text is not lost.
            assertFalse(feedback.isFinishing());
        } finally {
            // Runs whether or not the asserts pass, so the repointed ConfigFactory does not
            // outlast this test.
            Host.server();
        }
    }
}
