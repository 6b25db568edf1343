/*
 * Shows one category's videos in a two-column grid fed by the paged list API, mixes native express
 * ads into it, and opens the vertical video player when an item is tapped. Pull-to-refresh resets
 * to page 1, and the scroll listener asks for the next page as the user nears the end, with
 * isLoadingMore allowing one load-more request at a time. Fetched items go into normalList
 * (content only) and mList (what the adapter shows). Each non-empty fetch also requests ads, which
 * onADLoaded inserts into the adapter's list, so a tap position is mapped back to normalList by
 * counting the ads before it. An EventBus subscription lets other screens trigger a refresh.
 */
package com.torteren.show.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.theone.common.factory.ConfigFactory;
import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.adapters.FeatureAdapter;
import com.torteren.show.entity.RecommendBean;
import com.torteren.show.entity.RecommendListBean;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.entity.VerticalVideoActivityListData;
import com.torteren.show.event.MessageEvent;
import com.torteren.show.https.ApiRetrofit;
import com.torteren.show.interfaces.ItemOnClick;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.SwitchUtil;
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.Utils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 分类
 */
public class TypeActivity extends BaseActivity implements ItemOnClick,
        NativeExpressAD.NativeExpressADListener
{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smoothRefresh)
    MaterialSmoothRefreshLayout smoothRefresh;
    @BindView(R.id.iv_scrooll)
    ImageView ivScrooll;
    /**
     * Used both to lay out the grid and, in the scroll listener, to find the last visible position
     * and the item count.
     */
    private GridLayoutManager manager;
    private FeatureAdapter typeAdapter;
    /**
     * Backing list given to FeatureAdapter; cleared on refresh and appended on each page.
     */
    private List<RecommendListBean> mList = new ArrayList<>();
    /**
     * Content-only copy of the fetched items, with no ads, so indices here match the de-added tap
     * positions passed to the player.
     */
    private List<RecommendListBean> normalList = new ArrayList<>();
    private String typeId;
    private Handler mHandler = new Handler();
    /**
     * Page last requested: reset to 1 on refresh, raised by LoadMore, and stepped back by the
     * error handler when a load-more fails so the same page is asked for again.
     */
    private int page = 1;
    private int adsBefore;
    /**
     * Set by the scroll listener when it starts a load-more and cleared by either getDataList
     * callback, so scrolling further does not send duplicate requests.
     */
    private boolean isLoadingMore = false;
    /**
     * Request parameters for getList, read once in initView and reused for every page.
     */
    private String udid;
    private String dip;
    private String version;
    private String channel;

    @Override
    protected int getLayout()
    {
        return R.layout.activity_type;
    }

    @Override
    protected void initView()
    {
        super.initView();
        Bundle extras = getIntent().getExtras();
        String name = extras.getString("name");
        typeId = extras.getString("typeId");
        // An empty or missing name keeps whatever title the layout already shows.
        if (!TextUtils.isEmpty(name))
        {
            title.setText(name);
        }
        udid = SystemUtil.getIMEI(this);
        dip = SystemUtil.getWindowdip(this);
        version = Utils.getVersionCode(this);
        channel = Utils.getMetaValue(this, "UMENG_CHANNEL");
        manager = new GridLayoutManager(this, 2);
        recycleview.setLayoutManager(manager);
        typeAdapter = new FeatureAdapter(this, mList);
        recycleview.setAdapter(typeAdapter);
        typeAdapter.setItemOnClick(this);
        //初始化广告
        if (SwitchUtil.isOpenSxt())
        {
            initNativeExpressAD();
        }
        Log.e("****", "分类活动");
        // Needed for PlayEvent to receive messages; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData()
    {
        super.initData();
        smoothRefresh.setDisableLoadMore(false);
        smoothRefresh.setDisableRefresh(false);
        smoothRefresh.materialStyle();
        smoothRefresh.autoRefresh();
        smoothRefresh.setOnRefreshListener(new RefreshingListenerAdapter()
        {
            @Override
            public void onRefreshBegin(final boolean isRefresh)
            {
                // The 300 ms delayed runnable goes through mHandler, so onDestroy can drop it if
                // the screen closes first.
                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Only a real refresh fetches data; a footer load-more gesture (isRefresh
                        // false) is just completed, since paging is driven by the scroll listener.
                        if (isRefresh)
                        {
                            page = 1;
                            ivScrooll.setVisibility(View.GONE);
                            String pageString = String.valueOf(page);
                            getDataList(pageString, isRefresh);
                        }
                        // Runs right after the request is issued, not when its response arrives,
                        // so the spinner does not wait for the network.
                        smoothRefresh.refreshComplete();
                    }
                }, 300);
            }
        });
    }

    /**
     * Advances page before requesting, e.g. from 1 to 2; the error handler undoes this on failure.
     */
    private void LoadMore()
    {
        page++;
        String pageString = String.valueOf(page);
        getDataList(pageString, false);
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                // Fires within the last five items while scrolling down, e.g. with 40 items a last
                // visible position of 35 meets 35 >= 40 - 5.
                if (lastVisibleItemPosition >= manager.getItemCount() - 5 && dy > 0)
                {
                    if (!isLoadingMore)
                    {
                        LoadMore();
                    }
                    isLoadingMore = true;
                }
                // The back-to-top button appears once position 12 (the 13th item) or later is
                // visible, and is hidden again above that.
                if (lastVisibleItemPosition >= 12)
                {
                    ivScrooll.setVisibility(View.VISIBLE);
                } else
                {
                    ivScrooll.setVisibility(View.GONE);
                }
            }
        });
        ivScrooll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Utils.smoothMoveToPosition(recycleview, 0);
                ivScrooll.setVisibility(View.GONE);
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked()
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        // Tells other screens the category page is closing before the activity finishes.
        EventBus.getDefault().post(new MessageEvent("分类页"));
        super.onBackPressed();
    }

    @Override
    public void onClickListener(int position)
    {
        // Nothing to open when there are no loaded items.
        if (mList == null || mList.size() == 0)
        {
            return;
        }
        List list = typeAdapter.getmList();
        adsBefore = 0;
        // Counts ad views sitting before the tapped slot, e.g. a tap at 20 with one ad at 15 gives
        // adsBefore 1 and real_position 19 in normalList.
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i) instanceof NativeExpressADView)
            {
                if (i < position)
                {
                    adsBefore++;
                }
            }
        }
        int real_position = position - adsBefore;
        Intent intent = new Intent(this, VerticalVideoActivity2.class);
        Bundle bundle = new Bundle();
        // The player reads the ad-free list through this static field; it is assigned the same
        // list object, not a copy.
        VerticalVideoActivityListData.mList = normalList;
        bundle.putInt("position", real_position);
        bundle.putString("from", "type");
        bundle.putString("typeId", typeId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 获取数据
     *
     * @param page 页码
     */
    @SuppressLint("CheckResult")
    private void getDataList(String page, final boolean isRefresh)
    {
        ApiRetrofit.getInstance()
                .getList(ConstantsAttr.token, version, typeId,
                        ConstantsAttr.phoneType, page, ConstantsAttr.pageSize,
                        ConstantsAttr.phoneType, channel, dip, udid)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .compose(bindUntilEvent(ActivityEvent.DESTROY)) //和activity生命周期同步
                .subscribe(new Consumer<ResultBean<RecommendBean>>()
                {
                    @Override
                    public void accept(ResultBean<RecommendBean> bean) throws Exception
                    {
                        // Cleared on any response, even an empty one, so the next scroll near the
                        // end can try again.
                        isLoadingMore = false;
                        if (bean.getData() != null)
                        {
                            List<RecommendListBean> list = bean.getData().getList();
                            // A null or empty page changes nothing: on refresh the old items stay
                            // shown, and page is not stepped back.
                            if (list != null && list.size() > 0)
                            {
                                if (isRefresh)
                                {
                                    normalList.clear();
                                    mList.clear();
                                }
                                normalList.addAll(list);
                                // The ad request is sent before the new items are appended; its
                                // results arrive later in onADLoaded, which places them among the
                                // adapter's items.
                                loadAD();
                                mList.addAll(list);
                                typeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable e) throws Exception
                    {
                        //失败后仍可下拉重试，加载更多会再请求这一页
                        isLoadingMore = false;
                        // Only a failed load-more rolls page back; a failed refresh leaves page at
                        // 1.
                        if (!isRefresh)
                        {
                            TypeActivity.this.page--;
                        }
                        smoothRefresh.setDisableRefresh(false);
                        smoothRefresh.setDisableLoadMore(false);
                        if (e != null && !TextUtils.isEmpty(e.getMessage()))
                        {
                            Log.e("getDataListError", e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes the pending delayed refresh runnable so it cannot touch views after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        // Lists are nulled after clearing; onClickListener checks mList for null before use.
        if (mList != null)
        {
            mList.clear();
            mList = null;
        }
        if (normalList != null)
        {
            normalList.clear();
            normalList = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayEvent(MessageEvent messageEvent)
    {
        String message = messageEvent.getMessage();
        // Other screens post "refresh" or "collect" to make this list reload from page 1 through
        // the refresh listener.
        if ("refresh".equals(message) || "collect".equals(message))
        {
            smoothRefresh.autoRefresh();
        }
    }

    /**
     * *************************腾讯广告SDK 原生模板广告*******************************
     */
    private NativeExpressAD nativeExpress;//广告数据
    /**
     * Latest batch from onADLoaded; each view is placed at most once because a view can only have
     * one parent.
     */
    private List<NativeExpressADView> mAdViewList;//广告View
    /**
     * Number of ads requested per loadAD call.
     */
    public static final int AD_COUNT = 2; // 加载广告的数量

    private void initNativeExpressAD()
    {
        // Full width with automatic height, so the ad fills the grid cell width.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);//AUTO_HEIGHT，宽度要填满
        // App id and placement id come from remote ad config, each defaulting to an empty string;
        // this activity is the listener for all ad callbacks.
        nativeExpress = new NativeExpressAD(TypeActivity.this, adSize,
                ConfigFactory.AdInfoVos.getInstance().
                        getAdInfoValue("App_Id", ""),
                ConfigFactory.AdInfoVos.getInstance().
                        getAdInfoValue("listSxt", ""), this);
    }

    /**
     * 加载广告
     */
    private void loadAD()
    {
        if (nativeExpress != null)
        {
            nativeExpress.loadAD(AD_COUNT);
        }
    }

    @Override
    public void onNoAD(AdError adError)
    {
        Log.i("AD_SXT", String
                .format("onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(),
                        adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList)
    {
        Log.i("AD_SXT", "onADLoaded: " + adList.size());
        if (adList == null || adList.size() == 0)
        {
            return;
        }
        List list = typeAdapter.getmList();
        mAdViewList = adList;
        if (mAdViewList.size() == 0)
        {
            return;
        }
        int next = 0;
        //遍历所有 item ，每隔 15 个 item 显示一次
        for (int i = 0; i < list.size() && next < mAdViewList.size(); i++)
        {
            if (i != 0 && i % 15 == 0)
            {
                // Slot index i/15 - 1 + i shifts each slot by the ads already placed before it: i
                // = 15 gives 15, i = 30 gives 31, i = 45 gives 47; a slot already holding an ad is
                // skipped.
                if (i / 15 - 1 + i < list.size() && !(list.get(i / 15 - 1 + i) instanceof NativeExpressADView))
                {
                    //每处放一条广告：一个view只能有一个parent
                    NativeExpressADView view = mAdViewList.get(next++);
                    // Records where the ad went so onADClosed can remove it from that position.
                    mAdViewPositionMap.put(view, i / 15 - 1 + i);
                    typeAdapter.addADViewToPosition(i / 15 - 1 + i, view);
                }
            }
        }
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * Ad view to the adapter index it was inserted at, filled in onADLoaded and read in
     * onADClosed.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

    @Override
    public void onRenderFail(NativeExpressADView adView)
    {
        Log.i("AD_SXT", "onRenderFail: " + adView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView)
    {
        Log.i("AD_SXT", "onRenderSuccess: " + adView.toString() + ", adInfo: " + getAdInfo(adView));
    }

    @Override
    public void onADExposure(NativeExpressADView adView)
    {
        Log.i("AD_SXT", "onADExposure: " + adView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView adView)
    {
        Log.i("AD_SXT", "onADClicked: " + adView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView adView)
    {
        Log.i("AD_SXT", "onADClosed: " + adView.toString());
        if (typeAdapter != null)
        {
            // Uses the index recorded when the ad was inserted to take it back out of the adapter.
            int adPosition = mAdViewPositionMap.get(adView);
            typeAdapter.removeADView(adPosition, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView)
    {
        Log.i("AD_SXT", "onADLeftApplication: " + adView.toString());
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView)
    {
        Log.i("AD_SXT", "onADOpenOverlay: " + nativeExpressADView.toString());
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView)
    {
        Log.i("精选", "onADCloseOverlay");
    }

    /**
     * Builds a title, description and pattern-type summary for logging; returns null when the view
     * has no bound ad data.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView)
    {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null)
        {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            return infoBuilder.toString();
        }
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture)
    {
    }
}
