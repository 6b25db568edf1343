/*
 * Runs the app's launch screen: it asks for a batch of runtime permissions, checks the server for
 * a newer version, then loads ad and reward configuration and shows a splash ad before opening
 * MainActivity. Control passes through a chain of callbacks: requestPermissions, then appUpdate,
 * then optionally the update dialog, then getAdConfigs, then one of two ad SDKs. Failures along
 * that chain either fall through to the next step or go straight to jumpIndex. The canJump and
 * jump flags are set by ad callbacks and checked in onPause and onResume, so the switch to the
 * main page waits until the ad is done and this activity is in front.
 */
package com.torteren.show.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.common.theone.common.factory.ConfigFactory;
import com.common.theone.common.factory.FactoryCallBack;
import com.common.theone.common.model.RecommendListModel;
import com.ddmh.pushsdk.base.DDMHPushSDK;
import com.githang.statusbar.StatusBarCompat;
import com.torteren.show.App;
import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.entity.VersionUpdateBean;
import com.torteren.show.https.CommonApiRetrofit;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.PreferencesUtils;
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.TTAdManagerHolder;
import com.torteren.show.utils.Utils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 应用启动页
 */
public class SplashActivity extends BaseActivity implements SplashADListener {

  @BindView(R.id.splash_container)
  FrameLayout splashContainer;
  @BindView(R.id.skip_view)
  TextView skipView;
  @BindView(R.id.iv_splash)
  ImageView ivSplash;
  /**
   * Set true by onResume and cleared by onPause. next() jumps only when it is already true, so an
   * ad that finishes while the activity is in the background defers the jump to the next onResume.
   */
  public boolean canJump = false;
  private SplashAD splashAD;
  private String appId;
  private String version;
  private int mCurrrentVersion;
  private String channel;
  /**
   * Countdown label for the skip view; onADTick fills it with whole seconds.
   */
  private final String SKIP_TEXT = "点击跳过 %d";
  private String id_key;
  private String udid;
  /**
   * Set when the TTSplashAd is clicked; onResume reads it to move on once the user comes back from
   * the ad.
   */
  private boolean jump = false;
  private TTAdNative mTTAdNative;

  @Override
  protected int getLayout() {
    return R.layout.activity_splash;
  }

  @Override
  protected void initView() {
    super.initView();
    StatusBarCompat.setTranslucent(getWindow(), true);
    version = Utils.getVersionCode(this);
    appId = Utils.getPackageName(this);
    // The integer version code compared with the server's current version in appUpdate; the
    // version string above is what the update request sends.
    mCurrrentVersion = Utils.getCurrentVersionCode(this);
    channel = Utils.getMetaValue(this, "UMENG_CHANNEL");
    id_key = PreferencesUtils.getString("ID_KEY");
    udid = SystemUtil.getIMEI(this);
    // 权限申请
    requestPermissions();
    // Resets the shared back-press counter in ConstantsAttr each time the splash screen starts.
    ConstantsAttr.backCount = 0;
  }

  /**
   * 权限申请 [ 获取手机状态-用于获取IMEI标识设备 / 联系人 / 位置 /sd卡读写 ] 申请完毕后再检查版本更新并获取广告配置
   */
  @SuppressLint("CheckResult")
  public void requestPermissions() {
    RxPermissions rxPermissions = new RxPermissions(this);
    // All permissions go in one request, and RxPermissions emits a single Boolean that is true
    // only if every one was granted. Both that result and an error lead on to the update check and
    // the H5 fetch, so a refusal never blocks startup.
    rxPermissions.request(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_NUMBERS)
        .subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean aBoolean) throws Exception {
            try {
              // The IMEI is read again here because READ_PHONE_STATE may only now have been
              // granted; push SDK init failures are swallowed so they can't stop the flow.
              udid = SystemUtil.getIMEI(SplashActivity.this);
              DDMHPushSDK.initSDK(App.getInstance());
            } catch (Exception e) {
            }
            appUpdate();
            getH5();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            appUpdate();
            getH5();
          }
        });
    // ANSWER_PHONE_CALLS exists only from API 26, so it is requested separately and its result is
    // ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      rxPermissions.request(Manifest.permission.ANSWER_PHONE_CALLS).subscribe(new Consumer<Boolean>() {
        @Override
        public void accept(Boolean aBoolean) throws Exception {
        }
      });
    }
  }

  @SuppressLint("CheckResult")
  private void appUpdate() {
    // bindUntilEvent(DESTROY) drops the response if the activity is destroyed first, so no dialog
    // or ad load starts on a dead activity.
    CommonApiRetrofit.getInstance().appUpdate(ConstantsAttr.token, version, ConstantsAttr.phoneType, appId, channel)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Consumer<ResultBean<VersionUpdateBean>>() {
          @Override
          public void accept(ResultBean<VersionUpdateBean> versionUpdateBean) throws Exception {
            // Code "1" skips the version comparison and goes straight to ads. Otherwise the dialog
            // appears only when the server version is higher: installed 12 with server "13" shows
            // it, while "12" or "11" goes on to ads. A non-numeric version makes parseInt throw,
            // and RxJava passes that to the error consumer below, which also goes on to ads.
            if ("1".equals(versionUpdateBean.getCode())) {
              getAdConfigs();
            } else {
              if (versionUpdateBean != null && versionUpdateBean.getData() != null) {
                VersionUpdateBean bean = versionUpdateBean.getData();
                int currentVersion = Integer.parseInt(bean.getCurrentVersion());
                if (mCurrrentVersion < currentVersion) {
                  update(bean);
                } else {
                  getAdConfigs();
                }
              } else {
                getAdConfigs();
              }
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
              Log.e("appUpdateError", throwable.getMessage());
            }
            // Network or parse errors never stop startup; they only skip the update prompt.
            getAdConfigs();
          }
        });
  }

  /**
   * Shows the update prompt, and both buttons move the flow on: cancel continues to ad loading,
   * while update hands off to UpdateActivity and closes the splash.
   */
  private void update(final VersionUpdateBean bean) {
    View dialogView = View.inflate(this, R.layout.dialog_updated_hint, null);
    TextView dialog_title = dialogView.findViewById(R.id.tv_dialog_title);
    TextView dialog_updated_version_name = dialogView.findViewById(R.id.tv_dialog_version_name);
    TextView dialog_content = dialogView.findViewById(R.id.tv_dialog_version_contents);
    Button dialog_cancel = dialogView.findViewById(R.id.btn_dialog_cancel);
    Button dialog_ok = dialogView.findViewById(R.id.btn_dialog_update);
    final Dialog dialog = new Dialog(this, R.style.Dialog);
    dialog.setContentView(dialogView);
    dialog.show();
    //设置文本内容
    if (bean != null && !TextUtils.isEmpty(bean.getMessage())) {
      dialog_content.setText(bean.getMessage());
    }
    // For a forced update the cancel button is hidden and the dialog can't be dismissed by back or
    // an outside touch, so the update button is the only way on.
    if (bean.isForcedUpdate()) {
      dialog_cancel.setVisibility(View.GONE);
      dialog.setCancelable(false);
    } else {
      dialog_cancel.setVisibility(View.VISIBLE);
    }
    //给取消按钮设置监听
    dialog_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getAdConfigs();
        dialog.dismiss();
      }
    });
    //给确定按钮设置监听
    dialog_ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(SplashActivity.this, UpdateActivity.class);
        intent.putExtra("url", bean.getUpdateUrl());
        startActivity(intent);
        dialog.dismiss();
        // Finishing here means no ad is loaded and MainActivity is not started from the splash;
        // UpdateActivity takes over with the download url.
        finish();
      }
    });
  }

  /**
   * 调用获取广告配置接口
   */
  private void getAdConfigs() {
    //获取广告配置
    ConfigFactory.getInstance().requestData(new FactoryCallBack() {
      @Override
      public void onSuccess() {
        //处理金币规则
        handleGoldRule();
        //检查是否展示splash
        if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("Loaging", false)) {
          // adType 0 selects SplashAD with a 5000 ms fetch timeout and this activity as its
          // listener; any other adType uses the TTAdNative splash.
          if (ConfigFactory.AdConfigs.getInstance().getAdConfigModel("Loaging").getAdType() == 0) {
            fetchSplashAD(SplashActivity.this, splashContainer, skipView,
                ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("App_Id", ""),
                ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("SplashPosID", ""), SplashActivity.this, 5000);
          } else {
            fetchTTSplashAD();
          }
        } else {
          //直接首页
          jumpIndex("4");
        }
      }

      @Override
      public void onError() {
        //直接首页
        jumpIndex("4");
      }
    });
  }

  /**
   * 处理金币规则
   */
  private void handleGoldRule() {
    // Copies each reward rule from ConfigFactory.GoldRule into static ConstantsAttr fields for
    // other screens to read. A group is copied only when its bean is present, so an absent rule
    // leaves those fields holding whatever they held before.
    ConstantsAttr.isNewForInformation = !ConfigFactory.GoldRule.getInstance().isReceivedNewComerNews();
    ConstantsAttr.isNewForMakeMoney = !ConfigFactory.GoldRule.getInstance().isReceivedNewComerMakeMoney();
    if (ConfigFactory.GoldRule.getInstance().isBrowseNewsBeanNotEmpty()) {
      //存在浏览N条新闻
      ConstantsAttr.red_num_gold = ConfigFactory.GoldRule.getInstance().getBrowseNewsBean().getGold();
      ConstantsAttr.red_num = ConfigFactory.GoldRule.getInstance().getBrowseNewsBean().getNumber();
      ConstantsAttr.red_num_bigen = ConfigFactory.GoldRule.getInstance().getBrowseNewsBean().getBeginNumber();
      ConstantsAttr.red_num_type = ConfigFactory.GoldRule.getInstance().getBrowseNewsBean().getConfigType() + "";
      ConstantsAttr.red_num_id = ConfigFactory.GoldRule.getInstance().getBrowseNewsBean().getId();
    }
    if (ConfigFactory.GoldRule.getInstance().isTimeRedpacketNotEmpty()) {
      ConstantsAttr.red_time_bigen = ConfigFactory.GoldRule.getInstance().getTimeRedpacket().getBeginTime();
      ConstantsAttr.red_time = ConfigFactory.GoldRule.getInstance().getTimeRedpacket().getTime();
      ConstantsAttr.red_time_gold = ConfigFactory.GoldRule.getInstance().getTimeRedpacket().getGold();
      ConstantsAttr.red_time_type = ConfigFactory.GoldRule.getInstance().getTimeRedpacket().getConfigType() + "";
      ConstantsAttr.red_time_id = ConfigFactory.GoldRule.getInstance().getTimeRedpacket().getId();
    }
    if (ConfigFactory.GoldRule.getInstance().isSettingCallShowNotEmpty()) {
      //firstSet_isshow：首次设置来电秀金币
      ConstantsAttr.firstSet_isshow = true;
      //设置来电秀相关金币数据
      ConstantsAttr.firstSet_id = ConfigFactory.GoldRule.getInstance().getSettingCallShow().getId();
      ConstantsAttr.firstSet_bizType = ConfigFactory.GoldRule.getInstance().getSettingCallShow().getBizType();
      ConstantsAttr.firstSet_gold = ConfigFactory.GoldRule.getInstance().getSettingCallShow().getGold();
      ConstantsAttr.firstSet_configType = ConfigFactory.GoldRule.getInstance().getSettingCallShow().getConfigType();
      ConstantsAttr.firstSet_times = ConfigFactory.GoldRule.getInstance().getSettingCallShow().getTimes();
    }
    if (ConfigFactory.GoldRule.getInstance().isNewComerMakeMoneyNotEmpty()) {
      ConstantsAttr.red_new_makeMoney_id = ConfigFactory.GoldRule.getInstance().getNewComerMakeMoney().getId();
      ConstantsAttr.red_new_makeMoney_type = ConfigFactory.GoldRule.getInstance().getNewComerMakeMoney().getConfigType() + "";
      ConstantsAttr.red_new_gold_makeMoney = ConfigFactory.GoldRule.getInstance().getNewComerMakeMoney().getGold();
      ConstantsAttr.red_new_makeMoney_bizType = ConfigFactory.GoldRule.getInstance().getNewComerMakeMoney().getBizType() + "";
    }
    if (ConfigFactory.GoldRule.getInstance().isNewComerNewsNotEmpty()) {
      ConstantsAttr.red_new_information_id = ConfigFactory.GoldRule.getInstance().getNewComerNews().getId();
      ConstantsAttr.red_new_information_type = ConfigFactory.GoldRule.getInstance().getNewComerNews().getConfigType() + "";
      ConstantsAttr.red_new_gold_iformation = ConfigFactory.GoldRule.getInstance().getNewComerNews().getGold();
      ConstantsAttr.red_new_information_bizType = ConfigFactory.GoldRule.getInstance().getNewComerNews().getBizType() + "";
    }
    if (ConfigFactory.GoldRule.getInstance().isNewComerSmallVideoNotEmpty()) {
      ConstantsAttr.receivedNewComerSmallVideo = true;
      // 小视频金币相关数据
      ConstantsAttr.smallVideo_id = ConfigFactory.GoldRule.getInstance().getNewComerSmallVideo().getId();
      ConstantsAttr.smallVideo_bizType = ConfigFactory.GoldRule.getInstance().getNewComerSmallVideo().getBizType();
      ConstantsAttr.smallVideo_gold = ConfigFactory.GoldRule.getInstance().getNewComerSmallVideo().getGold();
      ConstantsAttr.smallVideo_configType = ConfigFactory.GoldRule.getInstance().getNewComerSmallVideo().getConfigType();
    }
  }

  /**
   * 跳转首页
   */
  private void jumpIndex(String tag) {
    // Finishing the splash keeps it off the back stack, so pressing back in MainActivity doesn't
    // return here.
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
    // fetchAndShowIn loads the ad into adContainer. SplashAD then reports progress through the
    // SplashADListener callbacks below and runs its countdown in skipContainer.
    splashAD = new SplashAD(activity, skipContainer, appId, posId, adListener, fetchDelay);
    splashAD.fetchAndShowIn(adContainer);
    //统计-请求一次开屏广告
    MobclickAgent.onEvent(this, "requestStartAds");
  }

  /*
   * 加载穿山甲的广告
   */
  private void fetchTTSplashAD() {
    try {
      // If anything in this block throws a RuntimeException, the catch reinitialises
      // TTAdManagerHolder before leaving for the main page.
      mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
      TTAdManagerHolder.get().requestPermissionIfNecessary(this);
      // Requests one splash ad sized 1080x1920 for the TTSplashPosID slot. The listener either
      // shows it or goes to MainActivity on error or timeout.
      AdSlot adSlot = new AdSlot.Builder()
          .setCodeId(ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("TTSplashPosID", ""))
          .setSupportDeepLink(true)
          .setImageAcceptedSize(1080, 1920)
          .setAdCount(1)
          .build();
      //加载广告
      mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

        @Override
        public void onError(int i, String s) {
          jumpIndex("5");
        }

        @Override
        public void onTimeout() {
          jumpIndex("5");
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
          View view;
          view = ttSplashAd.getSplashView();

          // Clears the container before adding the ad view so the ad is its only content.
          splashContainer.removeAllViews();
          //把图片视频或者插屏广告view添加到容器中
          splashContainer.addView(view);
          ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
              Log.d("ttSplashAd", "onAdClicked");
              jump = true;
            }

            @Override
            public void onAdShow(View view, int type) {
              Log.d("ttSplashAd", "onAdShow");
              // Hides this activity's own skip label and placeholder image once the ad is on
              // screen.
              skipView.setVisibility(View.GONE);
              ivSplash.setVisibility(View.GONE);
            }

            @Override
            public void onAdSkip() {
              Log.d("ttSplashAd", "onAdSkip");
              // Skip and time-over go through next(), so the jump waits if the activity is paused.
              next();
            }

            @Override
            public void onAdTimeOver() {
              Log.d("ttSplashAd", "onAdTimeOver");
              next();
            }
          });
        }
      });
    } catch (RuntimeException e) {
      //广告SDK 运行时异常
      TTAdManagerHolder.init(this);
      //直接跳转主页面，避免页面空白
      jumpIndex("4");
    } catch (Exception e) {
      e.printStackTrace();
      //直接跳转主页面，避免页面空白
      jumpIndex("4");
    }
  }

  /**
   * 开屏广告相关接口
   */
  @Override
  public void onADPresent() {
    //统计-展示开屏广告
    MobclickAgent.onEvent(this, "showStartAds");
    // The skip countdown becomes visible only once the ad is showing, and the placeholder image is
    // hidden at that point.
    skipView.setVisibility(View.VISIBLE);
    ivSplash.setVisibility(View.GONE);
  }

  @Override
  public void onADClicked() {
    //统计-点击开屏广告
    MobclickAgent.onEvent(this, "clickStartAds");
  }

  @Override
  public void onADTick(long l) {
    Log.i("AD_DEMO", "SplashADTick " + l + "ms");
    // l is the remaining time in ms, rounded to whole seconds: 4600 ms gives 4.6, which rounds to
    // 5 and shows as "点击跳过 5".
    skipView.setText(String.format(SKIP_TEXT, Math.round(l / 1000f)));
  }

  @Override
  public void onADExposure() {
    Log.i("AD_DEMO", "SplashADExposure");
  }

  @Override
  public void onADDismissed() {
    MobclickAgent.onEvent(this, "splash_ad_dismiss");
    // Dismissal goes through next(), so the page switch respects canJump.
    next();
  }

  @Override
  public void onNoAD(AdError adError) {
    // Logs the SDK error code and message and records the failure event, then goes to the main
    // page without waiting on canJump.
    Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(),
        adError.getErrorMsg()));
    MobclickAgent.onEvent(this, "splash_ad_error");
    /** 如果加载广告失败，则直接跳转 */
    jumpIndex("5");
  }

  private void next() {
    // When canJump is already true the activity is in front, so it moves on now; otherwise it sets
    // the flag so that the next onResume completes the jump. For example, clicking the ad opens
    // another screen and onPause clears canJump; dismissal then sets it true, and returning calls
    // next() again from onResume.
    if (canJump) {
      this.jumpIndex("6");
    } else {
      canJump = true;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Cleared on pause so an ad that finishes while another screen is in front defers the jump
    // instead of starting MainActivity from the background.
    this.canJump = false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // On the first resume canJump is still false, so nothing happens here; a later resume after a
    // deferred dismissal finishes the jump.
    if (this.canJump) {
      this.next();
    }
    this.canJump = true;
    // A clicked Pangle ad goes on to the main page, unless next() has just gone there.
    if (this.jump && !isFinishing()) {
      this.jumpIndex("1");
    }
  }

  /**
   * 屏蔽返回键和Home键
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consuming the back key keeps the user on the splash until the flow routes them on.
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * 获取H5地址
   */
  public void getH5() {
    // The map is cleared before the async request, so after an error it stays empty rather than
    // holding stale entries.
    ConstantsAttr.H5map.clear();
    ConfigFactory.getInstance().recommend(new FactoryCallBack() {
      @Override
      public void onSuccess() {
        List<RecommendListModel> recommendList = ConfigFactory.Recommends.getInstance().getRecommendList();
        if (recommendList != null && recommendList.size() > 0) {
          for (int i = 0; i < recommendList.size(); i++) {
            // Entries are keyed by weight as a string, so when two entries share a weight only the
            // later one is kept.
            ConstantsAttr.H5map.put(String.valueOf(recommendList.get(i).getWeght()), recommendList.get(i));
          }
        }
      }

      @Override
      public void onError() {

      }
    });
  }

  @Override
  public boolean getBrightness() {
    return false;
  }
}
