/*
 * Shows one category of items in a two-column grid, paged from the server through getTopLivePhoto.
 * Pull-to-refresh reloads page 1, and scrolling near the end asks for the next page; both paths go
 * through getDataList, which appends server items to mList, the list the adapter shows, and to
 * normalList, which holds only server items. When the ad switch is on, each non-empty page also
 * requests native ads, and onADLoaded inserts them into the adapter's list at every 15th computed
 * index. A click converts the grid position into a normalList index and opens the vertical player
 * with that list.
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

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotAndLastestActivity extends BaseActivity implements ItemOnClick, NativeExpressAD.NativeExpressADListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smoothRefresh)
    SmoothRefreshLayout smoothRefresh;
    @BindView(R.id.iv_scrooll)
    ImageView ivScrooll;

    /**
     * List given to the adapter; with ads on, the adapter's list can also contain ad views between
     * these items.
     */
    private List<RecommendListBean> mList = new ArrayList<>();
    /**
     * Server items only; indexes sent to the player refer to this list, so ad rows must be
     * subtracted first.
     */
    private List<RecommendListBean> normalList = new ArrayList<>();
    private Handler mHandler = new Handler();
    private String hotType;

    /**
     * Page last requested; load-more increments it before the call and a failed load-more puts it
     * back.
     */
    private int page = 1;
    private String udid;
    private String dip;
    private String version;
    private String channel;
    private int adsBefore;
    private FeatureAdapter typeAdapter;

    private GridLayoutManager manager;

    private NativeExpressAD nativeExpress;
    /**
     * Number of ads asked for on each request, which also caps how many slots one onADLoaded can
     * fill.
     */
    public static final int AD_COUNT = 2;
    private List<NativeExpressADView> mAdViewList;

    /**
     * Remembers the index each ad was inserted at, so onADClosed can remove the same ad later.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();


    @Override
    protected int getLayout() {
        return R.layout.activity_type;
    }

    @Override
    protected void initView() {
        super.initView();
        // The title and category id come from the intent extras; the id is sent with every page
        // request and passed on to the player.
        Bundle bundle = getIntent().getExtras();
        String name = bundle.getString("name");
        hotType = bundle.getString("typeId");
        if (!TextUtils.isEmpty(name)) {
            title.setText(name);
        }
        udid = SystemUtil.getIMEI(this);
        dip = SystemUtil.getWindowdip(this);
        version = Utils.getVersionCode(this);
        channel = Utils.getMetaValue(this,"UMENG_CHANNEL");
        manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() { //设置每个条目的占用的列数
            @Override
            public int getSpanSize(int position) {
                // View type 2 spans both columns of the two-column grid; every other type takes
                // one column.
                int itemViewType = typeAdapter.getItemViewType(position);
                return itemViewType == 2 ? 2 : 1;
            }
        });
        recycleview.setLayoutManager(manager);
        typeAdapter = new FeatureAdapter(this, mList);
        recycleview.setAdapter(typeAdapter);
        typeAdapter.setItemOnClick(this);
        // When the switch is off, nativeExpress stays null and loadAD does nothing, so the grid
        // shows only server items.
        if (SwitchUtil.isOpenSxt()) {
            initNativeExpressAD();
        }
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initData() {
        super.initData();
        smoothRefresh.setDisableLoadMore(false);
        smoothRefresh.setDisableRefresh(false);
        smoothRefresh.autoRefresh();
        smoothRefresh.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(final boolean isRefresh) {
                // The 300 ms delay runs on mHandler, whose pending callbacks onDestroy removes.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only a pull-down reloads data; a pull-up just ends the gesture, because
                        // the scroll listener below drives loading more.
                        if (isRefresh) {
                            page = 1;
                            ivScrooll.setVisibility(View.GONE);
                            getDataList(page, isRefresh);
                        }
                        // Runs right after the request is started, not when data arrives, so the
                        // spinner can stop before the grid updates.
                        smoothRefresh.refreshComplete();
                    }
                }, 300);
            }

        });

        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads more when scrolling down and the last visible row is within five of the
                // end; with 40 items, reaching position 35 triggers it. isLoadingMore blocks
                // repeats until getDataList gets a response or an error.
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                //判断是否滚动到底
                if (lastVisibleItemPosition >= manager.getItemCount() - 5 && dy > 0) {
                    //加载更多
                    if (!isLoadingMore) {
                        LoadMore();
                    }
                    isLoadingMore = true;
                }
                // The back-to-top button appears from position 12 onward and is hidden above that.
                if (lastVisibleItemPosition >= 12) {
                    ivScrooll.setVisibility(View.VISIBLE);
                } else {
                    ivScrooll.setVisibility(View.GONE);
                }
            }
        });

        ivScrooll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.smoothMoveToPosition(recycleview, 0);
                ivScrooll.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Set by the scroll listener and cleared on both the success and the error path of
     * getDataList.
     */
    private boolean isLoadingMore = false;

    private void LoadMore() {
        // page is raised before the call; the error handler lowers it again, so the next attempt
        // asks for the same page.
        page++;
        getDataList(page, false);
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Posts a message event to other subscribers before the screen closes.
        EventBus.getDefault().post(new MessageEvent("分类页"));
        super.onBackPressed();
    }

    @Override
    public void onClickListener(int position) {
        // Nothing to open when no items have loaded.
        if (mList == null || mList.size() == 0)
            return;
        List<Object> mAdapterList = typeAdapter.getmList();
        // The clicked position counts ad rows. Example: with an ad at index 15 and a click at 20,
        // adsBefore is 1, so index 19 is used in normalList.
        adsBefore = 0;
        for (int i = 0; i < mAdapterList.size(); i++) {
            if (mAdapterList.get(i) instanceof NativeExpressADView) {
                if (i < position) {
                    adsBefore++;
                }
            }
        }
        //减去之前广告数量，才是真实意义的position
        position -= adsBefore;

        Intent intent = new Intent(HotAndLastestActivity.this,
                VerticalVideoActivity2.class);
        Bundle bundle = new Bundle();
        // The list is passed to the player through a static field rather than the bundle, and it
        // is the same object, not a copy.
        VerticalVideoActivityListData.mList = normalList;
        bundle.putInt("position", position);
        bundle.putString("typeId", hotType);
        bundle.putString("from", "hot");
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * @param page      页码
     * @param isRefresh
     */
    @SuppressLint("CheckResult")
    private void getDataList(final int page, final boolean isRefresh) {

        // Runs on the IO scheduler and delivers on the main thread, and the subscription is ended
        // on DESTROY so neither callback runs after the screen is gone.
        ApiRetrofit.getInstance().getTopLivePhoto(ConstantsAttr.token,version,channel,ConstantsAttr.phoneType,udid,hotType,dip, ConstantsAttr.pagesize, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(this.<ResultBean<RecommendBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<RecommendBean>>() {
                    @Override
                    public void accept(ResultBean<RecommendBean> bean) throws Exception {
                        // Clearing the flag for every response, empty ones included, lets
                        // scrolling ask for the next page again.
                        isLoadingMore = false;
                        if (bean.getData() != null) {
                            List<RecommendListBean> list = bean.getData().getList();
                            //处理原数据
                            if (list != null && list.size() > 0) {
                                // Old rows are dropped only when a refresh returns items, so an
                                // empty or null result keeps the current grid.
                                if (isRefresh) {
                                    mList.clear();
                                    normalList.clear();
                                }
                                normalList.addAll(list);
                                //原数据加载完毕后加载广告数据
                                loadAD();
                                // The ad request has already started, and the ads are placed in
                                // onADLoaded using the adapter's list as it is at that time.
                                mList.addAll(list);
                                typeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error leaves both pull directions on, so the user can pull again, and
                        // a failed page is asked for again by the next load-more.
                        isLoadingMore = false;
                        // Only a load-more rolls the page back; a failed refresh leaves page at 1.
                        if (!isRefresh) HotAndLastestActivity.this.page--;
                        smoothRefresh.setDisableRefresh(false);
                        smoothRefresh.setDisableLoadMore(false);
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            Log.e("getDataListError", throwable.getMessage());
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed refresh runnables so they cannot touch views after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mList != null) {
            mList.clear();
            mList = null;
        }
        if (normalList != null) {
            normalList.clear();
            normalList = null;
        }
    }

    /**
     * 接收到分发到事件
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayEvent(MessageEvent messageEvent) {
        // A "refresh" or "collect" event from another screen reloads this grid from page 1.
        String message = messageEvent.getMessage();
        if ("refresh".equals(message) || "collect".equals(message)) {
            smoothRefresh.autoRefresh();
        }
    }

    /**
     * 创建广告
     */
    private void initNativeExpressAD() {
        // Full width with automatic height fits ads into the grid; the app id and slot id come
        // from remote config and default to an empty string.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
        nativeExpress = new NativeExpressAD(this, adSize, ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("App_Id",""),
                ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("listSxt",""), this);
    }

    private void loadAD() {
        if (nativeExpress != null) {
            nativeExpress.loadAD(AD_COUNT);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("AD_SXT", String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i("AD_SXT", "onADLoaded: " + adList.size());
        // A null or empty ad list leaves the grid as it is.
        if (adList == null || adList.size() == 0) {
            return;
        }
        List<Object> mAdapterList = typeAdapter.getmList();
        mAdViewList = adList;
        if (mAdViewList.size() == 0) {
            return;
        }
            // Each slot takes the next returned ad, as a view can have only one parent.
            int next = 0;
            for (int i = 0; i < mAdapterList.size() && next < mAdViewList.size(); i++) {
                // Every 15th index gets the ad at i/15 - 1 + i: 15 goes to 15, 30 to 31, 45 to 47.
                if (i != 0 && i % 15 == 0) {
                    // Skips a slot whose target index is past the end or already holds an ad; with
                    // 31 entries, index 30 maps to 31 and is skipped.
                    if (i / 15 - 1 + i >= mAdapterList.size() || mAdapterList.get(i / 15 - 1 + i) instanceof NativeExpressADView) {
                        continue;
                    }
                    NativeExpressADView adView = mAdViewList.get(next++);
                    //找到合适位置把广告放进去,模拟向上填补
                    mAdViewPositionMap.put(adView, i / 15 - 1 + i);
                    // The loop ends once every returned ad is placed, so at most AD_COUNT slots
                    // are filled per load.
                    typeAdapter.addADViewToPosition(i / 15 - 1 + i, adView);
                }
            }
            // One full redraw after all insertions, not one per ad.
            typeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i("AD_SXT", "onRenderFail: " + adView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i("AD_SXT", "onRenderSuccess: " + adView.toString() + ", adInfo: " + getAdInfo(adView));
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i("AD_SXT", "onADExposure: " + adView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.i("AD_SXT", "onADClicked: " + adView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i("AD_SXT", "onADClosed: " + adView.toString());
        if(typeAdapter!=null){
            // Looks up the index recorded when this ad was inserted and asks the adapter to remove
            // it there.
            int adPositon = mAdViewPositionMap.get(adView);
            typeAdapter.removeADView(adPositon, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i("AD_SXT", "onADLeftApplication: " + adView.toString());
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        Log.i("AD_SXT", "onADOpenOverlay: " + adView.toString());
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        Log.i("精选", "onADCloseOverlay");
    }

    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        // Returns null when the ad has no bound data, and the render log then shows "null".
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            return infoBuilder.toString();
        }
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
