/*
 * Shows one page of a swipeable recommendation feed. The page is either a video item played in a
 * reusable player view or, when the item's slide ad type is 5, a draw-feed ad. The item arrives as
 * JSON in the arguments and onCreate parses it into recommendListBean. initViews builds the
 * overlay, and onVisibleToUserChanged creates, reattaches, resumes or pauses the player and starts
 * the per-item splash or native ad, each gated by its own flag. The setting flow runs through a
 * permission screen and an optional ad-gated unlock dialog to getDownloadConfig and downLoadVideo.
 * That download reports back to the handler in one Message, and the handler applies the file as a
 * live wallpaper or as the stored show video plus ringtone. EventBus messages and the static
 * ConstantsAttr.previewIsShow flag keep the preview overlay and pause state in step across pages.
 */
package com.torteren.show.fragments;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.check.ox.sdk.LionListener;
import com.check.ox.sdk.LionTbScreen;
import com.check.ox.sdk.LionWallView;
import com.common.theone.common.factory.ConfigFactory;
import com.common.theone.common.model.ConfigListModel;
import com.dm.library.services.H5DownloadServices;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.torteren.show.BaseActivity;
import com.torteren.show.BaseFragment;
import com.torteren.show.R;
import com.torteren.show.activitys.LockedActivity;
import com.torteren.show.activitys.PreviewVideoActivity;
import com.torteren.show.activitys.RingActivity;
import com.torteren.show.activitys.SettingSucceeActivity;
import com.torteren.show.activitys.ToolActivity;
import com.torteren.show.activitys.TsTipActivity;
import com.torteren.show.activitys.UserActivity;
import com.torteren.show.activitys.WebviewActivity;
import com.torteren.show.adapters.RecommendAdapter2;
import com.torteren.show.db.DBManager;
import com.torteren.show.db.DBManagerVideo;
import com.torteren.show.dialogs.TipsDialog;
import com.torteren.show.dialogs.WatermarkDownloadDialog;
import com.torteren.show.entity.CollectBean;
import com.torteren.show.entity.DownloadBean;
import com.torteren.show.entity.LookImgBean;
import com.torteren.show.entity.PlayBean;
import com.torteren.show.entity.RecommendListBean;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.entity.ShareBean;
import com.torteren.show.entity.ShowEvent;
import com.torteren.show.event.MessageEvent;
import com.torteren.show.exceptions.TTSdkNotInitException;
import com.torteren.show.https.ApiRetrofit;
import com.torteren.show.interfaces.TipsItemOnClick;
import com.torteren.show.mvp.StatisticsModel;
import com.torteren.show.services.LiveWallpaperService;
import com.torteren.show.utils.ADUtils;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.ImageJump;
import com.torteren.show.utils.MuxerAudio;
import com.torteren.show.utils.PreferencesUtils;
import com.torteren.show.utils.RingUtil;
import com.torteren.show.utils.RomUtils;
import com.torteren.show.utils.SwitchUtil;
import com.torteren.show.utils.SystemTypeUtil;
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.TTAdManagerHolder;
import com.torteren.show.utils.ToastManager;
import com.torteren.show.utils.ToastUtil;
import com.torteren.show.utils.ToastUtils;
import com.torteren.show.utils.Utils;
import com.torteren.show.view.CircleImageView;
import com.torteren.show.view.ImageTouchView;
import com.torteren.show.view.PlayController;
import com.torteren.show.view.TouchFrameLayout;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseFragment implements View.OnClickListener, UMShareListener, SplashADListener, NativeAD.NativeAdListener, TipsItemOnClick {

    /**
     * Request code for the permission screen; a fragment request code must fit in the lower 16
     * bits, which 11243 does.
     */
    private static final int PERMISSIONACTIVITY = 11243;
    private static final String TAG = "VideoFragment";
    private static final String TAG_POS = "VideoFragment_POS";
    private static final String TAG_SMALL_VIDEO = "VideoFragment_isSmallVideo";
    /**
     * Format for the splash skip label; onADTick fills %d with rounded seconds left, so 2600 ms
     * shows 3 and 2400 ms shows 2.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";
    /**
     * Sent unchanged as the product key argument of every statistics call and of the share-config
     * request.
     */
    private static final String PRODUCT_KEY = "YOUR_PRODUCT_KEY";
    @BindView(R.id.cover_img)
    ImageView mCover;
    @BindView(R.id.img_answer_phone)
    ImageTouchView img_answer_phone;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.animation_view)
    LottieAnimationView animation_view;
    @BindView(R.id.tv_pre)
    TextView tvPreView;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    /**
     * Captured once in onCreate; download, wallpaper and ad callbacks use this field for inflating
     * toasts and starting activities instead of calling getActivity() again.
     */
    private Activity activity;
    /**
     * Raw JSON from the arguments, kept alongside the parsed recommendListBean.
     */
    private String mTag;
    /**
     * Created lazily by initPlayVideo on the first visible show. The same instance is then
     * reattached to containerVideo, lent to the preview screen through PlayBean, paused by ads and
     * released in onDestroy.
     */
    private IjkVideoView mIjkVideoView;
    private PlayerConfig config;
    /**
     * Controller attached to the player in initPlayVideo; resume and pause paths only touch it
     * when it exists.
     */
    private PlayController mController;
    @BindView(R.id.container)
    TouchFrameLayout containerVideo;
    @BindView(R.id.container_draw_ad)
    FrameLayout containerDrawAd;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_username)
    TextView tvUserName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_wallpaper)
    ImageView tv_wallpaper;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_ring)
    ImageView iv_ring;
    @BindView(R.id.tv_setting)
    ImageView tvSetting;
    @BindView(R.id.tv_playCount)
    TextView tv_playCount;
    @BindView(R.id.tv_lable)
    TextView tvLable;
    @BindView(R.id.TMAw1)
    LionWallView mTMAwView;
    /**
     * Interstitial created only by initCp for page 0; destroyed in onDestroy.
     */
    private LionTbScreen mTMItAd;
    @BindView(R.id.frameLayout_ad)
    FrameLayout frameLayout_ad;
    @BindView(R.id.lly_set)
    LinearLayout rightButtons;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.rl_small_video)
    RelativeLayout rlSmallVideo;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAD;
    @BindView(R.id.img_recommend_circle)
    CircleImageView circleImageView;
    @BindView(R.id.tvAdContent)
    TextView tvAdContent;
    @BindView(R.id.rly_root)
    RelativeLayout rly_root;
    @BindView(R.id.lly_label)
    LinearLayout lly_label;
    @BindView(R.id.cover_img_draw_ad)
    ImageView drawClick;
    @BindView(R.id.rly_preview)
    RelativeLayout rly_preview;
    //分享
    private PopupWindow sharePop;
    private ImageView iv_wechat;
    private ImageView iv_pyq;
    private ImageView iv_qq;
    private ImageView iv_sina;
    private ImageView iv_qzone;
    //加载
    private Dialog loadingDialog;
    private FrameLayout loadingContainer;
    /**
     * Hint inside the loading dialog; the download thread changes its text through runOnUiThread.
     */
    private TextView loading_tv_init_hint;
    /**
     * Buttons of the two-step live wallpaper dialog; they are assigned only after initLiveDialog
     * has run.
     */
    private Button btn_voice, btn_silent, btn_screen, btn_desktop;
    private LinearLayout lly_set01, lly_set02;
    /**
     * Live wallpaper dialog; setLiveWallpaper and the handler dismiss it once a wallpaper has been
     * applied.
     */
    private Dialog liveDialog;
    /**
     * Built in initViews but not shown in this class; isOkDownload dismisses it before each
     * download request.
     */
    private Dialog noPermission;
    private WatermarkDownloadDialog waterDialog;

    private RecommendListBean recommendListBean = null;
    private StatisticsModel statisticsModel;
    //设置状态 1 设置锁屏 2 设置桌面
    private int setFlag;
    /**
     * Last download call made by downLoadVideo; each new download replaces it.
     */
    private Call call;
    private String version;
    private String channel;
    /**
     * Device id, screen dip, version and channel are read once in onCreate and reused as
     * parameters of the statistics, share, collect, download and view requests.
     */
    private String udid;
    private String dip;
    private TipsDialog tipsDialog;
    /**
     * Stores the desktop sound choice and the wallpaper path and key used by setLiveWallpaper.
     */
    private DBManagerVideo dbManagerVideo;
    /**
     * tag is a RecommendListBean in JSON, parsed in onCreate. TAG, TAG_POS and TAG_SMALL_VIDEO
     * double as bundle keys. This form leaves smallVideo false.
     */
    public static VideoFragment newInstance(String tag, int pos) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG, tag);
        bundle.putInt(TAG_POS, pos);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    /**
     * Same as the two-argument form, but it also stores the small-video flag. That flag switches
     * initViews to the compact author and title layout and the ad loads to their small-video
     * placement ids.
     */
    public static VideoFragment newInstance(String tag, int pos, boolean isSmallVideo) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG, tag);
        bundle.putInt(TAG_POS, pos);
        bundle.putBoolean(TAG_SMALL_VIDEO, isSmallVideo);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    /**
     * Root view of the loading dialog; only its hint and ad container are kept in separate fields.
     */
    private View loadingDialogview;
    /**
     * Mirrors the last visibility callback. Player start and resume paths and most ad callbacks
     * check it, so a page that is off screen stays paused.
     */
    private boolean isShowToUser = false;
    /**
     * Index of this page in the parent pager's list; used to write the updated bean back after
     * collecting or returning from preview.
     */
    private int position = -1;
    private boolean smallVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        if (getArguments() != null) {
            mTag = getArguments().getString(TAG);
            position = getArguments().getInt(TAG_POS);
            smallVideo = getArguments().getBoolean(TAG_SMALL_VIDEO, false);
            // fastjson maps the JSON onto RecommendListBean. Every text shown, every URL played
            // and every request id later comes from this one object.
            recommendListBean = JSON.parseObject(mTag, RecommendListBean.class);
        }
        // Read once here because the share, collect, download, view and statistics requests all
        // need these device values.
        udid = SystemUtil.getIMEI(getActivity());
        dip = SystemUtil.getWindowdip(getActivity());
        version = Utils.getVersionCode(getActivity());
        channel = Utils.getMetaValue(getActivity(), "UMENG_CHANNEL");
        // Needs the host to be a BaseActivity; the cast fails for any other activity.
        if (statisticsModel == null) {
            statisticsModel = new StatisticsModel((BaseActivity) getActivity());
        }
        // Registered for the fragment's whole life and unregistered in onDestroy. videoPause can
        // therefore run while the view is absent, which is why it null-checks the bound views.
        EventBus.getDefault().register(this);
        dbManagerVideo = new DBManagerVideo(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_recommend;
    }

    @Override
    protected void initViews() {
        // Picks one of three layouts. Slide ad type 5 becomes a draw-feed ad page. Otherwise
        // smallVideo chooses the compact author and title layout or the full layout with label,
        // side buttons and preview overlay. A null bean enters this branch but matches neither
        // inner case, so nothing item-specific is shown.
        if (recommendListBean == null || recommendListBean.getSlideAdType() == 5) {
            if (recommendListBean != null && recommendListBean.getSlideAdType() == 5) {
                lly_label.setVisibility(View.VISIBLE);
                containerVideo.setVisibility(View.GONE);
                containerDrawAd.setVisibility(View.VISIBLE);
                // showDrawADed is set in onDrawFeedAdLoad, so a rebuilt view does not request a
                // second draw ad once one has arrived.
                if (!showDrawADed) {
                    try {
                        loadDrawAd();
                    } catch (TTSdkNotInitException e) {
                        TTAdManagerHolder.init(getContext());
                        loadDrawAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            Glide.with(getContext()).load(recommendListBean.getVisitUrl()).dontAnimate().into(mCover);
            Glide.with(getContext()).load(recommendListBean.getAuthorAvatar()).dontAnimate().into(circleImageView);
            // Small-video pages set too (the first-run guide), so both get the dialogs.
            initLoadingDialog();
            initNoPermissionDialog();
            if (smallVideo) {
                rlSmallVideo.setVisibility(View.VISIBLE);
                // The ad strip sits under the video, so the video container gets a 50 dp bottom
                // margin. NativeAdListener sets it back to 0 when no ad arrives.
                if (SwitchUtil.isShowSamllVideoAD()) {
                    rlAD.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) containerVideo.getLayoutParams();
                    // dip2Px adds 0.5 before the int cast to round: at density 3.0, 50 dp gives
                    // 150.5, which becomes 150 px.
                    layoutParams.bottomMargin = (int) dip2Px(getContext(), 50);
                    containerVideo.setLayoutParams(layoutParams);
                    loadNativeADForSmallVideo(ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("smallVideoAdPosId", ""));
                } else {
                    rlAD.setVisibility(View.GONE);
                }
                lly_label.setVisibility(View.GONE);
                rightButtons.setVisibility(View.GONE);
                tvUserName.setText(recommendListBean.getAuthorName());
                try {
                    Glide.with(getContext()).load(recommendListBean.getAuthorAvatar()).into(civHead);
                } catch (Exception e) {
                    civHead.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                // A non-empty title wins; otherwise the remark is shown, even if that is also
                // empty.
                if (recommendListBean.getTitle() != null && !recommendListBean.getTitle().isEmpty()) {
                    tvContent.setText(recommendListBean.getTitle());
                } else {
                    tvContent.setText(recommendListBean.getRemark());
                }

            } else {
                // The play count keeps its layout default when the server sends none.
                if (!TextUtils.isEmpty(recommendListBean.getVisitCount())) {   //上面点击次数
                    tv_playCount.setText(recommendListBean.getVisitCount());
                }
                rlSmallVideo.setVisibility(View.GONE);
                lly_label.setVisibility(View.VISIBLE);
                rightButtons.setVisibility(View.VISIBLE);
                if (recommendListBean.getAuthorName() != null && !recommendListBean.getAuthorName().equals("")) {
                    tv_user.setText(recommendListBean.getAuthorName());    //底部上传用户的昵称
                }
                if (TextUtils.isEmpty(recommendListBean.getRemark())) {  //底部视频描述
                    tvDesc.setText("");
                } else {
                    tvDesc.setText(recommendListBean.getRemark());
                }
                // Only the first tag is shown, wrapped in hashes, so tags ["cat", "dog"] show
                // #cat#. A null list, an empty list or a blank first tag hides the label.
                if (recommendListBean.getTags() == null || recommendListBean.getTags().size() <= 0 || TextUtils.isEmpty(recommendListBean.getTags().get(0))) {  //左上角标签内容

                    tvLable.setVisibility(View.GONE);
                    tvLable.setText("");
                } else {
                    String label = "#" + recommendListBean.getTags().get(0) + "#";
                    tvLable.setText(label);
                }
                // The heart icon starts from the bean's flag; postCollect updates both the icon
                // and the flag after a successful request.
                if (recommendListBean.isCollectionFlag()) {
                    iv_collect.setImageResource(R.mipmap.icon_like);
                } else {
                    iv_collect.setImageResource(R.mipmap.icon_unlike);  //右边红心收藏按钮
                }
                // Runs only on page 0 and only once per install. The preference is cleared before
                // initCp, so a throwing initCp is not retried either.
                if (position == 0 && PreferencesUtils.getBoolean("showTuiaCp", true)) {
                    try {
                        PreferencesUtils.putBoolean("showTuiaCp", false);
                        initCp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // previewIsShow is static and shared by every page. Both branches post the same
                // event, so every registered page re-applies the flag in videoPause, this page
                // included.
                if (ConstantsAttr.previewIsShow) {
                    EventBus.getDefault().post(new MessageEvent("previewIsShow"));
                    lly_label.setVisibility(View.GONE);
                    rightButtons.setVisibility(View.GONE);
                    rly_preview.setVisibility(View.VISIBLE);
                    ImageJump.Jump(img_answer_phone);
                } else {
                    lly_label.setVisibility(View.VISIBLE);
                    rightButtons.setVisibility(View.VISIBLE);
                    rly_preview.setVisibility(View.GONE);
                    EventBus.getDefault().post(new MessageEvent("previewIsShow"));
                }

                // A single tap flips the shared preview flag and broadcasts it. A double tap plays
                // the heart animation and collects the item only if it is not yet collected; it
                // never removes a collection.
                containerVideo.setListenr(new TouchFrameLayout.TouchListenr() {
                    @Override
                    public void onTouchClick() {
                        ConstantsAttr.previewIsShow = !ConstantsAttr.previewIsShow;
                        EventBus.getDefault().post(new MessageEvent("previewIsShow"));
                        MobclickAgent.onEvent(activity, "video_play_clickpreview");
                    }

                    @Override
                    public void onTouchDblclick() {
                        Log.e("containerVideo", "2");
                        MobclickAgent.onEvent(activity, "video_play_doubleclick");
                        try {
                            if (animation_view != null) {
                                // Repeat count 0 plays the heart animation once; the listener
                                // below hides it when that single run ends.
                                animation_view.setVisibility(View.VISIBLE);
                                animation_view.setRepeatCount(0);
                                animation_view.playAnimation();
                                animation_view.addAnimatorListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        animation_view.setVisibility(View.GONE);
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                        // Reads the current bean flag, which postCollect updates on success, so a
                        // second double tap after a successful collect sends nothing.
                        if (!recommendListBean.isCollectionFlag()) {
                            postCollect(recommendListBean.getId(), "1", tvCollect, recommendListBean.getComType());
                        }
                    }
                });
            }
        }
        // The wallpaper button shows whenever the H5 map has an entry under key "2"; clickLive
        // reads the same entry to decide what the button does.
        if (ConstantsAttr.H5map.get("2") != null) {
            tv_wallpaper.setVisibility(View.VISIBLE);
        } else {
            tv_wallpaper.setVisibility(View.GONE);
        }
        // The ring button follows the remote ad config switch named video_ring, which is off when
        // the config is missing.
        if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("video_ring", false)) {
            iv_ring.setVisibility(View.VISIBLE);
        } else {
            iv_ring.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the full-screen native ad (listener is this fragment) and the small-video strip ad
     * (listener is NativeAdListener); the latest load overwrites both fields.
     */
    private NativeAD nativeAD;
    private NativeADDataRef adItem;

    /**
     * Loads one native ad for a slide-ad-type-2 page, using the app id from remote config and the
     * given position id. The result arrives in this fragment's onADLoaded, which builds a
     * full-screen overlay.
     */
    public void loadNativeAD(String posId) {

        nativeAD = new NativeAD(getActivity(), ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("videoListNativeAdAppId", ""), posId, this);
        List<String> list = new ArrayList<String>();
        nativeAD.setCategories(list);
        nativeAD.loadAD(1);

    }

    /**
     * Same request as loadNativeAD but delivered to NativeAdListener, which fills the text strip
     * under a small video instead of an overlay.
     */
    public void loadNativeADForSmallVideo(String posId) {

        nativeAD = new NativeAD(getActivity(), ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("videoListNativeAdAppId", ""), posId, new NativeAdListener());
        List<String> list = new ArrayList<>();
        nativeAD.setCategories(list);
        nativeAD.loadAD(1);

    }

    /**
     * Fills the small-video ad strip with the first ad's title. On an empty list, no ad or an
     * error, it hides the strip and resets the 50 dp bottom margin from initViews to 0, so the
     * video fills the freed space.
     */
    class NativeAdListener implements NativeAD.NativeAdListener {

        @Override
        public void onADLoaded(List<NativeADDataRef> list) {
            if (list.size() > 0) {
                adItem = list.get(0);
                // Stops if the fragment was detached while the ad loaded, since the views below
                // would not be on screen.
                if (getActivity() == null || adItem == null) {
                    return;
                }
                // Reports the impression against the strip's text view; clicks on it are forwarded
                // to adItem.onClicked after an analytics event.
                adItem.onExposured(tvAdContent);
                tvAdContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getContext(), "smallVideo_play_bottom_ad");
                        adItem.onClicked(v);
                    }
                });
                // String concatenation turns a null title into the text "null" rather than
                // throwing.
                tvAdContent.setText("" + adItem.getTitle());
            } else {
                Log.i("smallvideo_ad", "NOADReturn");
                rlAD.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) containerVideo.getLayoutParams();
                layoutParams.bottomMargin = 0;
                containerVideo.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            // Unlike onADError, this path tolerates missing views: rlAD is null-checked and the
            // margin reset is wrapped in a try that swallows any failure.
            if (rlAD != null) {
                rlAD.setVisibility(View.GONE);
            }
            try {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) containerVideo.getLayoutParams();
                layoutParams.bottomMargin = 0;
                containerVideo.setLayoutParams(layoutParams);
            } catch (Exception e) {
            }

            Log.i("smallvideo_ad", "onNoAD");
        }

        @Override
        public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
            Log.i("smallvideo_ad", "onADError");
            rlAD.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) containerVideo.getLayoutParams();
            layoutParams.bottomMargin = 0;
            containerVideo.setLayoutParams(layoutParams);
        }

        @Override
        public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

        }
    }

    private void initNoPermissionDialog() {
        // Both buttons report to this fragment's onClick.
        View noPermissionView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_manual, null);
        TextView txt_manual_repair = noPermissionView.findViewById(R.id.txt_manual_repair);
        ImageView img_check_close = noPermissionView.findViewById(R.id.img_check_close);
        txt_manual_repair.setOnClickListener(this);
        img_check_close.setOnClickListener(this);
        noPermission = new Dialog(getActivity(), R.style.Dialog);
        // Not cancelable by back or outside taps; isOkDownload dismisses it before each download
        // request.
        noPermission.setCancelable(false);
        noPermission.setContentView(noPermissionView);
    }

    private void initLoadingDialog() {
        loadingDialogview = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_download, null);
        // This local Lottie view belongs to the dialog layout, not to the heart animation field of
        // the same name.
        LottieAnimationView animation_view = loadingDialogview.findViewById(R.id.animation_view);
        animation_view.setVisibility(View.VISIBLE);
        loading_tv_init_hint = loadingDialogview.findViewById(R.id.tv_init_hint);
        //加载广告容器
        loadingContainer = loadingDialogview.findViewById(R.id.container);
        loadingDialog = new Dialog(getActivity(), R.style.Dialog);
        // Not cancelable, so the dialog stays up until the handler dismisses it on success or
        // failure, or getDownloadConfig does on a missing URL.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(loadingDialogview);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        // Stored before anything else so the player and ad code called below sees the new
        // visibility.
        this.isShowToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Every time the page becomes visible, a view record for the item is posted.
            lookImg(recommendListBean.getId(), recommendListBean.getComType());

            //ad
            try {
                // Both ad setups are wrapped in one try that swallows any exception, so a failing
                // ad never blocks the playback setup below.
                initTuia();
                initSplashAdConfig();

            } catch (Exception e) {

            }

            // Draw-ad pages have no player; visibility only reveals action two seconds later, if
            // that view exists.
            if (recommendListBean.getSlideAdType() == 5) {
                if (action != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            action.setVisibility(View.VISIBLE);
                        }
                    }, 2000);
                }
            } else {
                // Counts impressions of pages that carry a native ad slot.
                if (recommendListBean.getSlideAdType() == 2) {
                    MobclickAgent.onEvent(getContext(), "nativeAdShowCount");
                }
                containerVideo.setVisibility(View.VISIBLE);
                containerDrawAd.setVisibility(View.GONE);
                // isPreview means PreviewVideoActivity borrowed the player through PlayBean.
                // Coming back, the bean (which the preview may have changed) is written into the
                // parent adapter, the player is detached from wherever it now sits, restarted if
                // visible, and put back into this page.
                if (isPreview) {
                    if (getParentFragment() != null) {
                        // Assumes the parent is RecommendFragment2; any other parent type makes
                        // this cast throw.
                        RecommendAdapter2 recommendAdapter2 = (RecommendAdapter2) ((RecommendFragment2) getParentFragment()).vPagerRecommend.getAdapter();
                        List<RecommendListBean> recommendListBeans = recommendAdapter2.getRecommendList();
                        recommendListBeans.set(position, recommendListBean);
                        recommendAdapter2.notifyDataSetChanged();
                        ViewParent parent = mIjkVideoView.getParent();
                        // A view can have only one parent, so addView would throw
                        // IllegalStateException if the player were still attached elsewhere.
                        // removeAllViews also clears any siblings in that parent.
                        if (parent != null) {
                            ((ViewGroup) parent).removeAllViews();
                        }
                        if (!mIjkVideoView.isPlaying() && isShowToUser) {
                            mIjkVideoView.resume();
                            mIjkVideoView.start();
                        }
                        containerVideo.addView(mIjkVideoView);
                        isPreview = false;
                    }
                } else {
                    // On the first visibility the player is created and started; on later ones it
                    // is only resumed, and moved here first if another container holds it.
                    if (mIjkVideoView == null) {
                        initPlayVideo();
                        startPlayVideo();
                    } else {
                        boolean isReuse = false;
                        // Scans the container's children to see whether the player is already
                        // attached here, in which case only a resume is needed.
                        for (int i = 0; i < containerVideo.getChildCount(); i++) {
                            if (containerVideo.getChildAt(i) == mIjkVideoView) {
                                isReuse = true;
                            }
                        }
                        if (!isReuse) {
                            ViewParent parent = mIjkVideoView.getParent();
                            if (parent != null) {
                                ((ViewGroup) parent).removeAllViews();
                            }
                            resumePlayVideo();
                            containerVideo.addView(mIjkVideoView);
                        } else {
                            resumePlayVideo();
                        }
                    }
                }
                // showGuide runs its body once per fragment instance; the guide itself still
                // depends on the FirstOpen preference.
                showGuide();
            }

        } else {

            // Leaving the page pauses playback, except while preview holds the shared player,
            // which must keep playing there.
            if (recommendListBean.getSlideAdType() == 5) {
                if (action != null) {
                    action.setVisibility(View.GONE);
                }
            } else {
                if (!isPreview) {
                    pausePlayVideo();
                }
            }

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {

    }

    private void startPlayVideo() {
        // Uses the item's movie URL; center-crop fills the container at the cost of cropping
        // edges.
        mIjkVideoView.setUrl(recommendListBean.getMovUrl());
        mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
        mIjkVideoView.setLock(true);
        // The URL is always set, but start only runs when the page is attached and visible;
        // otherwise onVisibleToUserChanged or onPrepared starts it later.
        if (getActivity() != null && isShowToUser) {
            mIjkVideoView.start();
        }
        Log.i("fx", "frameLayout里面现在有" + containerVideo.getChildCount() + "个控件");
    }


    private void initPlayVideo() {
        // Does nothing without a context or when a player already exists, so repeated calls keep
        // the same player.
        if (getContext() != null && mIjkVideoView == null) {
            mIjkVideoView = new IjkVideoView(getContext());

            mIjkVideoView.setVideoListener(new VideoListener() {
                @Override
                public void onPrepared() {
                    if (getActivity() != null && isShowToUser) {
                        boolean isReuse = false;
                        for (int i = 0; i < containerVideo.getChildCount(); i++) {
                            if (containerVideo.getChildAt(i) == mIjkVideoView) {
                                isReuse = true;
                            }
                        }
                        if (!isReuse) {
                            ViewParent parent = mIjkVideoView.getParent();
                            // Resume is issued before detaching from the old parent; the player is
                            // added to containerVideo right after.
                            resumePlayVideo();
                            if (parent != null) {
                                ((ViewGroup) parent).removeAllViews();
                            }
                            containerVideo.addView(mIjkVideoView);
                        } else {
                            resumePlayVideo();
                        }
                    } else {
                        pausePlayVideo();
                    }
                }

                @Override
                public void onInfo(int what, int extra) {

                }

                @Override
                public void onError() {
                    // Shown for any player error; playback is not retried.
                    Toast.makeText(getContext(), "视频加载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {
                }
            });
            // m3u8 URLs use the default player config; any other URL turns on caching and the
            // platform MediaPlayer. A null bean gives an empty URL and therefore the caching
            // config.
            String url = recommendListBean != null ? recommendListBean.getMovUrl() : "";
            if (url.contains("m3u8")) {
                config = new PlayerConfig.Builder().build();
            } else {
                config = new PlayerConfig.Builder().enableCache().usingAndroidMediaPlayer().build();
            }
            mIjkVideoView.setPlayerConfig(config);
            mController = new PlayController(getActivity());
            mIjkVideoView.setVideoController(mController);
        }

    }

    private void resumePlayVideo() {
        if (mIjkVideoView != null) {
            // Resumes only when not already playing and the page is attached and visible. The
            // controller is reset in every case.
            if (!mIjkVideoView.isPlaying() && getActivity() != null && isShowToUser) {
                mIjkVideoView.resume();
            }
        }
        if (mController != null) {
            mController.setSelected(false);
        }
    }

    private void pausePlayVideo() {
        if (mIjkVideoView != null) {
            // Pauses and hides the controller's play icon so no play button shows over a paused
            // background page.
            mIjkVideoView.pause();
        }
        if (mController != null) {
            mController.getIvPlay().setVisibility(View.GONE);
        }
    }

    private View nativeAdView;
    private View splashAdView;
    /**
     * True from the preview button until the player is taken back in onVisibleToUserChanged; while
     * true, pause paths leave the player alone.
     */
    private boolean isPreview = false;
    /**
     * Set the first time a type-1 page tries a splash, so each page instance shows at most one.
     */
    private boolean showADed = false;
    /**
     * Same once-per-instance gate for the type-2 native ad load.
     */
    private boolean showNativeAd = false;
    //是否已加载过穿山甲开屏广告
    private boolean isShowSplashAD;
    /**
     * Set by prepare and cleared by the handler. It decides whether a finished download becomes a
     * wallpaper or the show video and ringtone.
     */
    private boolean isSettingLive;  //是否为设置壁纸
    /**
     * Becomes true once the paid-item gate is passed: first setting, the lock ad closing or
     * skipping, the two-second fallback, or a missing cached ad. After that the VIP dialog is
     * skipped and its dismissal no longer triggers initCloseDialogAd.
     */
    private boolean isDowndload = false;
    /**
     * Set when a lock ad actually appears, so the two-second fallback in initTTRewardAndFullAd
     * does not unlock on its own.
     */
    private boolean isShowVideoAd = false;

    private void initSplashAdConfig() {
        Log.i("当前广告类型", "" + recommendListBean.getSlideAdType());
        // slideIsOpen is the master switch; when it is off, no slide ad of any type is loaded.
        if (SwitchUtil.slideIsOpen()) {
            if (recommendListBean.getSlideAdType() == 1) {  //需要加载开屏广告，
                if (!showADed) {
                    // The flag is set before inflating, so a page whose overlay cannot be attached
                    // does not try again.
                    showADed = true;
                    splashAdView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_video_splash_ad, null, false);
                    // The overlay is added to the first child of the activity's content view, the
                    // activity's root layout, so it covers the whole screen above the pager.
                    ViewGroup view = (ViewGroup) ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
                    if (view == null || splashAdView == null) {
                        return;
                    }
                    splashAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    view.addView(splashAdView);
                    // The overlay is attached before this check, so for small videos with
                    // smallVideo_splash off it is added without an ad being requested into it.
                    if (smallVideo) {
                        Log.i("小视屏", "小视屏aaa");
                        if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("smallVideo_splash", false)) {
                            loadSplashAD(getActivity(),
                                    (ViewGroup) splashAdView.findViewById(R.id.splash_container),
                                    splashAdView.findViewById(R.id.skip_view),
                                    ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("App_Id", ""),
                                    ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("smallVideo_SplashAD", ""), this, 0);
                        }

                    } else {
                        loadSplashAD(getActivity(),
                                (ViewGroup) splashAdView.findViewById(R.id.splash_container),
                                splashAdView.findViewById(R.id.skip_view),
                                ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("App_Id", ""),
                                ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("SplashPosID_scroll", ""), this, 0);
                    }
                    // Counted whenever the overlay was attached, whether or not an ad request was
                    // made.
                    MobclickAgent.onEvent(getContext(), "splashAdShowCount");
                }

            } else if (recommendListBean.getSlideAdType() == 2) { //原生广告
                // Native ads also need their own remote switch; the flag then keeps the page from
                // requesting twice.
                if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("videoListNativeAd", false) && !showNativeAd) {
                    showNativeAd = true;
                    loadNativeAD(ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("videoListNativeAdPosId", ""));
                    MobclickAgent.onEvent(getContext(), "nativeAdLoadCount");
                }
            } else if (recommendListBean.getSlideAdType() == 3) {
                if (!isShowSplashAD) {
                    isShowSplashAD = true;
                    splashAdView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_video_splash_ad2, null, false);
                    ViewGroup view = (ViewGroup) ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
                    if (view == null || splashAdView == null) {
                        return;
                    }
                    splashAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    view.addView(splashAdView);
                    // The skip view in this layout is not driven here; the loaded ad supplies its
                    // own controls.
                    fetchTTSplashAD((ViewGroup) splashAdView.findViewById(R.id.splash_container));
                }

            }

        }
    }

    private TTAdNative mTTAdNative;

    private void fetchTTSplashAD(ViewGroup viewGroup) {
        try {
            // Ad loading and the SDK permission request both go through the shared holder; if the
            // SDK is not ready, the runtime exception below is caught.
            mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
            TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
            // Requests one portrait 1080x1920 splash for the code id from remote config.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("TTAd_video", ""))
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setAdCount(1)
                    .build();
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onTimeout() {

                }

                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    View view = ttSplashAd.getSplashView();
                    // Clears the container before adding, so a repeated load never stacks two ad
                    // views.
                    viewGroup.removeAllViews();
                    viewGroup.addView(view);

                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            viewGroup.removeAllViews();
                            viewGroup.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            // When the ad appears, a playing video is paused, while one that is
                            // not playing is released rather than merely paused.
                            if (mIjkVideoView != null) {
                                if (mIjkVideoView.isPlaying()) {
                                    mIjkVideoView.pause();
                                } else {
                                    mIjkVideoView.release();
                                }
                            }
                        }

                        @Override
                        public void onAdSkip() {
                            if (mIjkVideoView != null) {
                                // Skip and time-over restart the player without checking
                                // visibility, then empty and hide the container.
                                mIjkVideoView.start();
                            }
                            viewGroup.removeAllViews();
                            viewGroup.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdTimeOver() {
                            if (mIjkVideoView != null) {
                                mIjkVideoView.start();
                            }
                            viewGroup.setVisibility(View.GONE);
                            viewGroup.removeAllViews();
                        }
                    });
                }
            });
        } catch (RuntimeException e) {
            // Any runtime failure initialises the SDK without retrying. The type-3 flag is already
            // set, so this page does not try again.
            TTAdManagerHolder.init(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSplashAD(Activity activity, ViewGroup container, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // The SDK uses skipContainer as its skip button and reports to adListener. This fragment's
        // onADPresent, onADTick, onADDismissed and onNoAD handle the callbacks for both slide
        // splashes and the close-dialog splash.
        SplashAD splashAD = new SplashAD(activity, skipContainer, appId, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(container);
        // The skip view is made visible here; onADDismissed hides it again.
        skipContainer.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(activity, "slide_open_screen");
        MobclickAgent.onEvent(getContext(), "SplashAdLoadCount");
    }

    @OnClick({R.id.tv_share, R.id.tv_collect, R.id.tv_setting, R.id.tv_user, R.id.tv_wallpaper, R.id.iv_ring, R.id.tv_pre, R.id.iv_share, R.id.img_set_show, R.id.iv_collect})
    public void onButtonsClick(View view) {
        // Most cases ignore taps on null beans and draw-ad pages, whose side buttons belong to the
        // ad. Ring and wallpaper do not check the bean type.
        switch (view.getId()) {
            case R.id.tv_user:  //底部作者姓名
                if (recommendListBean == null || recommendListBean.getSlideAdType() == 5) {
                    break;
                }
                MobclickAgent.onEvent(getContext(), "video_play_username");
                Intent userIntent = new Intent(getContext(), UserActivity.class);
                userIntent.putExtra("tag", recommendListBean.getAuthorId());
                // Sends the player's duration under the extra key "position".
                userIntent.putExtra("position", mIjkVideoView.getDuration()); //播放时间长度
                startActivity(userIntent);
                break;
            case R.id.iv_collect:  //收藏按钮
                if (recommendListBean == null || recommendListBean.getSlideAdType() == 5) {
                    break;
                }
                MobclickAgent.onEvent(getContext(), "video_play_collect");
                // Toggles the collection: flag "0" removes it and "1" adds it; postCollect updates
                // the icon only after the server confirms.
                if (recommendListBean.isCollectionFlag()) {
                    postCollect(recommendListBean.getId(), "0", tvCollect, recommendListBean.getComType());
                } else {
                    postCollect(recommendListBean.getId(), "1", tvCollect, recommendListBean.getComType());
                }
                break;
            case R.id.tv_collect:
                if (recommendListBean == null || recommendListBean.getSlideAdType() == 5) {
                    break;
                }
                MobclickAgent.onEvent(getContext(), "collect_V01");
                if (recommendListBean.isCollectionFlag()) {
                    postCollect(recommendListBean.getId(), "0", tvCollect, recommendListBean.getComType());
                } else {
                    postCollect(recommendListBean.getId(), "1", tvCollect, recommendListBean.getComType());
                }
                break;
            case R.id.tv_setting://点击底部右边桌面，锁屏按钮
                if (recommendListBean == null || recommendListBean.getSlideAdType() == 5) {
                    break;
                }
                // Starts the permission, unlock and download flow first, then loads the native ad
                // into the loading dialog that the download will show, then records statistic type
                // 0.
                toGOSettingOrGetPermission();

                initConfigDownload();
                MobclickAgent.onEvent(getActivity(), "video_play_setting");
                if (statisticsModel != null) {
                    statisticsModel.getStatistics(recommendListBean.getId(), (short) 0, null, udid, ConstantsAttr.token, ConstantsAttr.phoneType, version, channel, ConstantsAttr.ProductId, PRODUCT_KEY);
                }
                break;
            case R.id.iv_share:  //分享
            case R.id.tv_share:
                if (recommendListBean == null || recommendListBean.getSlideAdType() == 5) {
                    break;
                }
                showSharePopwindow();
                break;
            case R.id.iv_ring:
                MobclickAgent.onEvent(getContext(), "video_play_ring");
                getActivity().startActivity(new Intent(getActivity(), RingActivity.class));
                break;
            case R.id.tv_wallpaper:
                MobclickAgent.onEvent(getActivity(), "video_play_live");
                // FirstSetting stays 1 until the handler stores 2 after the first completed
                // setting. The first time, the wallpaper is free and marks the item unlocked.
                // Later, a paid item that is still locked shows the VIP dialog when showLockVip is
                // on.
                if (PreferencesUtils.getInt("FirstSetting", 1) != 1) {
                    if (recommendListBean.isPay() && !isDowndload) {
                        if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("showLockVip", false)) {
                            initAdDialog();
                            break;
                        }
                    }
                } else {
                    isDowndload = true;
                }
                clickLive();
                break;
            case R.id.tv_pre:  //点击预览
                if (recommendListBean == null || recommendListBean.getSlideAdType() == 5) {
                    break;
                }
                MobclickAgent.onEvent(activity, "video_play_preview");
                Intent intent = new Intent(getContext(), PreviewVideoActivity.class);
                intent.putExtra("id", recommendListBean.getId());
                intent.putExtra("type", recommendListBean.getComType());
                intent.putExtra("pay", recommendListBean.isPay());
                intent.putExtra("pos", position);
                // Hands the live player to the preview screen through the PlayBean singleton.
                // isPreview stops this page's pause paths from touching it until
                // onVisibleToUserChanged takes it back.
                PlayBean.getInstance().setVideoView(mIjkVideoView);
                isPreview = true;
                startActivity(intent);
                break;
            case R.id.img_set_show:
                if (recommendListBean == null || recommendListBean.getSlideAdType() == 5) {
                    break;
                }
                toGOSettingOrGetPermission();
                initConfigDownload();
                MobclickAgent.onEvent(getActivity(), "setting_V01");
                if (statisticsModel != null) {
                    statisticsModel.getStatistics(recommendListBean.getId(), (short) 0, null, udid, ConstantsAttr.token, ConstantsAttr.phoneType, version, channel, ConstantsAttr.ProductId, PRODUCT_KEY);
                }
                break;
        }

    }

    public void clickLive() {
        // Acts only when the key "2" entry exists and its display flag is set. Its show type picks
        // the action, and types other than 0 to 4 do nothing.
        if (ConstantsAttr.H5map != null && ConstantsAttr.H5map.get("2") != null && ConstantsAttr.H5map.get("2").isDisplay()) {
            switch (ConstantsAttr.H5map.get("2").getShow_type()) {
                case 0:  //webview 界面
                    Intent intent = new Intent(getContext(), WebviewActivity.class);
                    intent.putExtra("url", ConstantsAttr.H5map.get("2").getUrl());
                    intent.putExtra("name", ConstantsAttr.H5map.get("2").getNameCn());
                    startActivity(intent);
                    break;
                case 1:  //下载app
                    MobclickAgent.onEvent(getContext(), "index_tuia");
                    Intent app = new Intent(activity, H5DownloadServices.class);
                    app.putExtra("apkurl", ConstantsAttr.H5map.get("2").getUrl());
                    app.putExtra("apkName", ConstantsAttr.H5map.get("2").getNameCn());
                    // The download service receives the entry's URL and name as the APK to fetch.
                    H5DownloadServices.start(activity, app);
                    break;
                case 2:  //动态壁纸设置弹窗
                    initLiveDialog();
                    break;
                case 3:  //intent
                    Utils.toJump(ConstantsAttr.H5map.get("2").getNameEn(), ConstantsAttr.H5map.get("2").getParam1(), ConstantsAttr.H5map.get("2").getParam2(), activity);
                    break;
                case 4:
                    com.dm.library.Utils.goToMarket(activity, ConstantsAttr.H5map.get("2").getParam1());
                    break;
            }
        }
    }

    public void initLiveDialog() {
        // A two-step bottom sheet: the first row picks lock screen or desktop (setFlag), then the
        // second row picks sound or silent, which calls prepare.
        liveDialog = new Dialog(getContext(), R.style.Dialog);
        View liveView = LayoutInflater.from(getContext()).inflate(R.layout.live_dialog, null);
        btn_desktop = liveView.findViewById(R.id.btn_desktop);
        btn_screen = liveView.findViewById(R.id.btn_screen);
        btn_voice = liveView.findViewById(R.id.btn_voice);
        btn_silent = liveView.findViewById(R.id.btn_silent);
        lly_set01 = liveView.findViewById(R.id.lly_set01);
        lly_set02 = liveView.findViewById(R.id.lly_set02);
        btn_voice.setOnClickListener(this);
        btn_silent.setOnClickListener(this);
        btn_screen.setOnClickListener(this);
        btn_desktop.setOnClickListener(this);
        liveDialog.setContentView(liveView);
        liveDialog.show();
        // Window attributes are changed after show(), giving a full-width sheet pinned to the
        // bottom with no decor padding.
        WindowManager.LayoutParams layoutParams = liveDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        liveDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        liveDialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback keeps going while the preview screen holds the shared player; otherwise leaving
        // the screen pauses it.
        if (!isPreview) {
            pausePlayVideo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!isPreview) {
            pausePlayVideo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bean, so callbacks arriving after destruction find it null.
        if (recommendListBean != null) {
            recommendListBean = null;
        }
        // Releases the player this page created; any other page holding the same instance through
        // preview loses it too.
        if (null != mIjkVideoView) {
            mIjkVideoView.release();
        }
        if (mTMItAd != null) {
            mTMItAd.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    public void showSharePopwindow() {
        MobclickAgent.onEvent(getContext(), "video_play_share");
        // A new popup is built for every share tap, and the icons report to this fragment's
        // onClick. Focusable plus outside-touchable lets a tap outside close it.
        sharePop = new PopupWindow();
        View share_popup = LayoutInflater.from(getActivity()).inflate(R.layout.share_layout, null);
        iv_wechat = share_popup.findViewById(R.id.iv_wechat);
        iv_pyq = share_popup.findViewById(R.id.iv_pyq);
        iv_sina = share_popup.findViewById(R.id.iv_sina);
        iv_qq = share_popup.findViewById(R.id.iv_qq);
        iv_qzone = share_popup.findViewById(R.id.iv_qzone);
        iv_wechat.setOnClickListener(this);
        iv_pyq.setOnClickListener(this);
        iv_sina.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_qzone.setOnClickListener(this);
        sharePop.setAnimationStyle(R.style.pop_anim);
        sharePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePop.setOutsideTouchable(true);
        sharePop.setFocusable(true);
        sharePop.setContentView(share_popup);
        sharePop.showAtLocation(rly_root, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onClick(View v) {
        // Share icons first check that the target app is installed, then fetch the share config.
        // Statistic type 4 is recorded whether or not the app was found. The live dialog buttons
        // drive setFlag and prepare.
        switch (v.getId()) {
            case R.id.iv_wechat:
                MobclickAgent.onEvent(getActivity(), "share_wx");
                if (Utils.isWeixin(getActivity())) {
                    getShareConfigAndShare("weixin");
                } else {
                    ToastUtils.showShort(getActivity(), "您没有安装微信");
                }
                if (statisticsModel != null) {
                    statisticsModel.getStatistics(recommendListBean.getId(), (short) 4, null, udid, ConstantsAttr.token, ConstantsAttr.phoneType, version, channel, ConstantsAttr.ProductId, PRODUCT_KEY);
                }
                break;
            case R.id.iv_pyq:
                MobclickAgent.onEvent(getActivity(), "share_pyq");
                if (Utils.isWeixin(getActivity())) {
                    getShareConfigAndShare("circle");
                } else {
                    ToastUtils.showShort(getActivity(), "您没有安装微信");
                }
                if (statisticsModel != null) {
                    statisticsModel.getStatistics(recommendListBean.getId(), (short) 4, null, udid, ConstantsAttr.token, ConstantsAttr.phoneType, version, channel, ConstantsAttr.ProductId, PRODUCT_KEY);
                }
                break;
            case R.id.iv_sina:
                MobclickAgent.onEvent(getActivity(), "share_sina");
                if (Utils.isSina(getActivity())) {
                    getShareConfigAndShare("sina");
                } else {
                    ToastUtils.showShort(getActivity(), "您没有安装新浪微博");
                }
                if (statisticsModel != null) {
                    statisticsModel.getStatistics(recommendListBean.getId(), (short) 4, null, udid, ConstantsAttr.token, ConstantsAttr.phoneType, version, channel, ConstantsAttr.ProductId, PRODUCT_KEY);
                }
                break;
            case R.id.iv_qq:
                MobclickAgent.onEvent(getActivity(), "share_qq");
                if (Utils.isQQ(getActivity())) {
                    getShareConfigAndShare("qq");
                } else {
                    ToastUtils.showShort(getActivity(), "您没有安装QQ");
                }
                if (statisticsModel != null) {
                    statisticsModel.getStatistics(recommendListBean.getId(), (short) 4, null, udid, ConstantsAttr.token, ConstantsAttr.phoneType, version, channel, ConstantsAttr.ProductId, PRODUCT_KEY);
                }
                break;
            case R.id.iv_qzone:
                MobclickAgent.onEvent(getActivity(), "share_qzone");
                if (Utils.isQQ(getActivity())) {
                    getShareConfigAndShare("qzone");
                } else {
                    ToastUtils.showShort(getActivity(), "您没有安装QQ");
                }
                if (statisticsModel != null) {
                    statisticsModel.getStatistics(recommendListBean.getId(), (short) 4, null, udid, ConstantsAttr.token, ConstantsAttr.phoneType, version, channel, ConstantsAttr.ProductId, PRODUCT_KEY);
                }
                break;
            case R.id.btn_voice:
                // Lock screen stores its sound choice as a preference, desktop stores it through
                // dbManagerVideo; with setFlag still 0 nothing is stored before prepare runs.
                if (setFlag == 1) {
                    PreferencesUtils.putString("lock_sound", "1");
                } else if (setFlag == 2) {
                    dbManagerVideo.insertData("1");
                }
                prepare();
                break;
            case R.id.btn_silent:
                if (setFlag == 1) {
                    PreferencesUtils.putString("lock_sound", "0");
                } else if (setFlag == 2) {
                    dbManagerVideo.insertData("0");
                }
                prepare();
                break;
            case R.id.btn_screen:
                // Both target buttons swap the first row for the sound row; the chosen target is
                // kept in setFlag.
                setFlag = 1;
                lly_set01.setVisibility(View.GONE);
                lly_set02.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_desktop:
                setFlag = 2;
                lly_set01.setVisibility(View.GONE);
                lly_set02.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void prepare() {
        // Sets isSettingLive so the next finished download becomes a wallpaper. A path already
        // stored in DBManager is applied at once; otherwise a permission request leads to a
        // download. Any exception is swallowed.
        try {
            isSettingLive = true;
            // With all permissions granted, no device-specific tip dialog is shown.
            if (Utils.hasAllPermission(activity)) {
                DBManager dbManager = new DBManager(getContext());
                String path = dbManager.queryPath(recommendListBean.getId());
                if (path != null) {
                    setLiveWallpaper(path);
                } else {
                    // The boolean passed here is not forwarded: the download always runs with
                    // isSet false, so the file lands in the camera folder and the handler's what-0
                    // branch, steered by isSettingLive, applies it.
                    requestPermissionsRead(true);
                }
                PreferencesUtils.putBoolean("ISFIRST", false);
            } else {
                if (setFlag == 1) {
                    // Only the lock-screen target on these ROMs may show TipsDialog. On a first
                    // run MIUI always shows it, and the others show it until screen_show is set.
                    // ISFIRST is cleared after that first pass.
                    if (SystemUtil.isMIUI() || SystemUtil.isVIVO() || SystemUtil.isMeiZu()) {
                        Log.e("isMIUI", "" + PreferencesUtils.isFrist());
                        Log.e("isMIUI", "" + !PreferencesUtils.getBoolean("screen_show", false));
                        if (PreferencesUtils.isFrist()) {
                            if (SystemUtil.isMIUI()) {
                                tipsDialog = new TipsDialog(getContext(), this);
                                tipsDialog.showDialog();
                            } else {
                                if (PreferencesUtils.getBoolean("screen_show", false)) {
                                    DBManager dbManager = new DBManager(getContext());
                                    String path = dbManager.queryPath(recommendListBean.getId());
                                    if (path != null) {
                                        setLiveWallpaper(path);
                                    } else {
                                        requestPermissionsRead(true);
                                    }
                                } else {
                                    tipsDialog = new TipsDialog(getContext(), this);
                                    tipsDialog.showDialog();
                                }
                            }
                            PreferencesUtils.putBoolean("ISFIRST", false);
                        } else {
                            DBManager dbManager = new DBManager(getContext());
                            String path = dbManager.queryPath(recommendListBean.getId());
                            if (path != null) {
                                setLiveWallpaper(path);
                            } else {
                                requestPermissionsRead(true);
                            }
                        }
                    } else {
                        DBManager dbManager = new DBManager(getContext());
                        String path = dbManager.queryPath(recommendListBean.getId());
                        if (path != null) {
                            setLiveWallpaper(path);
                        } else {
                            requestPermissionsRead(true);
                        }
                    }
                } else {
                    DBManager dbManager = new DBManager(getContext());
                    String path = dbManager.queryPath(recommendListBean.getId());
                    if (path != null) {
                        setLiveWallpaper(path);
                    } else {
                        requestPermissionsRead(true);
                    }
                }
            }
        } catch (Exception e) {

        }


    }

    public void requestPermissionsRead(boolean isSet) {
        // The granted result is not inspected; the download config request follows once the
        // permission dialog answers.
        new RxPermissions(getActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> getDownloadConfig(recommendListBean.getId(), false, recommendListBean.getComType()));
    }


    private void setLiveWallpaper(String path) {
        // For the lock screen the path goes into preferences. If the app's wallpaper is already
        // running, the stored desktop path is kept and only the key becomes "1". Otherwise the new
        // path is stored with key "1" and desktop "0".
        if (setFlag == 1) {
            // "com.torteren.show" is this app's package. True means this app's wallpaper service is
            // already the active live wallpaper.
            if (Utils.isLiveWallpaperRunning(getContext(), "com.torteren.show")) {
                PreferencesUtils.putString("path", path);
                dbManagerVideo.setKey(dbManagerVideo.getPath(), "1");
            } else {
                PreferencesUtils.putString("path", path);
                dbManagerVideo.setKey(path, "1");
                dbManagerVideo.setDesktop("0");
            }
            try {
                View view = LayoutInflater.from(activity).inflate(R.layout.layout_toast_setting, null, false);
                // Shows the custom long toast; a failure to inflate or show it is ignored.
                ToastManager.getInstance(activity).makeLongToastSelfViewAnim(view, R.style.MyToast, Gravity.CENTER, 0, 0);
            } catch (Exception e) {

            }
        } else if (setFlag == 2) {
            // For the desktop the new path keeps the existing key and the wallpaper service is
            // asked to come first. When it was not already running, desktop is also set to "0".
            if (Utils.isLiveWallpaperRunning(getContext(), "com.torteren.show")) {
                dbManagerVideo.setKey(path, dbManagerVideo.getKey());
                LiveWallpaperService.setToWallpaperFirst(getContext());
            } else {
                dbManagerVideo.setKey(path, dbManagerVideo.getKey());
                LiveWallpaperService.setToWallpaperFirst(getContext());
                dbManagerVideo.setDesktop("0");
            }
        }
        if (liveDialog != null) {
            liveDialog.dismiss();
        }
        // The success screen appears only after the first completed setting, when FirstSetting is
        // no longer 1, and only if the remote switch allows it.
        if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("isShowSettingSuccess", false)) {
            if (PreferencesUtils.getInt("FirstSetting", 1) != 1) {
                Intent succeeIntent = new Intent(activity, SettingSucceeActivity.class);
                startActivity(succeeIntent);
            }
        }
    }

    /**
     * Holds just the latest downloaded file; the handler clears it before adding the new one.
     */
    private List<File> showFile = new ArrayList<>();

    public void getShareConfigAndShare(String share_type) {
        // Fetches the share card for this item on the io scheduler and shares on the main thread.
        // A null result or null data ends silently, and errors are only logged.
        ApiRetrofit.getInstance().getShare(recommendListBean.getId(), dip, PRODUCT_KEY, ConstantsAttr.ProductId, ConstantsAttr.phoneType, channel, udid, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultBean<ShareBean>>() {
                    @Override
                    public void accept(ResultBean<ShareBean> shareBeanResultBean) throws Exception {
                        if (shareBeanResultBean != null && shareBeanResultBean.getData() != null) {
                            shareTo(share_type, shareBeanResultBean.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("share", throwable.getMessage());
                    }
                }).isDisposed();
    }

    public void shareTo(String share_type, ShareBean shareBean) {
        // The share is a web link card whose page, thumbnail, title and description all come from
        // the server response.
        UMWeb web = new UMWeb(shareBean.getH5Url());

        UMImage thumb = new UMImage(getActivity(), shareBean.getSmallUrl());
        web.setTitle(shareBean.getTag());
        web.setThumb(thumb);
        web.setDescription(shareBean.getRemark());

        // Each known share type maps to one platform with this fragment as callback; any other
        // string shares nothing.
        if (share_type.equals("qq")) {
            new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(this).share();
        } else if (share_type.equals("weixin")) {
            new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(this).share();
        } else if (share_type.equals("sina")) {
            new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.SINA).setCallback(this).share();
        } else if (share_type.equals("qzone")) {
            new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(this).share();
        } else if (share_type.equals("circle")) {
            new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(this).share();
        }
    }

    @SuppressLint("CheckResult")
    private void postCollect(String id, String flag, TextView tvCollect, int type) {
        // Sent on io and observed on main. bindUntilEvent drops the result once the fragment is
        // destroyed, so the views below are not touched after that.
        ApiRetrofit.getInstance().postCollect(ConstantsAttr.token, ConstantsAttr.phoneType, id, udid, flag, version, type, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<CollectBean>() {
                    @Override
                    public void accept(CollectBean collectBean) throws Exception {
                        // Only a success code changes the bean flag and icon and posts "collect"
                        // to other subscribers.
                        if (collectBean.isCode()) {
                            if ("0".equals(flag)) {
                                //取消收藏
                                recommendListBean.setCollectionFlag(false);
                                iv_collect.setImageResource(R.mipmap.icon_unlike);
                                EventBus.getDefault().post(new MessageEvent("collect"));
                            } else if ("1".equals(flag)) {
                                iv_collect.setImageResource(R.mipmap.icon_like);
                                recommendListBean.setCollectionFlag(true);
                                EventBus.getDefault().post(new MessageEvent("collect"));
                            }

                        }
                        // Runs even when the server refused. The bean, changed or not, is written
                        // back into the parent adapter at this page's position, and the adapter is
                        // notified.
                        if (getParentFragment() != null) {
                            RecommendAdapter2 recommendAdapter2 = (RecommendAdapter2) ((RecommendFragment2) getParentFragment()).vPagerRecommend.getAdapter();
                            List<RecommendListBean> recommendListBeans = recommendAdapter2.getRecommendList();
                            recommendListBeans.set(position, recommendListBean);
                            recommendAdapter2.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            Log.e("ErrorCollect", throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // The popup is dismissed as soon as sharing starts, so it is gone before the share screen
        // opens.
        sharePop.dismiss();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastUtils.showShort(getActivity(), "分享成功");
        sharePop.dismiss();
        // Success and failure analytics are skipped for the two chat platforms; the toast still
        // shows.
        if (!share_media.equals(SHARE_MEDIA.WEIXIN) && !share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            MobclickAgent.onEvent(getActivity(), "share_success");
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showShort(getActivity(), "分享失败");
        Log.d("error", throwable.getMessage());
        sharePop.dismiss();
        if (!share_media.equals(SHARE_MEDIA.WEIXIN) && !share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            MobclickAgent.onEvent(getActivity(), "share_failure");
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showShort(getActivity(), "取消分享");
        sharePop.dismiss();
    }

    public void toGOSettingOrGetPermission() {
        // With all permissions, the first-ever setting downloads at once and marks the item
        // unlocked. Later, a paid and still locked item shows the VIP dialog when showLockVip is
        // on; every other case downloads. Without permissions, the tool screen opens and
        // onActivityResult continues the flow.
        if (Utils.hasAllPermission(getContext())) {

            if (PreferencesUtils.getInt("FirstSetting", 1) == 1) {
                isOkDownload();
                isDowndload = true;
            } else {
                if (recommendListBean.isPay() && !isDowndload) {
                    if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("showLockVip", false)) {
                        initAdDialog();
                    } else {
                        isOkDownload();
                    }
                } else {
                    isOkDownload();
                }
            }


        } else {
            Intent tool = new Intent(getContext(), ToolActivity.class);
            tool.putExtra("from", "videoFragment");
            // onActivityResult checks both the request and the result code against it.
            startActivityForResult(tool, PERMISSIONACTIVITY);
        }
    }

    private ImageView adDialog_iv_close;
    private RelativeLayout adDialog_rly_lock;
    private TextView adDialog_tv_lock;
    private Dialog adDialog;

    private void initAdDialog() {
        // The close button just dismisses. The lock area plays the lock ad when lock_ad is on, and
        // otherwise also just dismisses.
        adDialog = new Dialog(getActivity(), R.style.Dialog);
        View adView = LayoutInflater.from(getActivity()).inflate(R.layout.ad_dialog, null);
        adDialog_iv_close = adView.findViewById(R.id.iv_close);
        adDialog_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adDialog != null) {
                    adDialog.dismiss();
                }
            }
        });

        adDialog_rly_lock = adView.findViewById(R.id.rly_lock);
        adDialog_rly_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("lock_ad", false)) {
                    initTTRewardAndFullAd();
                } else {
                    if (adDialog != null) {
                        adDialog.dismiss();
                    }
                }
            }
        });

        adDialog.setContentView(adView);
        adDialog.show();
        // Any dismissal while the item is still locked shows a close ad through initCloseDialogAd.
        // The ad callbacks set isDowndload before dismissing, so a completed unlock does not
        // trigger it.
        adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isDowndload == false) {
                    initCloseDialogAd();
                }
            }
        });
    }

    private void initTTRewardAndFullAd() {

        // Fallback after two seconds: if no lock ad has appeared, the item is paid and
        // FirstSetting is still 1, the item is unlocked anyway and the cached ads are dropped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isShowVideoAd && recommendListBean.isPay() && PreferencesUtils.getInt("FirstSetting", 1) == 1) {
                    try {
                        isDowndload = true;
                        if (adDialog != null) {
                            adDialog.dismiss();
                        }
                        initLockSucceeDialog();
                        ConstantsAttr.ttRewardVideoAd = null;
                        ConstantsAttr.ttFullScreenVideoAd = null;
                        Log.e("广告显示超时", "aaaaa");
                    } catch (Exception e) {
                        if (ConstantsAttr.ttRewardVideoAd != null) {
                            ConstantsAttr.ttRewardVideoAd = null;
                        }
                        if (ConstantsAttr.ttFullScreenVideoAd != null) {
                            ConstantsAttr.ttFullScreenVideoAd = null;
                        }
                    }
                }
            }
        }, 2000);

        // Ad type 0 plays the cached full-screen video and type 1 the cached reward video, both
        // prepared elsewhere in ConstantsAttr. Any other type leaves only the fallback.
        ConfigListModel configListModel = ConfigFactory.AdConfigs.getInstance().getAdConfigModel("lock_ad");
        if (configListModel.getAdType() == 0) {  //pangle adtype=0 为全屏视频
            if (ConstantsAttr.ttFullScreenVideoAd != null) {
                ConstantsAttr.ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Marks that an ad is on screen, which cancels the two-second fallback.
                        isShowVideoAd = true;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A tap on the ad's bar closes the VIP dialog without unlocking, so its
                        // dismiss listener shows the close ad.
                        try {
                            if (adDialog != null) {
                                adDialog.dismiss();
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onAdClose() {
                        // Closing unlocks and consumes the cached ad (set to null) before
                        // dismissing, so the dismiss listener sees the item as unlocked.
                        isDowndload = true;
                        if (ConstantsAttr.ttFullScreenVideoAd != null) {
                            ConstantsAttr.ttFullScreenVideoAd = null;
                        }
                        if (adDialog != null) {
                            adDialog.dismiss();
                        }
                        initLockSucceeDialog();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {  //广告跳过事件
                        // Skipping also unlocks and consumes the ad but shows no success toast.
                        isDowndload = true;
                        if (ConstantsAttr.ttFullScreenVideoAd != null) {
                            ConstantsAttr.ttFullScreenVideoAd = null;
                        }
                        try {
                            if (adDialog != null) {
                                adDialog.dismiss();
                            }
                        } catch (Exception e) {

                        }
                    }
                });

                ConstantsAttr.ttFullScreenVideoAd.showFullScreenVideoAd(activity);

            } else {
                // With no cached ad the item unlocks at once, and the success toast appears
                // without any ad.
                isDowndload = true;
                if (adDialog != null) {
                    adDialog.dismiss();
                }
                initLockSucceeDialog();
            }

        } else if (configListModel.getAdType() == 1) {      //pangle adtype=1 时 为激励广告
            if (ConstantsAttr.ttRewardVideoAd != null) {
                ConstantsAttr.ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        isShowVideoAd = true;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        try {
                            if (adDialog != null) {
                                adDialog.dismiss();
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onAdClose() {
                        isDowndload = true;
                        if (ConstantsAttr.ttRewardVideoAd != null) {
                            ConstantsAttr.ttRewardVideoAd = null;
                        }
                        try {
                            if (adDialog != null) {
                                adDialog.dismiss();
                            }
                        } catch (Exception e) {

                        }
                        initLockSucceeDialog();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        isDowndload = true;
                        if (ConstantsAttr.ttRewardVideoAd != null) {
                            ConstantsAttr.ttRewardVideoAd = null;
                        }
                        try {
                            if (adDialog != null) {
                                adDialog.dismiss();
                            }
                        } catch (Exception e) {

                        }
                    }
                });

                // Shows the reward video; its callbacks unlock the item on close or skip, as in
                // the full-screen case.
                ConstantsAttr.ttRewardVideoAd.showRewardVideoAd(activity);
            } else {
                isDowndload = true;
                if (adDialog != null) {
                    adDialog.dismiss();
                }
                initLockSucceeDialog();
            }
        }
    }

    public void initCloseDialogAd() {

        // Adds a full-screen overlay to the activity's root layout, then fills it according to
        // back_fullAD. Type 0 is a splash reporting to this fragment, type 1 a splash from the
        // other SDK, and type 2 a full-screen video shown as soon as it loads.
        splashAdView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_video_splash_ad, null, false);
        ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (view == null || splashAdView == null) {
            return;
        }
        splashAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.addView(splashAdView);
        // The overlay is attached before this switch is checked.
        if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("back_fullAD", false)) {
            ConfigListModel configListModel = ConfigFactory.AdConfigs.getInstance().getAdConfigModel("back_fullAD");
            if (configListModel.getAdType() == 0) {
                splashAdView.findViewById(R.id.skip_view).setVisibility(View.VISIBLE);
                loadSplashAD(getActivity(),
                        (ViewGroup) splashAdView.findViewById(R.id.splash_container),
                        splashAdView.findViewById(R.id.skip_view),
                        ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("App_Id", ""),
                        ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("closeVipDialo_Ad", ""),
                        this, 0);
            } else if (configListModel.getAdType() == 1) {

                TTAdManagerHolder.get().createAdNative(activity).loadSplashAd(new AdSlot.Builder()
                        .setCodeId(ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("closeVipDialo_TTAd", ""))
                        .setImageAcceptedSize(1080, 1920)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .build(), new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onTimeout() {

                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                        // This SDK brings its own skip control, so the layout's skip view is
                        // hidden.
                        splashAdView.findViewById(R.id.skip_view).setVisibility(View.GONE);
                        View view = ttSplashAd.getSplashView();
                        ((ViewGroup) splashAdView.findViewById(R.id.splash_container)).removeAllViews();
                        ((ViewGroup) splashAdView.findViewById(R.id.splash_container)).addView(view);

                        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                ((ViewGroup) splashAdView.findViewById(R.id.splash_container)).removeAllViews();
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                // The player pauses while the close ad shows and resumes on skip
                                // or time-over, without a visibility check.
                                if (mIjkVideoView != null) {
                                    mIjkVideoView.pause();
                                }
                            }

                            @Override
                            public void onAdSkip() {
                                ((ViewGroup) splashAdView.findViewById(R.id.splash_container)).removeAllViews();
                                if (mIjkVideoView != null) {
                                    mIjkVideoView.resume();
                                }
                            }

                            @Override
                            public void onAdTimeOver() {
                                ((ViewGroup) splashAdView.findViewById(R.id.splash_container)).removeAllViews();
                                if (mIjkVideoView != null) {
                                    mIjkVideoView.resume();
                                }
                            }
                        });
                    }
                });

            } else if (configListModel.getAdType() == 2) {

                TTAdManagerHolder.get().createAdNative(activity).loadFullScreenVideoAd(new AdSlot.Builder()
                                .setCodeId(ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("closeVipDialog_TTFullAd", ""))
                                .setSupportDeepLink(true)
                                .setAdCount(1)
                                .setImageAcceptedSize(1080, 1920)
                                .setOrientation(TTAdConstant.VERTICAL)
                                .build(),
                        new TTAdNative.FullScreenVideoAdListener() {
                            @Override
                            public void onError(int i, String s) {
                            }

                            @Override
                            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                                // Shown as soon as it loads, with no extra interaction listener.
                                if (ttFullScreenVideoAd != null) {
                                    ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                                }
                            }

                            @Override
                            public void onFullScreenVideoCached() {
                            }

                        });
            }
        }
    }

    public void initLockSucceeDialog() {
        // A custom long toast confirms the unlock; LockedActivity follows only if showLockSuccee
        // is on.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_toast_lock, null, false);
        ToastManager.getInstance(getContext()).makeLongToastSelfViewAnim(view, R.style.MyToast, Gravity.CENTER, 0, 0);
        if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("showLockSuccee", false)) {
            Intent intent = new Intent(activity, LockedActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ToolActivity must finish with result code PERMISSIONACTIVITY for the download to
        // continue. Any other result is ignored here.
        if (requestCode == PERMISSIONACTIVITY && resultCode == PERMISSIONACTIVITY) {
            // Coming back from the tool screen during the first setting also marks the item
            // unlocked, matching toGOSettingOrGetPermission.
            if (PreferencesUtils.getInt("FirstSetting", 1) == 1) {
                isDowndload = true;
            }
            isOkDownload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void isOkDownload() {
        // Closes the no-permission dialog before asking for the download URL.
        noPermission.dismiss();
        getDownloadConfig(recommendListBean.getId(), false, recommendListBean.getComType());
    }

    @SuppressLint("CheckResult")
    private void getDownloadConfig(String id, boolean isSet, int type) {
        // Asks the server for the download URL on io and observes on main, dropped after destroy.
        // A URL starts downLoadVideo and shows the loading dialog. A null result does nothing,
        // missing data or URL closes the dialog with a toast, and errors are only logged.
        ApiRetrofit.getInstance().download(ConstantsAttr.token, version, ConstantsAttr.phoneType, channel, ConstantsAttr.phoneType, id, dip, type, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<DownloadBean>>() {
                    @Override
                    public void accept(ResultBean<DownloadBean> downloadBeanResultBean) throws Exception {
                        if (downloadBeanResultBean != null) {
                            DownloadBean downloadBean = downloadBeanResultBean.getData();
                            if (downloadBean != null && downloadBean.getVideoUrl() != null) {
                                downLoadVideo(downloadBean.getVideoUrl(), id, isSet);
                                // The dialog is shown after enqueueing; the download is
                                // asynchronous, so it is up before any result reaches the handler.
                                loadingDialog.show();
                            } else {
                                loadingDialog.dismiss();
                                ToastUtils.showShort(getContext(), getResources().getString(R.string.download_tip));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            Log.e("Errordownload", throwable.getMessage());
                        }
                    }
                });
    }

    //下载视频并更新进度
    private void downLoadVideo(String url, String id, boolean isSet) {
        Request request = new Request.Builder().get().url(url).build();
        call = new OkHttpClient().newCall(request);
        // One Message is obtained up front and filled by whichever callback finishes: what -1 for
        // failure, 0 for a file saved for the gallery, 1 for a file saved in the app folder. arg1
        // carries the last percent and obj the file.
        Message msg = Message.obtain();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    Log.e("error", e.getMessage());
                }
                msg.what = -1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int lastProgress = 0;
                try {
                    // Blocks the download callback thread for three seconds before the body is
                    // read.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                FileOutputStream fos = null;

                try {
                    BufferedInputStream bis = new BufferedInputStream(response.body().byteStream());

                    long downSize = 0;
                    long totalSize = response.body().contentLength();
                    // An error status or a reported length of 0 is treated as failure (what -1),
                    // and no file is created.
                    if (response.isSuccessful() && totalSize != 0) {
                        File file = null;
                        if (!isSet) {
                            // Files downloaded with isSet false go to the camera folder, named by
                            // item id, and the handler then asks the media scanner to index them.
                            file = new File(Utils.createFiles("/mnt/sdcard/DCIM/Camera"), id + ".mp4");
                        } else {
                            file = new File(Utils.createFiles(), id + ".mp4");
                        }
                        // An older download of the same id is deleted, so the new file replaces
                        // it.
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        fos = new FileOutputStream(file);
                        byte[] buff = new byte[2048];
                        int len = 0;
                        // Copies the body in 2 KB chunks, keeping a running byte count for the
                        // progress percentage.
                        while ((len = bis.read(buff)) != -1) {
                            downSize += len;
                            fos.write(buff, 0, len);
                            // Multiplying by 100 is done in long arithmetic before dividing:
                            // 1,500,000 of 3,000,000 bytes gives 50. The percentage only changes
                            // arg1 and triggers a UI update when it moves.
                            int percent = (int) ((downSize * 100) / totalSize);
                            if (percent != lastProgress) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The hint is set to a fixed string on each percentage
                                        // change; the number itself only goes into the message.
                                        loading_tv_init_hint.setText(R.string.string_setting_now);
                                    }
                                });
                                msg.arg1 = percent;
                                lastProgress = percent;
                            }
                        }
                        fos.flush();
                        msg.obj = file;
                        if (isSet) {
                            msg.what = 1;
                        } else {
                            msg.what = 0;
                        }
                        // Records the file for this id, so prepare can later apply the wallpaper
                        // without downloading again.
                        DBManager dbManager = new DBManager(getContext());
                        dbManager.insertVideo(file, id);
                    } else {
                        msg.what = -1;
                    }
                } catch (Exception e) {
                    msg.what = -1;
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                    response.close();
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }

            try {
                // Both success codes put the file into showFile and broadcast a media scan; only
                // what 0 gets further handling.
                if (msg.what == 0 || msg.what == 1) {
                    File newFile = (File) msg.obj;
                    showFile.clear();
                    showFile.add(newFile);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(newFile);
                    intent.setData(uri);
                    getActivity().sendBroadcast(intent);
                    if (msg.what == 0) {
                        // Wallpaper path: both dialogs close, the wallpaper is applied, a toast
                        // shows and FirstSetting becomes 2.
                        if (isSettingLive) {
                            //壁纸
                            isSettingLive = false;
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if (liveDialog != null) {
                                liveDialog.dismiss();
                            }
                            setLiveWallpaper(newFile.getAbsolutePath());
                            try {
                                View view = LayoutInflater.from(activity).inflate(R.layout.layout_toast_setting, null, false);
                                ToastManager.getInstance(activity).makeLongToastSelfViewAnim(view, R.style.MyToast, Gravity.CENTER, 0, 0);
                            } catch (Exception e) {

                            }
                            PreferencesUtils.putInt("FirstSetting", 2);
                        } else {
                            // Otherwise the file becomes the stored show video, and a ringtone is
                            // set from audio muxed out of it. A ShowEvent(0) is posted, and the
                            // first setting may open FirstSettingDialog while later ones may open
                            // the success screen.
                            PreferencesUtils.putString("show_video", showFile.get(0).getAbsolutePath());
                            RingUtil.setRingtone(MuxerAudio.muxerAudio(showFile.get(0).getAbsolutePath()), getActivity());
                            loadingDialog.dismiss();
                            try {
                                View view = LayoutInflater.from(activity).inflate(R.layout.layout_toast_setting, null, false);
                                ToastManager.getInstance(activity).makeLongToastSelfViewAnim(view, R.style.MyToast, Gravity.CENTER, 0, 0);
                            } catch (Exception e) {

                            }
                            EventBus.getDefault().post(new ShowEvent(0));
                            if (PreferencesUtils.getInt("FirstSetting", 1) == 1) {
                                if (ConstantsAttr.firstSet_isshow) {
                                    FirstSettingDialog.newInstance("video_first_set").show(activity.getFragmentManager(), "");
                                }
                                PreferencesUtils.putInt("FirstSetting", 2);
                            } else {
                                if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("isShowSettingSuccess", false)) {
                                    Intent succeeIntent = new Intent(activity, SettingSucceeActivity.class);
                                    startActivity(succeeIntent);
                                }
                            }
                        }

                    }
                } else if (msg.what == -1) {
                    // Every failure shows the retry toast and closes the loading dialog.
                    ToastUtil.show("设置失败,请稍后重试");
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private void initTuia() {

        // When the switch is on, the bound wall view loads its ad and the listener only logs; when
        // it is off, the view is destroyed.
        if (SwitchUtil.isZfbOpen()) {
            if (mTMAwView != null) {
                mTMAwView.setAdListener(new LionListener() {
                    @Override
                    public void onReceiveAd() {
                        Log.d("========", "onReceiveAd");
                    }

                    @Override
                    public void onFailedToReceiveAd() {
                        Log.d("========", "onFailedToReceiveAd");
                    }

                    @Override
                    public void onLoadFailed() {
                        Log.d("========", "onLoadFailed");
                    }

                    @Override
                    public void onCloseClick() {
                        Log.d("========", "onCloseClick");
                    }

                    @Override
                    public void onAdClick() {
                        Log.d("========", "onAdClick");
                    }

                    @Override
                    public void onAdExposure() {
                        Log.d("========", "onAdExposure");
                    }
                });
                mTMAwView.loadAd(259589);
            }
        } else {
            if (mTMAwView != null) {
                mTMAwView.destroy();
            }
        }
    }

    private void initCp() {

        // Only ad type 0 of the tuiachaping config creates the interstitial; other types do
        // nothing and the switch being off destroys an existing one.
        if (SwitchUtil.isCpOpen()) {
            ConfigListModel configListModel = ConfigFactory.AdConfigs.getInstance().getAdConfigModel("tuiachaping");
            if (configListModel.getAdType() == 0) {
                mTMItAd = new LionTbScreen(getActivity());
                mTMItAd.loadAd(259588);
                mTMItAd.setAdListener(new LionListener() {
                    @Override
                    public void onReceiveAd() {
                        Log.d("========", "onReceiveAd");
                    }

                    @Override
                    public void onFailedToReceiveAd() {
                        // A failed load or a close restarts the player if this page is visible,
                        // undoing the pause from onAdExposure.
                        if (mIjkVideoView != null) {
                            if (isShowToUser) {
                                mIjkVideoView.start();
                            }
                        }
                        Log.d("========", "onFailedToReceiveAd");
                    }

                    @Override
                    public void onLoadFailed() {
                        if (mIjkVideoView != null) {
                            if (isShowToUser) {
                                mIjkVideoView.start();
                            }
                        }
                        Log.d("========", "onLoadFailed");
                    }

                    @Override
                    public void onCloseClick() {
                        if (mIjkVideoView != null) {
                            if (mIjkVideoView != null) {
                                if (isShowToUser) {
                                    mIjkVideoView.start();
                                }
                            }
                        }

                        Log.d("========", "onCloseClick");
                    }

                    @Override
                    public void onAdClick() {
                        Log.d("========", "onAdClick");
                    }

                    @Override
                    public void onAdExposure() {
                        // While the interstitial shows, a playing video is paused and an idle one
                        // is released.
                        if (mIjkVideoView != null) {
                            if (mIjkVideoView.isPlaying()) {
                                mIjkVideoView.pause();
                            } else {
                                mIjkVideoView.release();
                            }
                        }
                        Log.d("========", "onAdExposure");
                    }
                });

            }
        } else {
            if (mTMItAd != null) {
                mTMItAd.destroy();
            }
        }
    }

    private void initConfigDownload() {
        // Fills the loading dialog's container with a native express ad when the download switch
        // is on; the container is null on ad pages.
        if (SwitchUtil.downloadIsOpen()) {
            new ADUtils(getContext(), loadingContainer, ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("Native_scrooll", "")).initNativeExpressAD();
        }
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // Builds a full-screen overlay for the native ad of a type-2 page. An empty list is only
        // logged, and a fragment detached meanwhile stops here.
        if (list.size() > 0) {
            adItem = list.get(0);
            if (getActivity() == null) {
                return;
            }
            nativeAdView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_video_native_ad, null, false);
            ViewGroup view = (ViewGroup) ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
            if (view == null || nativeAdView == null) {
                return;
            }
            nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.addView(nativeAdView);
            ImageView iv_ad = nativeAdView.findViewById(R.id.iv_ad);
            // Pattern 3 shows the first image of the list, patterns 1 and 4 show the single image
            // URL, and any other pattern leaves the image empty.
            if (adItem.getAdPatternType() == 3) {
                GDTLogger.d("show three img ad.");
                Glide.with(getActivity()).load(adItem.getImgList().get(0)).into(iv_ad);
            } else if (adItem.getAdPatternType() == 1) {
                GDTLogger.d("show two img ad.");
                Glide.with(getActivity()).load(adItem.getImgUrl()).into(iv_ad);
            } else if (adItem.getAdPatternType() == 4) {
                Glide.with(getActivity()).load(adItem.getImgUrl()).into(iv_ad);
                GDTLogger.d("show one img ad.");
            }
            //原生广告展示4秒，期间暂停视频
            new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mIjkVideoView != null && mIjkVideoView.isPlaying()) {
                        mIjkVideoView.pause();
                    }
                    if (nativeAdView != null) {
                        ((TextView) nativeAdView.findViewById(R.id.skip_view2)).setText("点击跳过 " + (millisUntilFinished / 1000 + 1));
                    }
                }

                @Override
                public void onFinish() {
                    if (nativeAdView != null) {
                        nativeAdView.setVisibility(View.GONE);
                    }
                    // When the countdown ends, the overlay is hidden and the player resumes if
                    // this page is visible.
                    if (!mIjkVideoView.isPlaying() && isShowToUser) {
                        mIjkVideoView.resume();
                    }
                }
            }.start();
            // Reports the impression against the image view; the watch button and the container
            // forward clicks and hide the overlay.
            adItem.onExposured(iv_ad);
            if (nativeAdView != null) {
                nativeAdView.findViewById(R.id.tv_watch).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adItem.onClicked(v);
                        nativeAdView.setVisibility(View.GONE);
                    }
                });
                nativeAdView.findViewById(R.id.fm_ad_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adItem.onClicked(v);
                        nativeAdView.setVisibility(View.GONE);
                    }
                });
                nativeAdView.findViewById(R.id.skip_view2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The skip label only hides the overlay; it reports no click.
                        nativeAdView.setVisibility(View.GONE);
                    }
                });
                //拦截点击，避免穿透到下层
                nativeAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        } else {
            Log.i("fx_native_ad", "NOADReturn");
        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
        Log.i("fx_native_ad", "onADStatusChanged");
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        Log.i("fx_native_ad", "onADError");
    }

    @Override
    public void onADDismissed() {
        // Shared by every splash loaded through loadSplashAD. It hides the overlay and its skip
        // view, restores the parent's refresh layout and the wall ad, and starts the player if
        // visible.
        Log.i("fx_splash_ad", "onADDismissed");
        if (splashAdView != null) {
            splashAdView.findViewById(R.id.skip_view).setVisibility(View.GONE);
            splashAdView.setVisibility(View.GONE);
        }
        if (getParentFragment() != null && getParentFragment() instanceof RecommendFragment2 && ((RecommendFragment2) getParentFragment()).smoothRefresh != null) {
            ((RecommendFragment2) getParentFragment()).smoothRefresh.setVisibility(View.VISIBLE);
        }
        if (mTMAwView != null) {
            mTMAwView.setVisibility(View.VISIBLE);
        }
        if (getActivity() != null && isShowToUser) {
            mIjkVideoView.start();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("fx_splash_ad", "onNoAD");
        Log.i("fx_native_ad", "onNoAD");
        if (getParentFragment() != null && getParentFragment() instanceof RecommendFragment2 && ((RecommendFragment2) getParentFragment()).smoothRefresh != null) {
            ((RecommendFragment2) getParentFragment()).smoothRefresh.setVisibility(View.VISIBLE);
        }
        if (mTMAwView != null) {
            mTMAwView.setVisibility(View.VISIBLE);
        }
        if (mIjkVideoView != null && getActivity() != null && isShowToUser) {
            mIjkVideoView.resume();
        }
        if (splashAdView != null) {
            splashAdView.setVisibility(View.GONE);
        }
        if (nativeAdView != null) {
            nativeAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADPresent() {
        Log.i("fx_splash_ad", "onADPresent");
        MobclickAgent.onEvent(getActivity(), "slide_show");
        if (getParentFragment() != null && getParentFragment() instanceof RecommendFragment2 && ((RecommendFragment2) getParentFragment()).smoothRefresh != null) {
            ((RecommendFragment2) getParentFragment()).smoothRefresh.setVisibility(View.GONE);
        }
        if (mTMAwView != null) {
            mTMAwView.setVisibility(View.GONE);
        }
        if (mIjkVideoView != null) {
            if (mIjkVideoView.isPlaying()) {
                mIjkVideoView.pause();
            } else {
                mIjkVideoView.release();
            }
        }
    }

    @Override
    public void onADClicked() {
        Log.i("fx_splash_ad", "onADClicked");
        MobclickAgent.onEvent(getActivity(), "splashAdClickCount");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("fx_splash_ad", "onADTick");
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // Looks up the skip view on every tick and skips the update if the layout has none.
        if (splashAdView.findViewById(R.id.skip_view) != null) {
            ((TextView) splashAdView.findViewById(R.id.skip_view)).setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
        }
    }

    @Override
    public void onADExposure() {
        Log.i("fx_splash_ad", "onADExposure");
    }

    /**
     * Read by onVisibleToUserChanged for draw-ad pages, which reveal it two seconds after becoming
     * visible and hide it when leaving.
     */
    private TextView action;

    private TTDrawFeedAd ttDrawFeedAd;
    private TTAdNative ttAdNative;
    /**
     * Set once a draw ad arrives, even an empty list, so initViews does not request again.
     */
    private boolean showDrawADed = false;

    private void loadDrawAd() {
        // Requests one portrait 1080x1920 draw ad, using the small-video code id or the feed code
        // id.
        AdSlot adSlot;
        if (smallVideo) {
            adSlot = new AdSlot.Builder().setSupportDeepLink(true).setCodeId(ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("smallVideo_drawId", "")).setImageAcceptedSize(1080, 1920).setAdCount(1).build();
            Log.i("小视屏", "小视屏");

        } else {
            adSlot = new AdSlot.Builder().setSupportDeepLink(true).setCodeId(ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("drawAdPosId", "")).setImageAcceptedSize(1080, 1920).setAdCount(1).build();
        }

        ((RecommendFragment2) getParentFragment()).getmTTAdNative().loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, s);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                showDrawADed = true;
                if (list == null || list.isEmpty()) {
                    return;
                }
                //设置下载监听
                for (TTDrawFeedAd ad : list) {
                    // Every returned ad gets the activity for app downloads, but only the first is
                    // shown.
                    ad.setActivityForDownloadApp(getActivity());
                }
                //设置广告view
                View view = list.get(0).getAdView();
                containerDrawAd.addView(view);
                //设置交互监听
                initAdViewAndAction(list.get(0));
            }
        });
        MobclickAgent.onEvent(getContext(), "DrawAdLoadCount");
    }

    private void initAdViewAndAction(TTDrawFeedAd ad) {
        // Dresses the video overlay as a normal item: the ad title takes the author slot, the play
        // count gets fixed text, the wallpaper and ring buttons hide, and the setting icon
        // changes.
        if (TextUtils.isEmpty(ad.getTitle())) {
            tv_user.setText("");
        } else {
            tv_user.setText(ad.getTitle());
        }
        tv_playCount.setText("17538");
        tv_wallpaper.setVisibility(View.GONE);
        tvSetting.setImageResource(R.mipmap.icon_liji);
        iv_ring.setVisibility(View.GONE);
        // A transparent full-size view is added on top of the ad view, so taps anywhere in the
        // container reach the SDK.
        ImageView coverView = new ImageView(activity);
        coverView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        List<View> list = new ArrayList<>();
        list.add(tvSetting);
        list.add(iv_collect);
        list.add(tv_user);
        list.add(iv_share);
        list.add(coverView);
        List<View> clickView = new ArrayList<>();
        containerDrawAd.addView(coverView);
        // The first list holds the views whose taps count as ad clicks; the creative list is
        // empty. Clicks and shows are only counted in analytics.
        ad.registerViewForInteraction(containerDrawAd, list, clickView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                MobclickAgent.onEvent(getContext(), "DrawAdClickCount");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                MobclickAgent.onEvent(getContext(), "DrawAdClickCount");
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                MobclickAgent.onEvent(getContext(), "DrawAdShowCount");
            }
        });
    }

    private float dip2Px(Context context, float dpValue) {
        // Adds 0.5 so the caller's int cast rounds to nearest instead of truncating.
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    @SuppressLint("CheckResult")
    private void lookImg(String id, int type) {
        // Fire-and-forget view record, sent with the vip flag from remote config. The response is
        // only logged, errors are dropped, and the request is abandoned on destroy.
        ApiRetrofit.getInstance().lookImg(ConstantsAttr.token, version, ConstantsAttr.phoneType, channel, ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("vip", false), udid, id, type, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<LookImgBean>() {
                    @Override
                    public void accept(LookImgBean lookImgBean) throws Exception {
                        Log.i("浏览", lookImgBean.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void ingore() {
        // TipsDialog's dismiss choice; the permission flow stops there.
        if (tipsDialog != null) {
            tipsDialog.dimiss();
        }
    }

    @Override
    public void goLook() {
        // The tip screen is posted to the main looper. The system permission page also opens
        // unless the device runs MIUI on Android P or later.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, TsTipActivity.class);
                intent.putExtra("permissionTag", 8);
                startActivity(intent);
            }
        });
        if (!RomUtils.isMiui() || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            SystemTypeUtil.goPermissionPage(activity);
        }
        // Dismisses without the null check used in ingore, relying on prepare having created the
        // dialog.
        tipsDialog.dimiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoPause(MessageEvent messageEvent) {
        if (messageEvent != null && !TextUtils.isEmpty(messageEvent.getMessage())) {
            // "video_pause" pauses the player on every registered page. "previewIsShow" re-applies
            // the shared preview flag, while draw-ad pages always keep labels and buttons visible.
            switch (messageEvent.getMessage()) {
                case "video_pause":
                    if (mIjkVideoView != null) {
                        mIjkVideoView.pause();
                    }
                    break;
                case "previewIsShow":
                    // The views may be unbound when an event arrives, since registration lasts the
                    // whole fragment life, so each one is null-checked.
                    if (recommendListBean != null && lly_label!=null && rightButtons !=null && rly_preview!=null) {
                        if (recommendListBean.getSlideAdType() == 5) {
                            lly_label.setVisibility(View.VISIBLE);
                            rightButtons.setVisibility(View.VISIBLE);
                            rly_preview.setVisibility(View.GONE);
                            break;
                        }
                        if (ConstantsAttr.previewIsShow) {
                            lly_label.setVisibility(View.GONE);
                            rightButtons.setVisibility(View.GONE);
                            rly_preview.setVisibility(View.VISIBLE);
                            ImageJump.Jump(img_answer_phone);
                        } else {
                            lly_label.setVisibility(View.VISIBLE);
                            rightButtons.setVisibility(View.VISIBLE);
                            rly_preview.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 1 until showGuide first runs, then 2, making the guide a once-per-instance attempt.
     */
    private int showGuide =1;
    public void showGuide() {
        // Guarded by the field, so revisiting the page never reposts the guide task.
        if(showGuide == 2){return;}
        showGuide = 2;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // FirstOpen is the only gate across launches: alwaysShow makes the guide library
                // skip its own once-only record.
                if (PreferencesUtils.getBoolean("FirstOpen", true)) {
                    Builder newbieGuideManager = NewbieGuide.with(activity);
                    HighlightOptions option = new HighlightOptions.Builder()
                            .setRelativeGuide(new RelativeGuide(R.layout.view_guide_simple, Gravity.CENTER, 0) {
                                @Override
                                protected void onLayoutInflated(View view, Controller controller) {
                                }
                            })
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the highlighted setting button removes the guide,
                                    // starts the setting flow and clears FirstOpen. The page is
                                    // not cancelable by tapping elsewhere.
                                    newbieGuideManager.remove();
                                    toGOSettingOrGetPermission();
                                    PreferencesUtils.putBoolean("FirstOpen", false);
                                }
                            })
                            .build();
                    GuidePage guidePage = GuidePage.newInstance()
                            .addHighLightWithOptions(tvSetting, HighLight.Shape.ROUND_RECTANGLE, 100, 0, option)
                            .setEverywhereCancelable(false);
                    newbieGuideManager
                            .setLabel("relative")
                            .alwaysShow(true)
                            .addGuidePage(guidePage)
                            .show();
                }
            }
        }, 1000);

    }

}
