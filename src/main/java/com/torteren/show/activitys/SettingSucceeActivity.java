/*
 * Shows the settings-success screen and, 1500 ms after initView, runs a chain of ads chosen by
 * remote config keys. initAd shows a splash ad (adType 0 uses SplashAD, 1 uses a TTAdNative
 * splash) or goes straight to initNativeADAndDraw. The splash callbacks for dismiss, click, skip,
 * time-over, error and timeout call initNativeADAndDraw. That method slides the settings panel up
 * through anim and loads one feed ad into the shared views rly_ad, iv_img, iv_logo, tv_title and
 * tv_desc. The isBack flag decides whether the back key closes the page, and clicking the ad views
 * reports the click and then finishes the activity.
 */
package com.torteren.show.activitys;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.common.theone.common.factory.ConfigFactory;
import com.common.theone.common.model.ConfigListModel;
import com.githang.statusbar.StatusBarCompat;
import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.utils.TTAdManagerHolder;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * One object receives both the SplashAD callbacks (onADPresent, onADTick, onADDismissed,
 * onADClicked) and the NativeAD callbacks (onADLoaded, onADStatusChanged, onADError). The shared
 * callbacks therefore have to work out which request they belong to.
 */
public class SettingSucceeActivity extends BaseActivity implements SplashADListener, NativeAD.NativeAdListener {

    @BindView(R.id.ad_frameLayout)
    FrameLayout ad_frameLayout;
    @BindView(R.id.skip_view)
    TextView skip_view;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rly_set)
    RelativeLayout rly_set;
    @BindView(R.id.rly_root)
    RelativeLayout rly_root;
    @BindView(R.id.tv_set)
    TextView tv_set;
    @BindView(R.id.rly_ad)
    LinearLayout rly_ad;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_ad)
    TextView tv_ad;
    @BindView(R.id.tv_ad1)
    TextView tv_ad1;
    @BindView(R.id.framelayout_bottom)
    FrameLayout framelayout_bottom;//另外一种广告

    @BindView(R.id.animation_view)
    LottieAnimationView animation_view;
    private SplashAD splashAD;
    /**
     * Delays the first ad request; onDestroy clears its queue so initAd never runs on a destroyed
     * page.
     */
    private Handler handler = new Handler();
    private NativeAD nativeAD;
    /**
     * Gates onBackPressed: while false, the back key does nothing.
     */
    private boolean isBack = false;
    /**
     * Set only by onADLoaded, so onClicked reacts only to NativeAD data; feed ads from ttAdNative
     * get their clicks through registerViewForInteraction instead.
     */
    private NativeADDataRef nativeADDataRef;
    /**
     * Loader for the feed ad in initNativeADAndDraw; mTTAdNative below is the separate loader for
     * the splash ad.
     */
    private TTAdNative ttAdNative;
    private TTAdNative mTTAdNative;


    @Override
    protected void initView() {
        StatusBarCompat.setTranslucent(getWindow(), true);

        // The ad flow starts 1.5 s after the view is set up, through the shared handler, so
        // onDestroy can cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initAd();
            }
        }, 1500);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Picks which "ad" label to show: adType 0 shows tv_ad, 1 shows tv_ad1. Any other value,
        // or the key being off, leaves both as the layout sets them.
        if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("setSuccee_location", false)) {
            ConfigListModel adConfigModel = ConfigFactory.AdConfigs.getInstance().getAdConfigModel("setSuccee_location");
            if (adConfigModel.getAdType() == 0) {
                tv_ad.setVisibility(View.VISIBLE);
            } else if (adConfigModel.getAdType() == 1) {
                tv_ad1.setVisibility(View.VISIBLE);
            }
        }

        // With neither the splash key nor the feed key on, no ad will hold the page, so back is
        // enabled and the back icon shown at once.
        if (!ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("setSucceeSplashAd", false)
                && !ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("setSucceeTTAd", false)) {
            isBack = true;
            iv_back.setVisibility(View.VISIBLE);
        }

    }

    public void initAd() {
        if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("setSucceeSplashAd", false)) {
            ConfigListModel adConfigModel = ConfigFactory.AdConfigs.getInstance().getAdConfigModel("setSucceeSplashAd");
            if (adConfigModel.getAdType() == 0) {
                // Both ids come from AdInfoVos with "" as the default when absent. The fetch delay
                // of 0 is passed to SplashAD's constructor unchanged.
                fetchSplashAD(this, ad_frameLayout, skip_view,
                        ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("App_Id", ""),
                        ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("setSucceeSplashAD", ""), this, 0);
            } else if (adConfigModel.getAdType() == 1) {
                fetchTTSplashAD();
            }
        } else {
            initNativeADAndDraw();//初始化广点通信息流广告和穿山甲draw广告
        }
        // Back is enabled as soon as the splash request is started, whatever its outcome, so the
        // back key works from about 1.5 s after launch.
        isBack = true;
        // Plays the Lottie animation up to its full progress (max 1) with one repeat.
        animation_view.setRepeatCount(1);
        animation_view.setMaxProgress(1);//进度指示器进行动画
        animation_view.playAnimation();

    }

    private void fetchSplashAD(Activity activity, ViewGroup adContainer,
                               View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // The SDK gets the skip view and this activity as listener; fetchAndShowIn then loads the
        // ad and shows it inside adContainer.
        splashAD = new SplashAD(activity, skipContainer, appId, posId,
                adListener, fetchDelay);

        splashAD.fetchAndShowIn(adContainer);
    }

    @Override
    public void onADDismissed() {
        initNativeADAndDraw();//初始化广点通信息流广告和穿山甲draw广告
    }

    @Override
    public void onADPresent() {
        skip_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onADClicked() {
        initNativeADAndDraw();//初始化广点通信息流广告和穿山甲draw广告
    }

    @Override
    public void onADTick(long l) {
        // The tick is in milliseconds and is rounded to whole seconds, e.g. 4600 → 4.6f → 5 → "跳过
        // 5". Tapping the skip view at any point moves on to the feed ad.
        skip_view.setText(String.format("跳过 %d", Math.round(l / 1000f)));
        skip_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initNativeADAndDraw();//初始化广点通信息流广告和穿山甲draw广告
            }
        });
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
    }

    private void fetchTTSplashAD() {
        //加载开屏广告
        try {
            // Creates the splash loader, and asks the manager holder for permissions if needed,
            // before building the request.
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

            TTAdManagerHolder.get().requestPermissionIfNecessary(this);
            // Requests one splash creative sized 1080×1920, with deep links allowed, under the
            // code id stored at "setSucceeSplashTTAD".
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("setSucceeSplashTTAD", ""))
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setAdCount(1)
                    .build();

            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String s) {
                    // A failed or timed-out splash goes straight on to the feed ad, so the page is
                    // never left waiting on it.
                    initNativeADAndDraw();
                }

                @Override
                public void onTimeout() {
                    initNativeADAndDraw();
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    // The container is cleared before the splash view is added, so only one splash
                    // view is ever inside it.
                    View contentView = ttSplashAd.getSplashView();
                    //把SplashView 添加到ViewGroup中
                    ad_frameLayout.removeAllViews();

                    ad_frameLayout.addView(contentView);

                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            Log.d("ttSplashAd", "onAdClicked");
                            // On a click the splash container is emptied and hidden before the
                            // feed ad is requested, so the splash no longer covers the page.
                            ad_frameLayout.removeAllViews();
                            ad_frameLayout.setVisibility(View.GONE);
                            initNativeADAndDraw();

                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            Log.d("ttSplashAd", "onAdShow");
                        }

                        @Override
                        public void onAdSkip() {
                            Log.d("ttSplashAd", "onAdSkip");
                            initNativeADAndDraw();

                        }

                        @Override
                        public void onAdTimeOver() {
                            Log.d("ttSplashAd", "onAdTimeOver");
                            initNativeADAndDraw();

                        }
                    });
                }
            });
        } catch (RuntimeException e) {
            // A RuntimeException from the splash setup re-initialises TTAdManagerHolder and still
            // moves on to the feed ad.
            TTAdManagerHolder.init(this);
            initNativeADAndDraw();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When "setSucceeTTAd" is on, this runs anim, clears and hides the splash container and skip
     * view, and requests one feed ad by adType. With 0, NativeAD answers in onADLoaded or onNoAD;
     * with 1, a TTAdNative feed answers in the listener below. When the key is off, it only shows
     * the back icon.
     */
    private void initNativeADAndDraw() {
        if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("setSucceeTTAd", false)) {
            anim();
            ad_frameLayout.removeAllViews();
            ad_frameLayout.setVisibility(View.GONE);
            skip_view.setVisibility(View.GONE);

            ConfigListModel adConfigModel = ConfigFactory.AdConfigs.getInstance().getAdConfigModel("setSucceeTTAd");
            if (adConfigModel.getAdType() == 0) {
                nativeAD = new NativeAD(this, ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("App_Id", ""),
                        ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("setSucceeNativeAD", ""), this);
                // Asks for exactly one ad; the result arrives in onADLoaded, or in onNoAD with
                // nativeAD now non-null.
                nativeAD.loadAD(1);
            } else if (adConfigModel.getAdType() == 1) {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("setSucceeDrawAD", ""))
                        .setImageAcceptedSize(1080, 1920)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .build();
                ttAdNative = TTAdManagerHolder.get().createAdNative(this);
                ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        Log.i("ttFeedAd", s);

                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        // An empty or null result leaves the ad area as it is, with no retry.
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        //展示广告，并且注册广告点击事件
                        TTFeedAd ttFeedAd = list.get(0);
                        // bindData runs before the media branch, so the icon, text and click
                        // registration apply to video and image ads alike.
                        bindData(ttFeedAd);
                        // 5 为视频广告
                        if (ttFeedAd.getImageMode() == 5) {
                            showVideo(ttFeedAd);
                        } else if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                            TTImage image = ttFeedAd.getImageList().get(0);
                            if (image != null && image.isValid()) {
                                Log.i("图片地址", ttFeedAd.getImageList().get(0).getImageUrl());
                                Glide.with(SettingSucceeActivity.this).load(ttFeedAd.getImageList().get(0).getImageUrl()).into(iv_img);
                            }
                        }
                    }
                });
            }

        } else {
            iv_back.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Slides rly_set up by its current top offset over 500 ms. For example, a top of 300 px
     * animates translationY from 0 to -300, which brings the panel's top edge to its parent's top.
     * It then switches the panel and root backgrounds and resets the paddings.
     */
    public void anim() {
        iv_back.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator slideUp = ObjectAnimator.ofFloat(rly_set, View.TRANSLATION_Y, 0, -rly_set.getTop());
        slideUp.setDuration(500);
        set.playTogether(slideUp);
        set.start();

        rly_set.setBackgroundResource(R.drawable.setting_succee_bg2);
        rly_root.setBackgroundResource(R.color.white);
        tv_set.setPadding(0, 0, 0, 0);
        try {

            //判断是否为oppo
            if (getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                rly_set.setPadding(0, 50, 0, 0);
            } else {
                rly_set.setPadding(0, 120, 0, 0);
            }


        } catch (Exception e) {
            rly_set.setPadding(0, 120, 0, 0);
        }
    }

    /**
     * Fills the feed-ad views and registers them with the ad. rly_ad is the click view; the icon,
     * image, title, description and both labels are creative views. A click on either kind
     * finishes the activity.
     */
    private void bindData(TTFeedAd ad) {
        rly_ad.setVisibility(View.VISIBLE);
        // ad.getIcon() is used without a null check.
        Glide.with(this).load(ad.getIcon().getImageUrl()).into(iv_logo);
        tv_title.setText(ad.getTitle());
        tv_desc.setText(ad.getDescription());
        List<View> clickViews = new ArrayList<>();
        clickViews.add(rly_ad);
        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(iv_logo);
        creativeViews.add(iv_img);
        creativeViews.add(tv_title);
        creativeViews.add(tv_desc);
        creativeViews.add(tv_ad);
        creativeViews.add(tv_ad1);
        ad.registerViewForInteraction(rly_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdShow(TTNativeAd ad) {

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                finish();
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                finish();
            }
        });

    }

    /**
     * Puts the video ad's view into framelayout_bottom after clearing any earlier content.
     */
    private void showVideo(TTFeedAd ttFeedAd) {
        framelayout_bottom.setVisibility(View.VISIBLE);
//获取到视频广告view
        framelayout_bottom.removeAllViews();
        framelayout_bottom.addView(ttFeedAd.getAdView());
        ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ttFeedAd) {

            }

            @Override
            public void onVideoError(int i, int i1) {
                //视频加载异常时展示视频封面图
                ImageView imageView = new ImageView(SettingSucceeActivity.this);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                framelayout_bottom.addView(imageView);
                Glide.with(SettingSucceeActivity.this).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(imageView);

            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {

            }

            @Override
            public void onVideoAdPaused(TTFeedAd ttFeedAd) {

            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {

            }
        });

    }

    /**
     * Fills the shared ad views from the first NativeAD item and switches the page background to
     * white. Image-load exceptions are swallowed, so the title and description are still set.
     * onExposured(rly_ad) reports that the ad was shown.
     */
    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        rly_root.setBackgroundResource(R.color.white);

        nativeADDataRef = list.get(0);
        rly_ad.setVisibility(View.VISIBLE);


        try {
            Glide.with(this).load(nativeADDataRef.getImgUrl()).into(iv_img);
            Glide.with(this).load(nativeADDataRef.getIconUrl()).into(iv_logo);
        } catch (Exception e) {

        }
        tv_title.setText(nativeADDataRef.getTitle());
        tv_desc.setText(nativeADDataRef.getDesc());
        nativeADDataRef.onExposured(rly_ad);
    }

    @Override
    public void onNoAD(AdError adError) {
        // A splash with no ad goes on to the feed ad, as its dismiss does; the feed's own no-ad
        // (nativeAD made) keeps the page as it is.
        if (nativeAD == null) {
            initNativeADAndDraw();
        }
    }

    @Override
    public void onBackPressed() {
        // Before isBack is set, the back key is swallowed completely.
        if (isBack)
            super.onBackPressed();
    }

    /**
     * Maps each bound view to the NativeAD click report for that same view, then closes the page.
     * Does nothing until onADLoaded has stored nativeADDataRef.
     */
    @OnClick({R.id.tv_title, R.id.tv_desc, R.id.iv_logo, R.id.iv_img, R.id.tv_ad, R.id.tv_ad1})
    public void onClicked(View v) {
        if (nativeADDataRef == null)
            return;
        switch (v.getId()) {
            case R.id.iv_img:
                nativeADDataRef.onClicked(iv_img);
                break;
            case R.id.iv_logo:
                nativeADDataRef.onClicked(iv_logo);
                break;
            case R.id.tv_title:
                nativeADDataRef.onClicked(tv_title);
                break;
            case R.id.tv_desc:
                nativeADDataRef.onClicked(tv_desc);
                break;
            case R.id.tv_ad:
                nativeADDataRef.onClicked(tv_ad);
                break;
            case R.id.tv_ad1:
                nativeADDataRef.onClicked(tv_ad1);
                break;
        }
        // Runs after any of the six cases, so a reported click always ends the screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending initAd runnable if the page closes within the first 1.5 s.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting_succee;
    }

}
