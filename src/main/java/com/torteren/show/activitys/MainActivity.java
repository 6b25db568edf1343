/*
 * Runs the app's main screen: four fragments sit in a ViewPager that cannot be swiped and are
 * switched from a bottom tab bar, alongside a floating countdown red-envelope reward flow and an
 * ad shown on back press. onCreate registers with EventBus, reads version, channel and IMEI,
 * schedules a periodic job and starts the call-listener service. initView builds the pager and
 * applies remote config to tab visibility. A tab click goes through initFragmentById for analytics
 * and first-visit reward triggers, then setTabSelected for icons and colors, then switchFragment
 * to move the pager. RedEnvelopeEvent and MessageEvent arrive on the main thread and become
 * network calls whose results update ConstantsAttr gold totals, the stored last_sessionKey and the
 * floating envelope's timer.
 */
package com.torteren.show.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.check.ox.sdk.LionTbScreen;
import com.common.theone.common.factory.ConfigFactory;
import com.common.theone.common.model.ConfigListModel;
import com.ddring.sdk.SdkInitManager;
import com.githang.statusbar.StatusBarCompat;
import com.torteren.show.App;
import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.adapters.MainPagerAdapter;
import com.torteren.show.call.CallListenerService;
import com.torteren.show.defaultlisteners.DefaultTuiaAdListener;
import com.torteren.show.dialogs.NewAwardInformationDialog;
import com.torteren.show.entity.RedEnvelopeCountDownStartBean;
import com.torteren.show.event.GoldCountChangeEvent;
import com.torteren.show.event.MessageEvent;
import com.torteren.show.event.RedEnvelopeEvent;
import com.torteren.show.event.ShowDialogEvent;
import com.torteren.show.fragments.FirstSettingDialog;
import com.torteren.show.fragments.IndexFragment;
import com.torteren.show.fragments.MakeMoneyCenterFragment;
import com.torteren.show.fragments.RingFragment;
import com.torteren.show.fragments.SecondFragment;
import com.torteren.show.https.ApiRetrofit;
import com.torteren.show.https.CommonApiRetrofit;
import com.torteren.show.interfaces.MainTabClick;
import com.torteren.show.redenvelopecommon.NeedShowRedEnvelope;
import com.torteren.show.redenvelopecommon.OnRedEnvelopeClickListener;
import com.torteren.show.redenvelopecommon.ShowRedEnvelopeHandlerDefaultImpl;
import com.torteren.show.services.MyJobService;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.PreferencesUtils;
import com.torteren.show.utils.PxUtil;
import com.torteren.show.utils.RomUtils;
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.TTAdManagerHolder;
import com.torteren.show.utils.ToastManager;
import com.torteren.show.utils.Utils;
import com.torteren.show.view.NoScrollViewPager;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MainTabClick so IndexFragment can hide or show the tab bar. Implements
 * SplashADListener so the exit ad started by fetchSplashAD reports back to this activity.
 */
public class MainActivity extends BaseActivity implements NeedShowRedEnvelope, MainTabClick, SplashADListener {

    /**
     * Sent as the project argument with each reward request, in updateUdid,
     * startRedEnvelopeCountDown and openRedEnvelope.
     */
    private static final String PROJECT_ID = "YOUR_PROJECT_ID";

    /**
     * ButterKnife binds these views after the layout from getLayout is inflated. The four tab
     * TextViews also hold the selection state that getCurrentPage reads back.
     */
    @BindView(R.id.iv_tab_ring)
    TextView ivTabRing;
    @BindView(R.id.iv_tab_information)
    TextView ivTabInformation;
    @BindView(R.id.iv_tab_make_money)
    TextView ivTabMakeMoney;
    @BindView(R.id.iv_tab_index)
    TextView ivTabIndex;
    /**
     * Hidden by mainTabClick for fragment indexes 0 and 4, and by the previewIsShow message.
     */
    @BindView(R.id.tabBar)
    ConstraintLayout tab_layout;
    @BindView(R.id.container_fragment)
    NoScrollViewPager viewPager;
    @BindView(R.id.tv_cash_out_count)
    TextView tvCashOutCount;
    @BindView(R.id.ll_cash_out_count)
    LinearLayout llCashOutCount;
    /**
     * Made visible by showRed and hidden again whenever the information tab is opened.
     */
    @BindView(R.id.tv_get)
    TextView tv_get;
    @BindView(R.id.skip_view)
    TextView skip_view;
    /**
     * Container for the exit splash ad from either ad SDK; fetchTTSplashAD clears it before adding
     * the new ad view.
     */
    @BindView(R.id.frameLayout_ad)
    FrameLayout frameLayout_ad;
    /**
     * Countdown skip button for SplashAD; onADTick updates its text and makes a click finish the
     * activity.
     */
    @BindView(R.id.tv_skip)
    TextView tv_skip;
    private MainPagerAdapter mainPagerAdapter;
    /**
     * Pages in pager order: 0 index, 1 second, 2 ring, 3 make money. switchFragment looks up
     * positions in this list, and setTabSelected casts position 1 to SecondFragment, so the order
     * must stay as built in addFragmentsForViewPager.
     */
    private List<Fragment> fragmentList;
    /**
     * Shown on the first visit to the information tab, only while
     * ConstantsAttr.isNewForInformation is true.
     */
    private NewAwardInformationDialog newAwardInformationDialog;
    /**
     * Created once and reused. onRedEnvelopeCountChanged checks isAdded before showing it, so
     * repeated countdown events do not add it twice.
     */
    private NewAwardInformationDialog countDownTimeDialog;
    private String version;
    private String channel;
    private String udid;
    /**
     * Last non-empty biz type taken from a RedEnvelopeEvent. openRedEnvelope uses it to tell the
     * new-user make-money case ("0") from the information case ("1").
     */
    private String bizType;
    private LionTbScreen mTMItAd;
    private String checkId;

    private SplashAD splashAD;
    String id;
    String type;

    /**
     * Maps a tab id to a fragment created lazily by initFragmentById. switchFragment only uses the
     * class of the entry to find the matching page in fragmentList, so these instances are never
     * themselves put in the pager.
     */
    private HashMap<Integer, Fragment> mFragmentMap = new HashMap<>(4);
    /**
     * Gold amount for the next toast. It is set from the server's goldNum or from an event's
     * count, and showGoldChangeToast shows nothing while it is 0 or less.
     */
    int price = 0;
    private TTAdNative mTTAdNative;

    @Override
    protected int getLayout() {
        return R.layout.content_main;
    }

    /**
     * Set to true once an exit ad is actually shown, by onAdShow or onADPresent, so the next back
     * press finishes instead of fetching another ad.
     */
    private boolean isExit = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts from the not-previewing state, so a later previewIsShow message shows the tab bar
        // unless something sets the flag first.
        ConstantsAttr.previewIsShow = false;
        // Registered here and unregistered in onDestroy. Both @Subscribe methods below receive
        // events only between those two calls.
        EventBus.getDefault().register(this);
        version = Utils.getVersionCode(this);
        channel = Utils.getMetaValue(this, "UMENG_CHANNEL");
        // The IMEI, sent as the device id with every reward request.
        udid = SystemUtil.getIMEI(this);
        //倒计时红包弹窗
        countDownTimeDialog = NewAwardInformationDialog.newInstance("倒计时红包");
        // 悬浮红包倒计时结束后点击，弹出倒计时红包弹窗
        ShowRedEnvelopeHandlerDefaultImpl.getInstance().setOnRedEnvelopeClickListener(new OnRedEnvelopeClickListener() {
            @Override
            public void onRedEnvelopeClick(View view, boolean canStartCountDown) {
                if (canStartCountDown) {
                    EventBus.getDefault().post(new RedEnvelopeEvent(ConstantsAttr.red_time_gold, ConstantsAttr.red_time_id, ConstantsAttr.red_time_type));
                }
            }
        });
        //资讯新人红包
        newAwardInformationDialog = NewAwardInformationDialog.newInstance("资讯新人红包");
        // LOLLIPOP is API 21, so the job is scheduled only on API 22 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) this.getSystemService(
                    Context.JOB_SCHEDULER_SERVICE);
            ComponentName componentName = new ComponentName(this.getPackageName(),
                    MyJobService.class.getName());
            // Job id 1 is fixed. Scheduling again with the same id replaces the pending job, so
            // recreating the activity does not stack copies.
            JobInfo.Builder builder = new JobInfo.Builder(1, componentName);
            builder.setPeriodic(2000);//间隔2秒
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            //启动
            jobScheduler.schedule(builder.build());
        }
        ((App) getApplication()).isRedShow = false;
        // startService delivers the action string to CallListenerService's onStartCommand. If the
        // service is already running, the call reaches that same instance.
        registerPhoneStateListener();

    }

    @Override
    protected void initView() {
        super.initView();
        checkId = SystemUtil.getIMEI(this);
        // Every init step sits in one try block. An exception in any step skips the steps after
        // it, for example a failure while building the pager means TuiA is never initialised.
        try {
            // Must run before initFragmentById, because switchFragment iterates fragmentList and
            // setTabSelected reads index 1 of it.
            addFragmentsForViewPager();
            //设置默认首页
            initFragmentById(R.id.iv_tab_index);
            showTabWithInterConfig();
            // Must run after showTabWithInterConfig only in time, not in data. It sets the
            // first-visit flags that initFragmentById and openRedEnvelope read later.
            showRedPacketWithInterConfig();
            SdkInitManager.getInstance().fetch();
            //推啊相关
            initTuiA();
        } catch (Exception e) {

        }
    }

    /**
     * 将所有界面添加到ViewPager里面
     */
    private void addFragmentsForViewPager() {
        fragmentList = new ArrayList<>();
        //首页
        IndexFragment indexFragment = new IndexFragment();
        indexFragment.setMainTabClick(this);
        fragmentList.add(indexFragment);
        //资讯
        SecondFragment secondFragment = new SecondFragment();
        fragmentList.add(secondFragment);
        //来电铃声
        RingFragment ringFragment = new RingFragment();
        fragmentList.add(ringFragment);
        //赚钱中心
        MakeMoneyCenterFragment makeMoneyCenterFragment = new MakeMoneyCenterFragment();
        fragmentList.add(makeMoneyCenterFragment);
        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragmentList);
        //禁止页面滚动
        viewPager.setNoScroll(true);
        //预加载
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setAdapter(mainPagerAdapter);

    }


    /**
     * Rewrites both first-visit flags on each launch. A flag becomes "1" only when both config id
     * and type are non-empty and the key was never stored; otherwise it becomes "0". Example: on a
     * fresh install with configs present, first_make_money is "1"; on the next launch the key
     * already exists, so it becomes "0" even if the reward was never claimed. The key strings,
     * including "fist_information", must match the reads in initFragmentById and openRedEnvelope
     * exactly.
     */
    private void showRedPacketWithInterConfig() {
        if (!ConstantsAttr.red_new_makeMoney_type.isEmpty() && !ConstantsAttr.red_new_makeMoney_id
                .isEmpty() && PreferencesUtils.getString("first_make_money") == null) {
            PreferencesUtils.putString("first_make_money", "1");
        } else {
            PreferencesUtils.putString("first_make_money", "0");
        }
        if (!ConstantsAttr.red_new_information_type.isEmpty() && !ConstantsAttr.red_new_information_id
                .isEmpty() && PreferencesUtils.getString("fist_information") == null) {
            PreferencesUtils.putString("fist_information", "1");
        } else {
            PreferencesUtils.putString("fist_information", "0");
        }
    }

    /**
     * 注册监听电话状态
     */
    private void registerPhoneStateListener() {
        Intent serviceIntent = new Intent(MainActivity.this, CallListenerService.class);
        serviceIntent.setAction("action_register_listener");
        startService(serviceIntent);
    }

    /**
     * 是否显示来电秀、资讯、赚钱
     */
    private void showTabWithInterConfig() {
        // The default argument is false, so a key missing from the remote config hides the tab.
        if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("ring", false)) {
            ivTabRing.setVisibility(View.VISIBLE);
        } else {
            ivTabRing.setVisibility(View.GONE);
        }
        // Showing the information tab also hides the floating envelope at startup.
        if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("informationID", false)) {
            ivTabInformation.setVisibility(View.VISIBLE);
            //隐藏红包
            ShowRedEnvelopeHandlerDefaultImpl.getInstance().hideRedEnvelope();
        } else {
            ivTabInformation.setVisibility(View.GONE);
        }
        if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("makeMoney", false)) {
            ivTabMakeMoney.setVisibility(View.VISIBLE);
        } else {
            ivTabMakeMoney.setVisibility(View.GONE);
        }
    }


    /**
     * One handler for all four tabs; the clicked view's id picks the branch in initFragmentById.
     */
    @OnClick({R.id.iv_tab_index, R.id.iv_tab_information, R.id.iv_tab_ring, R.id.iv_tab_make_money})
    public void onTabItemClick(View view) {
        initFragmentById(view.getId());
    }

    /**
     * 根据tab的id切换页面
     *
     * @param resId tab的id
     */
    public void initFragmentById(int resId) {
        // Resets to dark status-bar icons first. Only the information branch switches to light
        // icons afterwards.
        StatusBarCompat.setLightStatusBar(getWindow(), false);
        switch (resId) {
            case R.id.iv_tab_index:
                MobclickAgent.onEvent(MainActivity.this, "tab_index");
                // A stored session key means a countdown was started earlier by
                // startRedEnvelopeCountDown, so the floating envelope is shown again on this tab.
                if (PreferencesUtils.getString("last_sessionKey") != null) {
                    ShowRedEnvelopeHandlerDefaultImpl.getInstance().showRedEnvelope(this, R.layout.view_redenvelope);
                }
                // Each tab id gets its map entry only once. The "index" analytics event is sent
                // just on that first creation.
                if (!mFragmentMap.containsKey(R.id.iv_tab_index)) {
                    IndexFragment indexFragment = new IndexFragment();
                    indexFragment.setMainTabClick(this);
                    mFragmentMap.put(R.id.iv_tab_index, indexFragment);
                    MobclickAgent.onEvent(MainActivity.this, "index");

                }
                break;

            case R.id.iv_tab_information:
                tv_get.setVisibility(View.GONE);
                StatusBarCompat.setLightStatusBar(getWindow(), true);
                MobclickAgent.onEvent(MainActivity.this, "tab_smallVideo");
                if (PreferencesUtils.getString("last_sessionKey") != null) {
                    ShowRedEnvelopeHandlerDefaultImpl.getInstance().showRedEnvelope(this, R.layout.view_redenvelope);
                }

                // A null or "1" value marks the first visit. The flag is set to "0" right after,
                // so the dialog and the countdown start happen once until
                // showRedPacketWithInterConfig rewrites the flag.
                if (PreferencesUtils.getString("fist_information") == null || PreferencesUtils
                        .getString("fist_information").equals("1")) {
                    MobclickAgent.onEvent(MainActivity.this, "first_information");
                    if (newAwardInformationDialog != null && ConstantsAttr.isNewForInformation) {
                        newAwardInformationDialog.show(getFragmentManager(), "");
                    }
                    PreferencesUtils.putString("fist_information", "0");
                    startRedEnvelopeCountDown();
                }
                if (!mFragmentMap.containsKey(R.id.iv_tab_information)) {
                    SecondFragment secondFragment = SecondFragment.newInstance("资讯");
                    mFragmentMap.put(R.id.iv_tab_information, secondFragment);
                }
                // show_hongbao defaults to true and is set to false on the next line in every
                // case. The FirstSettingDialog therefore appears here at most once, on the first
                // information visit where a new-comer video reward was received.
                if (ConstantsAttr.receivedNewComerSmallVideo && PreferencesUtils.getBoolean("show_hongbao", true)) {
                    FirstSettingDialog.newInstance("smallVideo_gold").show(MainActivity.this.getFragmentManager(), "");
                    MobclickAgent.onEvent(MainActivity.this, "smallVideo_gold_shwo");
                }
                PreferencesUtils.putBoolean("show_hongbao", false);
                break;

            case R.id.iv_tab_ring:
                StatusBarCompat.setLightStatusBar(getWindow(), false);
                MobclickAgent.onEvent(MainActivity.this, "tab_ring");
                //隐藏红包
                ShowRedEnvelopeHandlerDefaultImpl.getInstance().hideRedEnvelope();
                if (!mFragmentMap.containsKey(R.id.iv_tab_ring)) {
                    MobclickAgent.onEvent(MainActivity.this, "ring");
                    RingFragment ringFragment = new RingFragment();
                    mFragmentMap.put(R.id.iv_tab_ring, ringFragment);
                }
                break;

            case R.id.iv_tab_make_money:
                StatusBarCompat.setLightStatusBar(getWindow(), false);
                MobclickAgent.onEvent(MainActivity.this, "tab_makemoney");
                //隐藏红包
                ShowRedEnvelopeHandlerDefaultImpl.getInstance().hideRedEnvelope();
                if (!mFragmentMap.containsKey(R.id.iv_tab_make_money)) {
                    MakeMoneyCenterFragment makeMoneyCenterFragment = MakeMoneyCenterFragment.newInstance
                            ("赚钱中心");
                    mFragmentMap.put(R.id.iv_tab_make_money, makeMoneyCenterFragment);
                }
                // The new-user dialog is requested through a ShowDialogEvent rather than shown
                // directly. The flag is cleared only in openRedEnvelope, after a successful
                // bizType "0" claim or an "already claimed" reply, so this can fire on each visit
                // until then.
                if (PreferencesUtils.getString("first_make_money") == null || PreferencesUtils
                        .getString("first_make_money").equals("1")) {

                    if (ConstantsAttr.isNewForMakeMoney) {
                        ShowDialogEvent showDialogEvent = new ShowDialogEvent();
                        showDialogEvent.setTag("赚钱新人红包");
                        EventBus.getDefault().post(showDialogEvent);
                        MobclickAgent.onEvent(MainActivity.this, "gold_new_money");
                    }
                }
                break;
            default:
                break;
        }
        // Icons are updated before the page changes. mFragmentMap now holds an entry for every one
        // of the four tab ids, so the lookup gives switchFragment the class to search for.
        setTabSelected(resId);
        switchFragment(mFragmentMap.get(resId));

    }

    /**
     * 切换tab并修改颜色
     *
     * @param resId tab的id
     */
    public void setTabSelected(int resId) {
        // Accent color for a selected tab's text, also used by onInformationFragmentShow and
        // onSmallVideoFragmentShow.
        int selectedColor = Color.parseColor("#fe5213");
        // The selected state is what getCurrentPage reads.
        ivTabIndex.setSelected(resId == R.id.iv_tab_index);
        ivTabRing.setSelected(resId == R.id.iv_tab_ring);
        ivTabInformation.setSelected(resId == R.id.iv_tab_information);
        ivTabMakeMoney.setSelected(resId == R.id.iv_tab_make_money);
        // Icons are level-list drawables: levels 1 and 2 set the unselected look for a whole tab
        // bar style, and level 3 marks the selected tab.
        switch (resId) {
            case R.id.iv_tab_index:// 首页
                // Style 2 goes with the home page: the other tabs get level 2 icons and white
                // text, and the selected home tab text is white instead of the accent color.
                setAllTabImgStatus(2);
                Drawable drawableIndex = getResources().getDrawable(R.drawable.tab_level_index);
                drawableIndex.setBounds(0, 0, drawableIndex.getMinimumWidth(), drawableIndex.getMinimumHeight());
                drawableIndex.setLevel(3);
                ivTabIndex.setCompoundDrawables(null, drawableIndex, null, null);
                ivTabIndex.setTextColor(Color.parseColor("#ffffff"));
                break;

            // The information tab's look depends on SecondFragment's current sub page:
            // "smallVideo" uses the white-text style and "information" uses the black-text style.
            // Any other page value leaves the icons as the previous tab set them, apart from the
            // selected flags above.
            case R.id.iv_tab_information:
                SecondFragment secondFragment = (SecondFragment) fragmentList.get(1);
                if (secondFragment == null) return;
                if (secondFragment.getCurrentPage().equals("smallVideo")) {
                    onSmallVideoFragmentShow();
                }

                if (secondFragment.getCurrentPage().equals("information")) {
                    onInformationFragmentShow();
                }

                break;
            case R.id.iv_tab_ring:// 来电铃声
                // Style 1 gives black text with level 1 icons for the other tabs. The ring tab is
                // then set to level 3 with the accent color.
                setAllTabImgStatus(1);
                Drawable drawableRing = getResources().getDrawable(R.drawable.tab_level_ring);
                drawableRing.setBounds(0, 0, drawableRing.getMinimumWidth(), drawableRing.getMinimumHeight());
                drawableRing.setLevel(3);
                ivTabRing.setCompoundDrawables(null, drawableRing, null, null);
                ivTabRing.setTextColor(selectedColor);
                break;

            case R.id.iv_tab_make_money:// 赚钱中心

                setAllTabImgStatus(1);
                Drawable drawableMakeMoney = getResources().getDrawable(R.drawable.tab_level_make_money);
                drawableMakeMoney.setBounds(0, 0, drawableMakeMoney.getMinimumWidth(), drawableMakeMoney.getMinimumHeight());
                drawableMakeMoney.setLevel(3);
                ivTabMakeMoney.setCompoundDrawables(null, drawableMakeMoney, null, null);
                ivTabMakeMoney.setTextColor(selectedColor);
                break;
        }
    }

    /**
     * Only statuses 1 and 2 change anything; any other value returns before touching a view. All
     * four icons get the given level and all texts one color. Example: status 1 gives level 1
     * icons and #000000 text, status 2 gives level 2 icons and #FFFFFF text. Callers then override
     * the selected tab.
     */
    private void setAllTabImgStatus(int status) {
        switch (status) {
            case 1:
            case 2:
                break;
            default:
                return;
        }
        Drawable drawableRing = getResources().getDrawable(R.drawable.tab_level_ring);
        drawableRing.setBounds(0, 0, drawableRing.getMinimumWidth(), drawableRing.getMinimumHeight());
        drawableRing.setLevel(status);
        ivTabRing.setCompoundDrawables(null, drawableRing, null, null);

        Drawable drawableVideo = getResources().getDrawable(R.drawable.tab_level_small_video);
        drawableVideo.setBounds(0, 0, drawableVideo.getMinimumWidth(), drawableVideo.getMinimumHeight());
        drawableVideo.setLevel(status);
        ivTabInformation.setCompoundDrawables(null, drawableVideo, null, null);

        Drawable drawableMakeMoney = getResources().getDrawable(R.drawable.tab_level_make_money);
        drawableMakeMoney.setBounds(0, 0, drawableMakeMoney.getMinimumWidth(), drawableMakeMoney.getMinimumHeight());
        drawableMakeMoney.setLevel(status);
        ivTabMakeMoney.setCompoundDrawables(null, drawableMakeMoney, null, null);

        Drawable drawableIndex = getResources().getDrawable(R.drawable.tab_level_index);
        drawableIndex.setBounds(0, 0, drawableIndex.getMinimumWidth(), drawableIndex.getMinimumHeight());
        drawableIndex.setLevel(status);
        ivTabIndex.setCompoundDrawables(null, drawableIndex, null, null);

        int textColor = Color.WHITE;
        switch (status) {
            case 1:
                textColor = Color.parseColor("#000000");
                break;
            case 2:
                textColor = Color.parseColor("#FFFFFF");
                break;
            default:
                break;
        }

        ivTabIndex.setTextColor(textColor);
        ivTabRing.setTextColor(textColor);
        ivTabMakeMoney.setTextColor(textColor);
        ivTabInformation.setTextColor(textColor);

    }

    /**
     * 切换fragment
     */
    private void switchFragment(Fragment fragment) {

        // The position is found by comparing simple class names, not instances, because the map's
        // fragments are separate objects from the pager's. Example: a RingFragment matches
        // fragmentList.get(2), so index is 2. If no class matches, index stays 0 and the home page
        // is shown.
        int index = 0;
        for (int i = 0; i < fragmentList.size(); i++) {
            String currentFragment = fragment.getClass().getName();
            String currentFragmentName = currentFragment.substring(currentFragment.lastIndexOf(".") + 1);
            String listFragment = fragmentList.get(i).getClass().getName();
            String listFragmentName = listFragment.substring(listFragment.lastIndexOf(".") + 1);
            if (currentFragmentName.equals(listFragmentName)) {
                index = i;
            }

        }

        try {
            // Passing false jumps to the page without the scroll animation.
            viewPager.setCurrentItem(index, false);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        // Releases the TuiA ad created in initTuiA; it is null if initView failed before reaching
        // it.
        if (mTMItAd != null) {
            mTMItAd.destroy();
        }

        if (mFragmentMap != null && !mFragmentMap.isEmpty()) {
            mFragmentMap.clear();
        }

        // Applies on API 25 and above, and only on MIUI, EMUI or Vivo ROMs, where the use_show
        // flag is reset to false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && (RomUtils.isMiui() || RomUtils
                .isEmui() || RomUtils.isVivo())) {
            PreferencesUtils.putBoolean("use_show", false);
        }
        // Unregistered before super, so no EventBus callback reaches the activity during or after
        // its destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressLint("CheckResult")
    private void updateUdid() {
        ApiRetrofit.getInstance().updateUdid(ConstantsAttr.token, version, ConstantsAttr.phoneType, channel
                , ConstantsAttr.ProductId, PROJECT_ID, udid, checkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> {
                    if (bean != null) {
                        bean.getCode();
                    }
                }, e -> {
                    if (e != null) {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                        }
                    }
                });
    }

    /**
     * 红包倒计时开始
     */
    @SuppressLint("CheckResult")
    public void startRedEnvelopeCountDown() {

        CommonApiRetrofit.getInstance().startRedEnvelopeCountDown(ConstantsAttr.userId,
                version, channel, ConstantsAttr.phoneType, udid, ConstantsAttr.ProductId,
                PROJECT_ID, "1", ConstantsAttr.red_time_id, ConstantsAttr.red_time_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(resultBean -> {
                    if (resultBean != null) {
                        RedEnvelopeCountDownStartBean data = resultBean.getData();
                        if (data != null) {
                            Log.i("aboutRed", "start接口获取的" + data.getSessionKey());
                            PreferencesUtils.putString("last_sessionKey", data.getSessionKey());
                            if (!data.isReachedLimit()) {
                                ShowRedEnvelopeHandlerDefaultImpl.getInstance().showRedEnvelope(this, R.layout.view_redenvelope);
                            } else {
                                ShowRedEnvelopeHandlerDefaultImpl.getInstance().hideRedEnvelope();
                            }
                        }
                    }
                }, e -> {
                    if (e != null) {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                        }
                    }
                });
    }

    /**
     * 获取奖励
     */
    @SuppressLint("CheckResult")
    private void openRedEnvelope(String configId, String configType) {
        // The key saved by startRedEnvelopeCountDown or by the previous countdown claim.
        String key = PreferencesUtils.getString("last_sessionKey");
        Log.i("aboutRed", "传过去的" + key);
        // A countdown claim without a session key sends no request at all. It only hides the
        // envelope and returns, so the timer is not restarted from here.
        if (ConstantsAttr.red_time_type.equals(configType) && key == null) {

            Log.i("fx", "金币系统紊乱");
            //隐藏红包
            ShowRedEnvelopeHandlerDefaultImpl.getInstance().hideRedEnvelope();
            return;
        }
        // Sends red_num_total as a string along with the session key. The key may be null for
        // reward types other than the countdown.
        CommonApiRetrofit.getInstance().openRedEnvelopeCountDown(ConstantsAttr.userId,
                version, channel, ConstantsAttr.phoneType, udid, ConstantsAttr.ProductId,
                PROJECT_ID, "1", configId, configType, key, ConstantsAttr.red_num_total + "", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(resultBean -> {
                    if (resultBean != null) {
                        // Code "0" means success. Gold totals are copied into ConstantsAttr before
                        // GoldCountChangeEvent is posted, so subscribers read the new values.
                        if (resultBean.getCode().equals("0")) {
                            Log.i("aboutRed", "openRedEnvelope接口返回" + resultBean.getMsg());
                            RedEnvelopeCountDownStartBean data = resultBean.getData();
                            //弹窗金币数据
                            ConstantsAttr.red_todayTotalGold = resultBean.getData().getTodayTotalGold();
                            ConstantsAttr.red_totalGold = resultBean.getData().getTotalGold();
                            ConstantsAttr.red_totalRMB = resultBean.getData().getMoneyText();

                            EventBus.getDefault().post(new GoldCountChangeEvent());

                            // The toast shown by any branch below uses this amount.
                            price = resultBean.getData().getGoldNum();

                            // The countdown branch stores the new session key before
                            // startNextCountDown, so the next claim sends the current key. On
                            // reaching the limit the envelope is hidden but the timer is still
                            // restarted.
                            if (configType.equals(ConstantsAttr.red_time_type)) {
                                Log.i("aboutRed", "打开计时红包" + resultBean.getMsg());
                                MobclickAgent.onEvent(MainActivity.this, "countDownRed");
                                if (data.isReachedLimit()) {
                                    //隐藏红包
                                    ShowRedEnvelopeHandlerDefaultImpl.getInstance().hideRedEnvelope();
                                }
                                //存储sessionKey
                                PreferencesUtils.putString("last_sessionKey", data.getSessionKey());
                                startNextCountDown();
                            } else if (configType.equals(ConstantsAttr.red_num_type)) {
                                Log.i("aboutRed", "打开计数红包" + resultBean.getMsg());
                                showGoldChangeToast();

                            } else if (configType.equals(ConstantsAttr.red_new_information_type) || configType.equals(ConstantsAttr.red_new_makeMoney_type)) {
                                // bizType "0" is the make-money new-user reward. Clearing
                                // first_make_money here stops initFragmentById from requesting
                                // that dialog again.
                                if (bizType != null && !bizType.isEmpty() && bizType.equals("0")) {
                                    Log.i("aboutRed", "打开赚钱新人红包" + resultBean.getMsg());
                                    PreferencesUtils.putString("first_make_money", "0");
                                    showGoldChangeToast();
                                } else if (bizType != null && !bizType.isEmpty() && bizType.equals("1")) {
                                    Log.i("aboutRed", "打开资讯新人红包" + resultBean.getMsg());
                                    showGoldChangeToast();
                                } else {
                                    Log.i("aboutRed", "打开资讯200红包" + resultBean.getMsg());
                                    showGoldChangeToast();
                                }
                            } else if (configType.equals(ConstantsAttr.red_bao_type)) {
                                Log.i("aboutRed", "打开宝箱红包" + resultBean.getMsg());
                                ConstantsAttr.red_bao_gold = resultBean.getData().getGoldNum();
                                showGoldChangeToast();
                                ShowDialogEvent showDialogEvent = new ShowDialogEvent();
                                showDialogEvent.setTag("宝箱红包");
                                EventBus.getDefault().post(showDialogEvent);
                            } else if (configType.equals(String.valueOf(ConstantsAttr.firstSet_configType))) {
                                showGoldChangeToast();
                            } else {
                                Log.i("aboutRed", "打开xx红包" + resultBean.getMsg());
                                showGoldChangeToast();
                            }
                        } else {
                            // On failure, this exact server message for an already-claimed
                            // make-money reward also clears the flag, so the user is not prompted
                            // again.
                            if ((configType.equals(ConstantsAttr.red_new_information_type) || configType.equals(ConstantsAttr.red_new_makeMoney_type))
                                    && bizType != null && !bizType.isEmpty() && bizType.equals("0")) {
                                if ("新人奖励进入赚钱已领取！".equals(resultBean.getMsg())) {
                                    PreferencesUtils.putString("first_make_money", "0");
                                }
                            }
                            // When the server reports a missing session key, price is set to 0 so
                            // startNextCountDown restarts the timer without showing a gold toast.
                            if (configType.equals(ConstantsAttr.red_time_type)) {
                                if ("用户令牌sessionKey不能为空！".equals(resultBean.getMsg())) {
                                    price = 0;
                                    startNextCountDown();
                                }
                            }

                            Log.i("aboutRed", resultBean.getMsg() + "");
                        }
                    } else {
                        Log.i("aboutRed", "resultBean 为 null");
                    }
                }, e -> {
                    if (e != null) {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            // Only an error whose message is exactly "timeout" is shown to the
                            // user; every other error is silent.
                            if ((e.getMessage() + "").equals("timeout")) {
                                Toast.makeText(MainActivity.this.getApplication(), "请求超时，请退出后重试。", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    //友盟第三方获取结果的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to UMShareAPI so share or login flows started from this activity
        // receive their outcome.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 推啊相关
     */
    public void initTuiA() {
        // The listener is always attached, but an ad is loaded only when the index_tuia config is
        // on.
        mTMItAd = new LionTbScreen(MainActivity.this);
        mTMItAd.setAdListener(new DefaultTuiaAdListener());
        //广告
        if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("index_tuia", false)) {
            mTMItAd.loadAd(267240);
        }
    }

    /**
     * These numbers are not pager positions. Ring returns 1 but is page 2, and information returns
     * 2 but is page 1. It returns -1 before setTabSelected has run.
     */
    public int getCurrentPage() {
        if (ivTabIndex.isSelected()) {
            return 0;
        } else if (ivTabRing.isSelected()) {
            return 1;
        } else if (ivTabInformation.isSelected()) {
            return 2;
        } else if (ivTabMakeMoney.isSelected()) {
            return 3;
        } else {
            return -1;
        }
    }

    /**
     * Runs on the main thread. bizType changes only on a non-empty value, so an event without one
     * keeps the earlier value for openRedEnvelope. The string codes pick a branch: one adds the
     * event's count locally with no network call, and three claim a fixed ConstantsAttr reward.
     * Any other type is claimed with the event's own id and type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedEnvelopeCountChanged(RedEnvelopeEvent event) {
        if (event.getBizType() != null && !event.getBizType().isEmpty()) {
            this.bizType = event.getBizType();
        }
        if (event.getConfigType().equals(ConstantsAttr.red_time_type)) {
            if (countDownTimeDialog != null) {
                try {
                    // Showing a DialogFragment that is already added would throw. The isAdded
                    // check and the try block keep repeated countdown clicks from crashing.
                    if (!countDownTimeDialog.isAdded()) {
                        countDownTimeDialog.show(getFragmentManager(), "点击倒计时红包");
                    }
                } catch (Exception e) {

                }

            }
        } else if (event.getConfigType().equals("10086")) {
            price = event.getCount();
            showGoldChangeToast();
            EventBus.getDefault().post(new GoldCountChangeEvent());
        } else if (event.getConfigType().equals("10087")) {
            openRedEnvelope(ConstantsAttr.red_time_id, ConstantsAttr.red_time_type);
        } else if (event.getConfigType().equals("10088")) {
            openRedEnvelope(ConstantsAttr.smallVideo_id, String.valueOf(ConstantsAttr.smallVideo_configType));
        } else if (event.getConfigType().equals("10089")) {
            openRedEnvelope(ConstantsAttr.firstSet_id, String.valueOf(ConstantsAttr.firstSet_configType));
        } else {
            openRedEnvelope(event.getConfigId(), event.getConfigType());
        }
    }

    /**
     * 开启，下一轮计时
     */
    private void startNextCountDown() {
        //下一轮定时器开启
        ShowRedEnvelopeHandlerDefaultImpl.getInstance().setCountDownTimer(ConstantsAttr.red_time * 1000, 10);
        // red_time is in seconds and converted to milliseconds; for example, 60 becomes 60000.
        ShowRedEnvelopeHandlerDefaultImpl.getInstance().getCountDownTimer().start();
        showGoldChangeToast();
    }

    /**
     * Shows a custom "+price" toast anchored bottom-right. The x offset is one eighth of the
     * screen width minus 30dp, and the y offset is 40dp. Example: a 1080px-wide screen at density
     * 3 gives 135 − 90 = 45px. Any failure is only logged.
     */
    private void showGoldChangeToast() {
        try {
            if (price > 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_toast_custom, null, false);
                TextView tv_title = view.findViewById(R.id.tv_title);
                tv_title.setText("+" + price);
                ToastManager.getInstance(this).makeToastSelfViewAnim(view, R.style.MyToast, Gravity.BOTTOM | Gravity.RIGHT,
                        PxUtil.getAndroiodScreenPropertyWidth(this) / 8 - PxUtil.dpToPx(this, 30),
                        PxUtil.dpToPx(this, 40));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void mainTabClick(int fragmentIndex) {
        if (fragmentIndex == 4 || fragmentIndex == 0) {
            tab_layout.setVisibility(View.GONE);
        } else {
            tab_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Information sub page shown: the other tabs use style 1 with black text, and the information
     * tab is set to level 3 with the accent color.
     */
    public void onInformationFragmentShow() {
        setAllTabImgStatus(1);
        Drawable drawable = getResources().getDrawable(R.drawable.tab_level_small_video);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawable.setLevel(3);
        ivTabInformation.setCompoundDrawables(null, drawable, null, null);
        ivTabInformation.setTextColor(Color.parseColor("#fe5213"));
    }

    /**
     * Same as onInformationFragmentShow except the other tabs use style 2 with white text.
     */
    public void onSmallVideoFragmentShow() {
        setAllTabImgStatus(2);
        Drawable drawable = getResources().getDrawable(R.drawable.tab_level_small_video);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawable.setLevel(3);
        ivTabInformation.setCompoundDrawables(null, drawable, null, null);
        ivTabInformation.setTextColor(Color.parseColor("#fe5213"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // From API 11 on, it returns before calling super, so the framework stores no saved state
        // for this activity's views and fragments; super runs only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            return;
        }
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onBackPressed() {
        ((App) getApplication()).isRedShow = false;
        // FirstOpen defaults to true, so back is ignored until other code stores false for it.
        if (PreferencesUtils.getBoolean("FirstOpen", true)) {
            return;
        }
        if (isExit) {
            finish();
        } else {
            //返回时的广告
            if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("TTAd_back", false)) {
                ConfigListModel config = ConfigFactory.AdConfigs.getInstance().getAdConfigModel("TTAd_back");
                if (config.getAdType() == 0) {
                    fetchTTSplashAD();
                } else if (config.getAdType() == 1) {
                    fetchSplashAD(this, frameLayout_ad, tv_skip, ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("App_Id", ""), ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("Ad_back", ""), this, 0);
                }
                ShowRedEnvelopeHandlerDefaultImpl.getInstance().hideRedEnvelope();
            } else {
                finish();
            }
        }
    }

    /**
     * 加载开屏广告
     */
    private void fetchTTSplashAD() {
        try {
            //初始化TTAdNative
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
            TTAdManagerHolder.get().requestPermissionIfNecessary(this);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("TTAd_back", ""))
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setAdCount(1)
                    .build();
            //加载开屏广告
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int i, String s) {
                    finish();
                }

                @Override
                public void onTimeout() {
                    finish();
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    View splashView = ad.getSplashView();
                    frameLayout_ad.removeAllViews();
                    frameLayout_ad.addView(splashView);
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            finish();
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            isExit = true;
                            // Posts the pause message so a playing video stops behind the ad.
                            EventBus.getDefault().post(new MessageEvent("video_pause"));
                        }

                        @Override
                        public void onAdSkip() {
                            finish();
                        }

                        @Override
                        public void onAdTimeOver() {
                            finish();
                        }
                    });
                }
            });
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 拉取开屏广告
     *
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param skipContainer 自定义的跳过按钮
     * @param appId         应用ID
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String appId, String posId, SplashADListener adListener, int
                                       fetchDelay) {
        // fetchDelay is passed through unchanged; onBackPressed calls this with 0.
        splashAD = new SplashAD(activity, skipContainer, appId, posId, adListener, fetchDelay);

        splashAD.fetchAndShowIn(adContainer);
        // The skip button is shown as soon as the fetch starts, before the first onADTick sets its
        // text.
        tv_skip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onADDismissed() {
        finish();
    }

    @Override
    public void onNoAD(AdError adError) {
        // With no ad to show, the back press still ends in finish.
        Log.i("AdError", "" + adError.getErrorMsg() + "," + adError.getErrorCode());
        finish();
    }

    @Override
    public void onADPresent() {
        // The ad is on screen: pause video and let the next back press finish.
        EventBus.getDefault().post(new MessageEvent("video_pause"));
        isExit = true;
    }

    @Override
    public void onADClicked() {
        finish();
    }

    @Override
    public void onADTick(long l) {
        // l is the remaining time in milliseconds, rounded to whole seconds; for example, 4600
        // shows 5. The click listener is set again on each tick with the same effect.
        tv_skip.setVisibility(View.VISIBLE);
        tv_skip.setText(String.format("跳过 %d", Math.round(l / 1000f)));
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onADExposure() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRedGold(MessageEvent messageEvent) {
        if (messageEvent == null || TextUtils.isEmpty(messageEvent.getMessage())) return;
        switch (messageEvent.getMessage()) {
            case "显示红包":
                showRed();
                startRedEnvelopeCountDown();
                break;
            case "previewIsShow":
                if (ConstantsAttr.previewIsShow) {
                    tab_layout.setVisibility(View.GONE);
                    ShowRedEnvelopeHandlerDefaultImpl.getInstance().hideRedEnvelope();
                } else {
                    tab_layout.setVisibility(View.VISIBLE);
                    ShowRedEnvelopeHandlerDefaultImpl.getInstance().showRedEnvelope(this, R.layout.view_redenvelope);
                }
                break;
        }

    }

    /**
     * tv_get is shown only while show_hongbao is still unset or true and a new-comer small-video
     * reward was received. Opening the information tab sets show_hongbao to false, so the badge
     * stops showing after that.
     */
    public void showRed() {
        if (PreferencesUtils.getBoolean("show_hongbao", true)) {
            if (ConstantsAttr.receivedNewComerSmallVideo) {
                tv_get.setVisibility(View.VISIBLE);
            }
        }
    }
}
