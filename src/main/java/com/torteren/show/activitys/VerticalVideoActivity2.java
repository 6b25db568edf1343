/*
 * Shows a vertical video page: a ViewPager holding one RecommendFragment2 built from the
 * "position", "from" and "typeId" extras. The back icon is hidden while
 * ConstantsAttr.previewIsShow is set, or when from is "type" with typeId "1"; otherwise it is
 * shown. The "previewIsShow" event re-applies this rule, and onBackPressed posts that event. Every
 * fifth tap of the back icon, counted in a shared static, may show a full-screen video ad before
 * the page closes.
 */
package com.torteren.show.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.common.theone.common.factory.ConfigFactory;
import com.githang.statusbar.StatusBarCompat;
import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.adapters.VerticalVideoAdapter;
import com.torteren.show.event.MessageEvent;
import com.torteren.show.fragments.RecommendFragment2;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.TTAdManagerHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerticalVideoActivity2 extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_vertical_video2;
    }

    @BindView(R.id.fragment_container)
    ViewPager viewPager;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    private VerticalVideoAdapter verticalVideoAdapter;
    private int mPosition;
    private String from;
    private String typeId;

    @Override
    protected void initView() {
        super.initView();
        // The intent must carry extras with "from", and with "typeId" when from is "type", because
        // both are compared with equals below.
        Bundle bundle = getIntent().getExtras();
        mPosition = bundle.getInt("position");
        from = bundle.getString("from");
        typeId = bundle.getString("typeId");
        verticalVideoAdapter = new VerticalVideoAdapter(getSupportFragmentManager(), RecommendFragment2.newInstance(from, mPosition, typeId));
        viewPager.setAdapter(verticalVideoAdapter);
        // The adapter is given a single fragment, shown as item 0.
        viewPager.setCurrentItem(0);
        // Same visibility rule as backIsShow uses when no preview is shown.
        if (from.equals("type")) {
            if (typeId.equals("1")) {
                iv_back.setVisibility(View.GONE);
            } else {
                iv_back.setVisibility(View.VISIBLE);
            }
        } else {
            iv_back.setVisibility(View.VISIBLE);
        }
        //预览框未显示
        ConstantsAttr.previewIsShow = false;
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    //广告
    private TTAdNative mTTAdNative;

    /**
     * ConstantsAttr.backCount is static, so it counts across pages. Taps that find 0 to 3
     * increment it and close. The tap that finds 4 resets it to 0 and, when the "back_fullAd"
     * config is on, shows the ad instead of closing at once. This path calls finish directly and
     * so posts no "previewIsShow" event.
     */
    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        //跳回上一级
        if (ConstantsAttr.backCount == 4) {
            ConstantsAttr.backCount = 0;
            if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("back_fullAd", false)) {
                fetchFullVideoAd();
            } else {
                finish();
            }
        } else {
            ConstantsAttr.backCount++;
            finish();
        }
        // Logs the count after this tap changed it.
        Log.i("backCount", "" + ConstantsAttr.backCount);
    }

    //穿山甲全屏视频广告
    public void fetchFullVideoAd() {
        // The page stays open under the ad and closes when loading fails or when the ad is
        // skipped, completed, closed or its bar is tapped. The slot id comes from the
        // "back_TTFullVideo" config and is empty when unset.
        StatusBarCompat.setTranslucent(getWindow(), true);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder().
                setCodeId(ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("back_TTFullVideo"
                        , ""))//全屏视频广告id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // A load error closes the page at once, so the tap never leaves it open.
                finish();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        finish();
                    }

                    @Override
                    public void onAdClose() {
                        finish();
                    }

                    @Override
                    public void onVideoComplete() {
                        finish();
                    }

                    @Override
                    public void onSkippedVideo() {
                        finish();
                    }
                });
                //展示广告，并传入广告展示的Activity
                ttFullScreenVideoAd.showFullScreenVideoAd(VerticalVideoActivity2.this);
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销订阅者
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backIsShow(MessageEvent event) {
        // event.getMessage() must not be null here. A shown preview hides the icon; otherwise the
        // rule from initView is applied again.
        if (event != null && event.getMessage().equals("previewIsShow")) {
            if (ConstantsAttr.previewIsShow) {
                iv_back.setVisibility(View.GONE);
            } else {
                if (from.equals("type")) {
                    if (typeId.equals("1")) {
                        iv_back.setVisibility(View.GONE);
                    } else {
                        iv_back.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_back.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Resets the shared flag and tells every MessageEvent subscriber to re-check its back
        // icon. This page stays registered until onDestroy, so it may receive the event too.
        super.onBackPressed();
        ConstantsAttr.previewIsShow = false;
        //发送
        EventBus.getDefault().post(new MessageEvent("previewIsShow"));
    }
}
