/*
 * Shows the gold-coin detail page in an embedded AgentWeb view that fills fmAgentWebContainer.
 * initView reads the app version, the UMENG_CHANNEL metadata value and the device IMEI, puts them
 * into the page URL's query string, and starts the load. It then turns on JavaScript and exposes
 * an AndroidInterfaceForJs object to the page. The activity's pause, resume and destroy callbacks
 * are forwarded to the web view's lifecycle, so initView must have built mAgentWeb before any of
 * them runs.
 */
package com.torteren.show.activitys;

import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.just.agentweb.AgentWeb;
import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.adapters.AndroidInterfaceForJs;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.Utils;
import com.torteren.show.yctool.YCAppBar;

/**
 * 我的金币明细
 */
public class MoneyDetailActivity extends BaseActivity {

    @BindView(R.id.iv_tip_icon)
    ImageView ivTipIcon;
    @BindView(R.id.tv_tip_content)
    TextView tvTipContent;
    @BindView(R.id.tv_tip_go_make_money)
    TextView tvTipGoMakeMoney;
    @BindView(R.id.agentWebContainer)
    FrameLayout fmAgentWebContainer;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    /**
     * Created in initView; stays null until then, and the lifecycle overrides below dereference it
     * without a check.
     */
    AgentWeb mAgentWeb;
    private String version;
    private String channel;
    private String udid;


    /**
     * Pauses the web view before the base activity pauses.
     */
    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * Lets AgentWeb tear down its web view before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * Version, channel and udid are kept in fields and also go into the page URL, so the page
     * receives the same values the activity read here.
     */
    @Override
    protected void initView() {
        super.initView();

        YCAppBar.translucentStatusBar(this);
        StatusBarCompat.setLightStatusBar(getWindow(), true);

        version = Utils.getVersionCode(this);
        channel = Utils.getMetaValue(this, "UMENG_CHANNEL");
        udid = SystemUtil.getIMEI(this);
        // Each value is concatenated into the query string as it is, with no encoding, so a
        // channel or IMEI containing '&' or spaces would change the query.
        String url = ConstantsAttr.commonbaseUrl + "/makemoney/view/golddetail.do?tt=1&" +
                "version=" + version + "&" +
                "osType=" + ConstantsAttr.phoneType + "&" +
                "productId=" + ConstantsAttr.ProductId + "&" +
                "udid=" + udid + "&" +
                "channel=" + channel + "&" +
                "vestId=82fced6e-7f43-42a0-97c2-7963f464ab70";


        // go(url) starts the load, so the WebSettings below are applied after loading has begun.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(fmAgentWebContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(url);

        // The settings come from the web view AgentWeb created, so they can only be changed after
        // createAgentWeb has run.
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // The page's scripts reach this object under the name "android". It receives both the
        // AgentWeb instance and this activity.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterfaceForJs(mAgentWeb, MoneyDetailActivity.this));

        // Turns off the overscroll glow and stretch at the ends of the page.
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    /**
     * All three views route here. Only iv_left acts: it closes the activity.
     */
    @OnClick({R.id.tv_tip_go_make_money, R.id.tv_right, R.id.iv_left})
    public void onButtonsClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_tip_go_make_money:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_money_detail;
    }

}
