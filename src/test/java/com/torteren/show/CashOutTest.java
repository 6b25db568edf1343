/*
 * Drives the money screens reached from MainActivity's make-money centre against the backend's
 * record for this device. It covers phone binding by SMS code, a cash-out the server refuses while
 * the payment account is unbound, a bound withdrawal that deducts 3000 gold, the gold ledger web
 * page with its finish hook, and the cash-out screen set up offline. bound writes the device's
 * bindings under the state lock and returns the live map, so the tests read the server's changes
 * straight from it. open and bindDialog each tap a button and wait for the screen or dialog
 * fragment it brings up. The main screen shared with MakeMoneyTest is left after each test.
 */
package com.torteren.show;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.torteren.show.activitys.MoneyCashOutActivity;
import com.torteren.show.activitys.MoneyDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import server.BackendServer;

import static com.torteren.show.MakeMoneyTest.center;
import static com.torteren.show.MakeMoneyTest.gold;
import static com.torteren.show.MakeMoneyTest.main;
import static com.torteren.show.MakeMoneyTest.text;
import static com.torteren.show.MakeMoneyTest.udid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 24 and 25: cash out with its bindings, and the gold ledger page. */
@RunWith(RobolectricTestRunner.class)
public class CashOutTest extends AppCase {

    @BeforeClass
    public static void backend() {
        // The backend is started once for the class; every screen here loads from it.
        Host.server();
    }

    @After
    public void leave() {
        // The main screen comes from MakeMoneyTest's helpers, so it is left through them after
        // each test.
        MakeMoneyTest.leaveMain();
    }

    @Test
    public void phoneBindsBySmsCodeAlipayNeverAndNothingIsWithdrawn() throws Exception {
        // Neither phone nor payment account is bound, so the screen shows the unbound label.
        Map<String, Object> device = bound(null, null);
        Activity cash = open(R.id.tv_cash_out, MoneyCashOutActivity.class);
        View screen = cash.getWindow().getDecorView();
        assertEquals("当前金币：" + gold(), text(screen, R.id.tv_current_money));
        assertEquals("暂未绑定支付宝账号", text(screen, R.id.tv_nikeName));

        String phone = "13912345678";
        View dialog = bindDialog(cash);
        // a tap on get-code before a number is typed asks for no code
        TextView getCode = dialog.findViewById(R.id.tv_getCode);
        // A raw touch down and up 50 ms apart at (5, 5) send the tap through the view's touch
        // path.
        long t = SystemClock.uptimeMillis();
        getCode.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        getCode.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // The button label must stay unchanged for the whole second, which shows no countdown
        // started.
        assertFalse(Host.settle(() -> !"获取验证码".equals(getCode.getText().toString()), 1000));
        ((EditText) dialog.findViewById(R.id.edit_phone)).setText(phone);
        dialog.findViewById(R.id.tv_getCode).performClick();
        // The server records the code it sent for each phone, so the test can read the code the
        // user would receive.
        assertTrue(Host.settle(() -> BackendServer.smsCode(phone) != null, 5000));
        String code = BackendServer.smsCode(phone);
        // a wrong code is refused
        ((EditText) dialog.findViewById(R.id.edit_verificationCode)).setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        // The typed code differs from the real one only in its first digit (for example, 123456 is
        // typed as 223456), so the refusal comes from the code alone.
        dialog.findViewById(R.id.tv_bind).performClick();
        assertTrue(Host.settle(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(device.get("phone"));

        // A new dialog is opened for the second attempt, which uses the same phone and the real
        // code.
        dialog = bindDialog(cash);
        ((EditText) dialog.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) dialog.findViewById(R.id.edit_verificationCode)).setText(code);
        dialog.findViewById(R.id.tv_bind).performClick();
        assertTrue(Host.settle(() -> "绑定手机号成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(phone, device.get("phone"));

        // Alipay never authorises: the server refuses the binding, and no withdrawal is asked for
        int withdrawals = ((List<?>) device.get("withdrawals")).size();
        // With only the phone bound, cash-out fails at authorising the payment account before any
        // withdrawal is requested.
        cash.findViewById(R.id.tv_cash_out).performClick();
        assertTrue(Host.settle(() -> "支付宝授权失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(device.get("alipay"));
        // The withdrawal count taken before the tap is unchanged, so the server received no
        // request.
        assertEquals(withdrawals, ((List<?>) device.get("withdrawals")).size());
        assertEquals("暂未绑定支付宝账号", text(screen, R.id.tv_nikeName));
    }

    @Test
    public void withdrawalWhenBoundDeductsTheGold() throws Exception {
        // Alipay bound on the server side, as its stand-in never authorises; 3000 gold for 0.3元
        Map<String, Object> device = bound("13800000000", "支付宝用户0001");
        synchronized (BackendServer.state()) {
            // The gold is raised under the state lock so the account holds enough to pay for the
            // option chosen from the start.
            device.put("gold", (Integer) device.get("gold") + 3000);
        }
        Activity cash = open(R.id.tv_cash_out, MoneyCashOutActivity.class);
        assertEquals("提现绑定支付宝账号:支付宝用户0001", text(cash.getWindow().getDecorView(), R.id.tv_nikeName));
        int before = gold();
        int withdrawals = ((List<?>) device.get("withdrawals")).size();
        // the first option, 0.3元, is chosen from the start
        cash.findViewById(R.id.tv_cash_out).performClick();
        assertTrue(Host.settle(() -> "提现申请已经提交".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Exactly 3000 gold is deducted and one withdrawal is added to the device's record.
        assertEquals(before - 3000, gold());
        assertEquals(withdrawals + 1, ((List<?>) device.get("withdrawals")).size());
    }

    @Test
    public void detailShowsTheLedgerPageWhichCloses() throws Exception {
        Activity detail = open(R.id.tv_money_details, MoneyDetailActivity.class);
        // The WebView sits two containers deep inside agentWebContainer.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.agentWebContainer)).getChildAt(0)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // The "&" after the udid shows that the parameter ends there and is not the start of a
        // longer id.
        assertTrue(url, url.contains("makemoney/view/golddetail.do?") && url.contains("udid=" + udid() + "&"));
        // The "\A" delimiter makes the scanner read the whole response as one token, so the whole
        // page is fetched from the backend.
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("当前金币：" + gold()) && page.contains("android.finish()"));

        // what the page's button calls
        Object android = shadowOf(web).getJavascriptInterface("android");
        // The interface object's class is not known to the test, so its finish method is called by
        // reflection, just as the page's button would call it.
        android.getClass().getMethod("finish").invoke(android);
        assertTrue(Host.settle(detail::isFinishing, 2000));
    }

    @Test
    public void cashOutDataLostToTheNetworkLeavesTheScreenUp() throws Exception {
        ActivityController<MoneyCashOutActivity> cash = Robolectric.buildActivity(MoneyCashOutActivity.class);
        // Setup runs fully offline; the test takes an empty list as meaning that no failure
        // escaped from it.
        assertEquals("[]", Host.unhandledOffline(cash::setup).toString());
        // Without data, the gold label shows only its prefix and the screen stays up.
        assertEquals("当前金币：", text(cash.get().getWindow().getDecorView(), R.id.tv_current_money));
    }

    /** Sets the device's bindings on the server (null: not bound) and answers its state. */
    private static Map<String, Object> bound(String phone, String alipay) {
        // The live device map is returned so that the tests can watch the server change it.
        synchronized (BackendServer.state()) {
            Map<String, Object> device = BackendServer.device(udid());
            device.put("phone", phone);
            device.put("alipay", alipay);
            return device;
        }
    }

    /** Taps the make-money centre's button and answers the screen it opens, its data loaded. */
    private static Activity open(int button, Class<?> type) throws Exception {
        center(main()).getView().findViewById(button).performClick();
        Activity screen = Host.next();
        assertEquals(type, screen.getClass());
        RecyclerView options = screen.findViewById(R.id.rv_cash_out_sumOfMoney);
        // Screens without the amount grid pass at once; the cash-out screen waits until all 4
        // amounts have loaded.
        assertTrue(Host.settle(() -> options == null || options.getAdapter().getItemCount() == 4, 5000));
        return screen;
    }

    /** Taps 点击绑定 and answers the phone binding dialog's view. */
    private static View bindDialog(Activity cash) {
        cash.findViewById(R.id.tv_bind).performClick();
        // The array lets the waiting lambda hand the fragment it found back to the test.
        Fragment[] dialog = new Fragment[1];
        assertTrue(Host.settle(() -> (dialog[0] = ((AppCompatActivity) cash).getSupportFragmentManager()
                .findFragmentByTag("bindAlipay")) != null && dialog[0].getView() != null, 2000));
        return dialog[0].getView();
    }
}
