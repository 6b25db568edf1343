/*
 * Shows a vertically paged feed of RecommendListBean items. It starts from the list and position
 * handed over in VerticalVideoActivityListData.mList and loads further pages through
 * UtilPersenters as the user reaches the end. newInstance stores the tag, position and type id,
 * and onCreate turns the position into a start page. initViews sets up the ad SDK and the ad entry
 * taken from ConstantsAttr.H5map, and initData fills mRecommendList, inserts draw-ad placeholders
 * and binds RecommendAdapter2. Each page selection may fetch the next page, reloads the wall ad
 * and preloads a lock video ad into the static slots in ConstantsAttr. getDataSucess receives
 * presenter results and either replaces the shared list or appends to it.
 */
package com.torteren.show.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.check.ox.sdk.LionWallView;
import com.common.theone.common.factory.ConfigFactory;
import com.common.theone.common.model.ConfigListModel;
import com.common.theone.common.model.RecommendListModel;
import com.dm.library.services.H5DownloadServices;
import com.githang.statusbar.StatusBarCompat;
import com.torteren.show.BaseActivity;
import com.torteren.show.BaseFragment;
import com.torteren.show.R;
import com.torteren.show.activitys.WebviewActivity;
import com.torteren.show.adapters.RecommendAdapter2;
import com.torteren.show.defaultlisteners.DefaultTuiaAdListener;
import com.torteren.show.entity.RecommendListBean;
import com.torteren.show.entity.VerticalVideoActivityListData;
import com.torteren.show.exceptions.TTSdkNotInitException;
import com.torteren.show.persenters.UtilPersenters;
import com.torteren.show.persenters.UtiltView;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.TTAdManagerHolder;
import com.torteren.show.utils.Utils;
import com.torteren.show.view.VerticalViewPager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;

public class RecommendFragment2 extends BaseFragment implements ViewPager.OnPageChangeListener, UtiltView {

    /**
     * Argument key for the tag that picks the list source in getDataList and the page size in
     * onCreate, such as "hot", "smallVideo", "type", "featured", "vipfragment", "classlable" or
     * "user".
     */
    private static final String TAG = "RECOMMENDFRAGMENT2_TAG";
    private static final String TAG_POSITION = "RECOMMENDFRAGMENT2_TAG3";
    private static final String TAG_TYPE_ID = "RECOMMENDFRAGMENT2_TAG4";
    @BindView(R.id.view_pp)
    VerticalViewPager vPagerRecommend;

    @BindView(R.id.smoothRefresh)
    MaterialSmoothRefreshLayout smoothRefresh;

    @BindView(R.id.lly_no_netnork)
    LinearLayout llyNoNetwork;
    @BindView(R.id.mTMAw)
    LionWallView mTMAw;
    @BindView(R.id.view_TA)
    ImageView view_TA;
    @BindView(R.id.rly_TA)
    RelativeLayout rly_TA;
    private Activity activity;                              //获取到的Activity
    private String mTag = "";                               //标示
    private int mPosition = -1;                             //小视频跳转位置
    private String mTypeId = "";                            //类型
    private String udid;                                    //IMEI
    private String dip;
    private String version;                                 //版本号
    private String channel;

    private static final String TAG2 = "RECOMMENDFRAGMENT2_TAG2";
    private RecommendListModel h5Bean_TA;                   //推啊参数
    private TTAdNative mTTAdNative;                         //穿山甲
    /**
     * The same list object is handed to RecommendAdapter2, so it is changed in place and each
     * change is followed by notifyDataSetChanged; onDestroyView sets it to null.
     */
    private List<RecommendListBean> mRecommendList = new ArrayList<>();
    private RecommendAdapter2 recommendAdapter2;
    private UtilPersenters mPresenter;
    /**
     * Page number last requested for this tag, or -1 when no start position was given.
     * onPageSelected raises it before each further request, and getDataSucess replaces the list
     * while it is at most 1 and appends otherwise.
     */
    private int otherPage = -1;
    private Handler mHandler = new Handler();
    /**
     * Index of the pager item in view. initData also uses it as the start item and shifts it when
     * ad placeholders are inserted in front of it.
     */
    private int mCurrentItem = 0;
    /**
     * Kept apart from mTTAdNative: requestVideoAd creates it anew before each lock ad request, and
     * requestFullVideoAd and requestRewardVideoAd use it, so those two rely on requestVideoAd
     * having run first.
     */
    private TTAdNative ttAdNative;                          //穿山甲
    protected IWXAPI api;

    /**
     * Stores the arguments read back in onCreate under TAG, TAG_POSITION and TAG_TYPE_ID. A
     * position of -1 means no starting item, and then otherPage stays -1.
     */
    public static RecommendFragment2 newInstance(String tag, int position, String typeId) {
        RecommendFragment2 fragment = new RecommendFragment2();
        Bundle bundle = new Bundle();
        bundle.putString(TAG, tag);
        bundle.putInt(TAG_POSITION, position);
        bundle.putString(TAG_TYPE_ID, typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTag = getArguments().getString(TAG);
            mPosition = getArguments().getInt(TAG_POSITION);
            mTypeId = getArguments().getString(TAG_TYPE_ID);
            // Integer division turns the start index into the page it belongs to, plus one. The
            // hot and small-video lists come ConstantsAttr.pagesize (20) a page, the others
            // ConstantsAttr.pageSize (10): position 25 of a category gives page 3.
            if (mPosition != -1) {
                int size = "hot".equals(mTag) || "smallVideo".equals(mTag) ? ConstantsAttr.pagesize : Integer.parseInt(ConstantsAttr.pageSize);
                otherPage = mPosition / size + 1;
            }
        }
        activity = getActivity();
        if (mPresenter == null) {
            // The presenter is built once, with this fragment as its UtiltView, so its results
            // come back to getDataSucess and onFailure.
            mPresenter = new UtilPersenters((BaseActivity) getActivity(), this);
        }
        // Clearing the static ad slots makes requestVideoAd load a new lock ad for this fragment
        // instead of reusing one held from before.
        ConstantsAttr.ttFullScreenVideoAd = null;
        ConstantsAttr.ttRewardVideoAd = null;
        Log.e("RecommentFragment","创建了");
    }

    @Override
    protected void initViews() {

        StatusBarCompat.setTranslucent(activity.getWindow(), true);//设置透明状态栏

        // Page changes drive the paging, the ad loading and the refresh lock in the listener
        // methods below.
        vPagerRecommend.setOnPageChangeListener(this);

        // Device and build values that getDataList sends with each list request.
        udid = SystemUtil.getIMEI(activity);
        dip = SystemUtil.getWindowdip(activity);
        version = Utils.getVersionCode(activity);
        channel = Utils.getMetaValue(activity, "UMENG_CHANNEL");

        api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");

        // If the ad SDK is not yet initialized, it is initialized here instead, and mTTAdNative
        // stays null for this view; any other exception is only printed.
        try {
            // 广告请求类
            mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
            TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());
        } catch (TTSdkNotInitException e) {
            TTAdManagerHolder.init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The H5map entry "0" sets up the ad entry. Show type 2 uses the LionWallView. Any other
        // type shows the entry's logo in view_TA and destroys the wall view. With no entry,
        // view_TA is hidden.
        if (ConstantsAttr.H5map.get("0") != null) {
            h5Bean_TA = ConstantsAttr.H5map.get("0");
        }
        if (h5Bean_TA != null) {
            if (h5Bean_TA.getShow_type() == 2) {
                view_TA.setVisibility(View.GONE);
                initTuiA();
            } else {
                Glide.with(this).load(h5Bean_TA.getLogUrl()).into(view_TA);
                view_TA.setVisibility(View.VISIBLE);
                if (mTMAw != null) {
                    mTMAw.setVisibility(View.GONE);
                    mTMAw.destroy();
                }
            }
        } else {
            view_TA.setVisibility(View.GONE);
        }
        // The click does nothing when h5Bean_TA is null.
        view_TA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了推啊
                clickedView_TA();
            }
        });

        // Preloads a lock ad for the start item of the handed-over list. The bounds check skips
        // this when the position is -1 or lies past the list.
        if (VerticalVideoActivityListData.mList != null && VerticalVideoActivityListData.mList.size() > 0
                && mPosition >= 0 && mPosition < VerticalVideoActivityListData.mList.size()) {
            if (VerticalVideoActivityListData.mList.get(mPosition) != null) {
                requestVideoAd(VerticalVideoActivityListData.mList.get(mPosition));
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Pull-to-refresh is enabled only while the pager sits on the first item, so a pull on any
        // later item does not start a refresh.
        if (position > 0) {
            smoothRefresh.setDisableRefresh(true);
        } else {
            smoothRefresh.setDisableRefresh(false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentItem = position;
        // Reaching the last loaded item asks for the next page: with 10 items, selecting index 9
        // raises otherPage and requests it. If otherPage started at -1, the first raise gives 0,
        // which getDataSucess handles like a first page and so replaces the list.
        if (mCurrentItem >= mRecommendList.size() - 1 && !mTag.isEmpty()) {
            otherPage++;
            getDataList(mTypeId, String.valueOf(otherPage), false);
        }
        // The wall ad is set up again on every page change, so a new ad load is tried each time
        // the index_left config is on.
        initTuiA();
        if ("smallVideo".equals(mTag)) {
            MobclickAgent.onEvent(getContext(), "smallVideo_scrolled");
        }
        if (mTag.equals("type") && mTypeId.equals("1")) {
            MobclickAgent.onEvent(getContext(), "index_video_play_Scrolled");
        }
        // Preloads a lock ad when the newly selected item is paid.
        requestVideoAd(mRecommendList.get(mCurrentItem));
    }

    /**
     * True only while the pager is idle; onPageScrollStateChanged sets it.
     */
    protected boolean isStop = false;

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            MobclickAgent.onEvent(getContext(), "video_scroll");
            isStop = true;
        } else {
            isStop = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the list here is what the null checks in initData and getDataSucess guard
        // against.
        if (mRecommendList != null) {
            mRecommendList.clear();
            mRecommendList = null;
        }
        if (mTMAw != null) {
            mTMAw.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending messages and callbacks that were posted with this fragment as their
        // token.
        mHandler.removeCallbacksAndMessages(RecommendFragment2.this);
    }

    //获取数据
    private void getDataList(final String typeId, final String page, boolean isSwitch) {
        if (("featured").equals(mTag) || ("type").equals(mTag)) {
            mPresenter.getList(typeId, page, version, channel, dip, udid, isSwitch);
        } else if (("vipfragment").equals(mTag)) {
            mPresenter.getVipList(page, version, channel, dip, udid, isSwitch);
        } else if (("hot").equals(mTag)) {
            mPresenter.getTopLivePhoto(otherPage, version, channel, udid, typeId, dip, isSwitch);
        } else if (("classlable").equals(mTag)) {
            mPresenter.syneretizeWithImgsMore(page, version, channel, udid, typeId, dip, isSwitch);
        } else if (("user").equals(mTag)) {
            if (mRecommendList != null && mRecommendList.size() > 0) {
                if (mRecommendList.get(0) != null && mRecommendList.get(0).getAuthorId() != null) {
                    mPresenter.userList(page, version, channel, udid, mRecommendList.get(0).getAuthorId(), dip, isSwitch);
                }
            }
        } else if (("smallVideo").equals(mTag)) {
            mPresenter.getSmallList(page);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend2;
    }

    @Override
    protected void initData() {
        // onDestroyView drops the list, so a view made again starts from a new one.
        if (mRecommendList == null) {
            mRecommendList = new ArrayList<>();
        }
        // With an empty tag, nothing is set up or requested.
        if (!mTag.isEmpty()) {
            if (mPosition != -1) {
                mCurrentItem = mPosition;
            }
            // Inserting placeholders into this copy leaves VerticalVideoActivityListData.mList
            // unchanged, but the beans are the same objects, so changes to their ad type show
            // there too.
            List<RecommendListBean> list = new ArrayList<>();
            list.addAll(VerticalVideoActivityListData.mList);
            // A start index past the copied list returns before any adapter is set. Index 0 still
            // passes for an empty list, and the size check below handles that case.
            if (mCurrentItem != 0 && mCurrentItem >= list.size()) {
                return;
            }
            if (list.size() > 0) {
                RecommendListBean bean = list.get(mCurrentItem);
                // The start item is cleared of type 5 first, so the loop below puts no placeholder
                // in front of it and the pager lands on the chosen item.
                if (bean.getSlideAdType() == 5) {
                    bean.setSlideAdType(0);
                    list.set(mCurrentItem, bean);
                }
                for (int i = 0; i < list.size(); i++) {
                    Log.e("广告类型", list.get(i).getSlideAdType() + "");
                    RecommendListBean item = list.get(i);
                    // Each type 5 item becomes an ordinary item, and when the drawAd config is on,
                    // a new empty bean of type 5 is inserted before it. The original then sits at
                    // i + 1 with type 0, so the loop passes it without inserting twice. Example:
                    // start index 3 and an ad item at 1 give a placeholder at 1, and the start
                    // moves to 4.
                    if (item.getSlideAdType() == 5) {
                        item.setSlideAdType(0);
                        list.set(i, item);
                        // A failing config lookup is swallowed, so the item stays plain and gets
                        // no placeholder.
                        try {
                            if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("drawAd", false)) {
                                RecommendListBean adPlaceholder = new RecommendListBean();
                                adPlaceholder.setSlideAdType(5);
                                list.add(i, adPlaceholder);
                                if (i < mCurrentItem) {
                                    mCurrentItem++;
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
                mRecommendList.clear();
                mRecommendList.addAll(list);
            }
            if (mTag.equals("smallVideo")) {
                // The smallVideo adapter is built with the extra true flag, and the wall view is
                // destroyed for this tag.
                recommendAdapter2 = new RecommendAdapter2(getChildFragmentManager(), mRecommendList, true);
                if (mTMAw != null) {
                    mTMAw.destroy();
                }
            } else {
                recommendAdapter2 = new RecommendAdapter2(getChildFragmentManager(), mRecommendList);
            }
            vPagerRecommend.setAdapter(recommendAdapter2);
            // This comes after setAdapter, and the index already counts the inserted placeholders.
            vPagerRecommend.setCurrentItem(mCurrentItem);
        }
        // Requests the category's own type with the switch flag. Only the first page is asked
        // again (it replaces the list); a later page is already in the list handed over.
        if (mTag.equals("type") && otherPage <= 1) {
            getDataList(mTypeId, String.valueOf(otherPage), true);
        }
    }

    /**
     * Returns null when the ad SDK had to be initialized in initViews.
     */
    public TTAdNative getmTTAdNative() {
        return mTTAdNative;
    }

    @Override
    public void getDataSucess(List<RecommendListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            RecommendListBean bean = list.get(i);
            if (bean.getSlideAdType() == 5) {
                bean.setSlideAdType(0);
                list.set(i, bean);
                try {
                    if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("drawAd", false)) {
                        RecommendListBean adPlaceholder = new RecommendListBean();
                        adPlaceholder.setSlideAdType(5);
                        list.add(i, adPlaceholder);
                    }
                } catch (Exception e) {

                }
            }
        }
        // The view, and the list with it, may have gone while the page was loading.
        if (mRecommendList == null) {
            return;
        }
        // otherPage stands for the page of this result: at most 1 replaces the list, and any
        // larger value appends to it.
        if (otherPage <= 1) {
            mRecommendList.clear();
            mRecommendList.addAll(list);
            recommendAdapter2.notifyDataSetChanged();
        } else {
            mRecommendList.addAll(list);
            recommendAdapter2.notifyDataSetChanged();
        }

        // Preloads a lock ad for the item at the original start position of the updated list.
        if (mRecommendList != null && mRecommendList.size() > 0
                && mPosition >= 0 && mPosition < mRecommendList.size()) {
            if (mRecommendList.get(mPosition) != null) {
                requestVideoAd(mRecommendList.get(mPosition));
            }
        }
    }

    /**
     * Acts on the entry's show type. 0 opens the url in WebviewActivity, 1 starts a download of
     * it, 3 jumps inside the app and 4 opens the store. Type 2 and any unlisted type do nothing
     * here, and every handled type logs the same index_tuia event.
     */
    public void clickedView_TA() {
        if (h5Bean_TA != null) {
            switch (h5Bean_TA.getShow_type()) {
                case 0: //链接形式
                    MobclickAgent.onEvent(getContext(), "index_tuia");
                    Intent goIntent = new Intent(getContext(), WebviewActivity.class);
                    goIntent.putExtra("url", h5Bean_TA.getUrl());
                    goIntent.putExtra("name", h5Bean_TA.getNameCn());
                    startActivity(goIntent);
                    break;
                case 1://应用下载
                    MobclickAgent.onEvent(getContext(), "index_tuia");
                    Intent intent = new Intent(activity, H5DownloadServices.class);
                    intent.putExtra("apkurl", h5Bean_TA.getUrl());
                    intent.putExtra("apkName", h5Bean_TA.getNameCn());
                    H5DownloadServices.start(activity, intent);
                    break;
                case 3: //内部跳转
                    MobclickAgent.onEvent(getContext(), "index_tuia");
                    Utils.toJump(h5Bean_TA.getNameEn(), h5Bean_TA.getParam1(), h5Bean_TA.getParam2(), activity);
                    break;
                case 4://商店
                    MobclickAgent.onEvent(getContext(), "index_tuia");
                    Utils.goToMarket(activity, h5Bean_TA.getParam1());
                    break;
            }
        }
    }

    /**
     * 推啊广告
     */
    private void initTuiA() {
        // A new listener replaces the old one on each call; it only adds click counting.
        mTMAw.setAdListener(new DefaultTuiaAdListener() {
            @Override
            public void onAdClick() {
                MobclickAgent.onEvent(RecommendFragment2.this.getContext(), "video_play_tuia");
            }
        });
        try {
            // The ad loads only when index_left is enabled, and config errors are swallowed.
            if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("index_left", false)) {
                mTMAw.loadAd(267238);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only paid items with the lock_ad config enabled start a load. Ad type 0 loads a full-screen
     * video and type 1 a reward video, each only while its static slot in ConstantsAttr is empty,
     * so at most one of each is held. Other ad types load nothing.
     */
    public void requestVideoAd(RecommendListBean recommendListBean) {
        if (recommendListBean.isPay()) {
            if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("lock_ad",false)) {
                ConfigListModel adConfigModel = ConfigFactory.AdConfigs.getInstance().getAdConfigModel("lock_ad");
                ttAdNative = TTAdManagerHolder.get().createAdNative(activity);
                TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
                switch (adConfigModel.getAdType()) {
                    case 0:
                        if (ConstantsAttr.ttFullScreenVideoAd == null) {
                            Log.e("请求广告","1111");
                            requestFullVideoAd();
                        }
                        break;
                    case 1:
                        if (ConstantsAttr.ttRewardVideoAd == null) {
                            Log.e("请求广告","2222");
                            requestRewardVideoAd();
                        }
                        break;
                }
            }
        }
    }

    //全屏广告
    public void requestFullVideoAd() {
        // Asks for one vertical ad sized 1080 by 1920, with the code id read from the TTFullVideo
        // ad info.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("TTFullVideo", ""))
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // Loading is asynchronous: the slot is filled in onFullScreenVideoAdLoad and reset to null
        // on error, so a later requestVideoAd call tries again.
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("广告错误了", code + message);
                ConstantsAttr.ttFullScreenVideoAd = null;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ConstantsAttr.ttFullScreenVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }


    public void requestRewardVideoAd() {
        // Uses the same slot settings as requestFullVideoAd, with the code id read from
        // TTRewardVideo.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("TTRewardVideo", ""))
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        // The loaded ad goes into ConstantsAttr.ttRewardVideoAd, and an error clears it so a later
        // paid item tries again.
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("广告错误了", code + message);
                ConstantsAttr.ttRewardVideoAd = null;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ConstantsAttr.ttRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    @Override
    protected void lazyFetchData() {
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeForInit) {
    }

    /**
     * A failed load changes nothing here, and otherPage keeps the value it was raised to.
     */
    @Override
    public void onFailure(String msg) {

    }
}
