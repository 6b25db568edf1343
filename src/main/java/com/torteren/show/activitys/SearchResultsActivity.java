/*
 * Shows paged search results for a keyword in a two-column grid with pull-to-refresh and
 * load-more, and can mix express ads into the list. The keyword comes from the starting intent or
 * from the search box; each new keyword is saved to history and fetched from page 1 through
 * getSearch, which fills both mList (given to FeatureAdapter) and normalList (plain results only).
 * After each non-empty page, loadAD requests ads, and onADLoaded later inserts them into the
 * adapter's list at fixed slots. A click on an item subtracts the ads placed before it to find its
 * index in normalList, which is handed to the player screen through a static field. EventBus
 * messages can trigger a reload.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.theone.common.factory.ConfigFactory;
import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.adapters.FeatureAdapter;
import com.torteren.show.db.DBManagerKey;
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
import com.torteren.show.utils.ToastUtils;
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
 * Acts as its own item-click listener and as the listener for every native express ad event.
 */
public class SearchResultsActivity extends BaseActivity implements ItemOnClick, NativeExpressAD.NativeExpressADListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.lly_search)
    RelativeLayout llySearch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private GridLayoutManager manager;
    private FeatureAdapter mAdapter;
    private List<RecommendListBean> mList = new ArrayList<>();
    /**
     * Device and app values read once in initView and sent with every search request.
     */
    private String udid, dip, version, channel;
    /**
     * Current keyword; replaced by each submitted search and reused by refresh and load-more.
     */
    private String key;
    /**
     * Runs the refresh work on the main thread, whose looper it takes because fields are
     * initialised as the activity is constructed.
     */
    private Handler mHandler = new Handler();
    @BindView(R.id.smoothRefresh)
    MaterialSmoothRefreshLayout smoothRefresh;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.lly_no_data)
    LinearLayout llyNoData;
    @BindView(R.id.lly_no_netnork)
    LinearLayout llyNoNetnork;
    /**
     * Last requested page, counted from 1; reset to 1 by any refresh or new search and raised by
     * one for each load-more.
     */
    private int pageIndex = 1;
    @BindView(R.id.tv_result)
    TextView tv_result;
    /**
     * Number of ad views before the last clicked item, recomputed on every click.
     */
    private int adsBefore;

    @Override
    protected int getLayout() {
        return R.layout.activity_search_results;
    }

    @Override
    protected void initView() {
        super.initView();
        udid = SystemUtil.getIMEI(this);
        dip = SystemUtil.getWindowdip(this);
        version = Utils.getVersionCode(this);
        channel = Utils.getMetaValue(this, "UMENG_CHANNEL");
        // May be null or empty when the activity is started without a keyword; then nothing is
        // shown or saved, and the first search sends it as it is.
        key = getIntent().getStringExtra("key");
        dbManagerKey = new DBManagerKey(this);

        if (!TextUtils.isEmpty(key)) {
            editSearch.setText(key);
            dbManagerKey.insertHis(key);
            tv_result.setText(key);
        }
        manager = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(manager);
        mAdapter = new FeatureAdapter(this, mList);
        recyclerview.setAdapter(mAdapter);

        mAdapter.setItemOnClick(this);

        // Without this switch nativeExpress stays null, so loadAD does nothing and no ads are ever
        // inserted.
        if (SwitchUtil.isOpenSxt()) {
            initNativeExpressAD();
        }
        // Registered here and unregistered in onDestroy, so PlayEvent receives messages only while
        // the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        smoothRefresh.setDisableRefresh(false);
        smoothRefresh.setDisableLoadMore(false);
        smoothRefresh.autoRefresh();
        // A true isRefresh restarts from page 1 and replaces the list; false fetches the next page
        // and appends it.
        smoothRefresh.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(final boolean isRefresh) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (isRefresh) {
                            pageIndex = 1;
                            getSearch(key, pageIndex, isRefresh);
                        } else {
                            pageIndex += 1;
                            getSearch(key, pageIndex, isRefresh);
                        }
                        // Ends the spinner as soon as the request is started; the results arrive
                        // later through the callbacks in getSearch.
                        smoothRefresh.refreshComplete();
                    }
                });
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // getCurrentFocus can return null when no view has focus; the try keeps that from
                // stopping the search.
                try {
                    InputMethodManager manager = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                // Trimmed, so input of only spaces counts as empty and shows the toast.
                final String searchValue = editSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchValue)) {
                    ToastUtils.showShort(SearchResultsActivity.this, getResources().getString(R.string.no_content));
                    return false;
                }
                key = searchValue;
                // a typed search is shown and saved as the first one is
                tv_result.setText(key);
                dbManagerKey.insertHis(key);
                // a new search always starts from the first page
                pageIndex = 1;
                getSearch(key, pageIndex, true);
                // Returning false leaves the editor action to its default handling.
                return false;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_clear, R.id.tv_hot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                try {
                    InputMethodManager manager = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                onBackPressed();
                break;
            // Only empties the box; key and the results shown stay until another search is
            // submitted.
            case R.id.iv_clear:
                editSearch.setText("");
                break;
            case R.id.tv_hot:
                // Opens the hot video list with typeId "0".
                Intent intent = new Intent(this, HotAndLastestActivity.class);
                intent.putExtra("name", "热门视频");
                intent.putExtra("typeId", "0");
                startActivity(intent);
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void getSearch(String searchValue, int pageIndex, final boolean isRefresh) {
        // The request runs on an IO thread, the result is handled on the main thread, and the
        // subscription is dropped on DESTROY so no callback touches views after the activity is
        // gone.
        ApiRetrofit.getInstance().search(ConstantsAttr.token, version, channel, ConstantsAttr.phoneType, udid, searchValue, dip, pageIndex, ConstantsAttr.pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResultBean<RecommendBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<RecommendBean>>() {
                    @Override
                    public void accept(ResultBean<RecommendBean> recommendBeanResultBean) throws Exception {
                        // A null body or null data leaves the screen as it is.
                        if (recommendBeanResultBean == null || recommendBeanResultBean.getData() == null) {
                            return;
                        }
                        List<RecommendListBean> list = recommendBeanResultBean.getData().getList();

                        if (list != null && list.size() > 0) {
                            smoothRefresh.setVisibility(View.VISIBLE);
                            llyNoData.setVisibility(View.GONE);
                            llyNoNetnork.setVisibility(View.GONE);
                            // A refresh replaces both lists; a load-more page is appended to them.
                            if (isRefresh) {
                                mList.clear();
                                normalList.clear();
                            }
                            normalList.addAll(list);
                            // Ads are requested only after a non-empty page, and they arrive later
                            // in onADLoaded.
                            loadAD();
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        } else if (isRefresh) {
                            smoothRefresh.setVisibility(View.GONE);
                            llyNoData.setVisibility(View.VISIBLE);
                            llyNoNetnork.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure on any page, first or later, hides the list and shows the
                        // no-network view.
                        smoothRefresh.setVisibility(View.GONE);
                        llyNoData.setVisibility(View.GONE);
                        llyNoNetnork.setVisibility(View.VISIBLE);
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            Log.e("getSearchError", throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(this);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayEvent(MessageEvent event) {
        String tag = event.getMessage();
        // Either message reloads from page 1 through the refresh listener.
        if ("refresh".equals(tag) || "collect".equals(tag)) {
            smoothRefresh.autoRefresh();
        }
    }

    @Override
    public void onClickListener(int position) {
        // Nothing can be opened before any result has loaded.
        if (mList == null || mList.size() == 0) return;
        List adapterList = mAdapter.getmList();
        adsBefore = 0;
        // ads inserted before the clicked item shift its index in the adapter
        for (int i = 0; i < adapterList.size(); i++) {
            if (adapterList.get(i) instanceof NativeExpressADView && i < position) {
                adsBefore += 1;
            }
        }
        // With one ad at adapter index 15, a click on index 20 gives 19, the index of the same
        // item in normalList.
        position -= adsBefore;
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, VerticalVideoActivity2.class);
        // The player reads the plain list from this static field, so it must be set before
        // startActivity.
        VerticalVideoActivityListData.mList = normalList;
        bundle.putInt("position", position);
        bundle.putString("from", "search");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Number of ads requested by each loadAD call.
     */
    public static final int AD_COUNT = 2;
    private NativeExpressAD nativeExpress;
    private List<NativeExpressADView> mAdViewList;
    /**
     * Holds the adapter index each ad was inserted at, so onADClosed can remove it from the same
     * place.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();// 广告条目位置的数据结构
    /**
     * Search results without ads, in order; its indices are what onClickListener computes and what
     * the player receives.
     */
    private List<RecommendListBean> normalList = new ArrayList<>();
    private DBManagerKey dbManagerKey;

    private void initNativeExpressAD() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // The app id and placement id come from the ad config, with empty defaults.
        nativeExpress =
                new NativeExpressAD(this, adSize, ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("App_Id", ""), ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("listSxt", ""), this);
    }

    private void loadAD() {
        if (nativeExpress != null) {
            nativeExpress.loadAD(AD_COUNT);
        }
    }

    /**
     * 广告加载失败回调
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.i(
                "AD_SXT",
                String.format("onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
    }

    /**
     * 广告加载回调
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i("AD_SXT", "onADLoaded: " + adList.size());
        if (adList == null || adList.size() == 0) {
            return;
        }

        List adapterList = mAdapter.getmList();

        mAdViewList = adList;
        if (mAdViewList.size() == 0) {
            return;
        }
        // The offset i / 15 - 1 grows by one for each earlier multiple of 15. i = 15, 30 and 45
        // map to 15, 31 and 47. Each slot takes the next ad: a view can have only one parent.
        int next = 0;
        // insert the ad after every 15 items
        for (int i = 0; i < adapterList.size() && next < mAdViewList.size(); i++) {
            if (i == 0 || i % 15 != 0) continue;
            // Skips a slot past the end of the list or one that already holds an ad, so when ads
            // load again after a later page, slot 15 is kept and the next ad goes to 31.
            if (i + (i / 15 - 1) >= adapterList.size() || adapterList.get(i + (i / 15 - 1)) instanceof NativeExpressADView) continue;
            NativeExpressADView nativeExpressADView = mAdViewList.get(next++);

            mAdViewPositionMap.put(nativeExpressADView, i + (i / 15 - 1));

            mAdapter.addADViewToPosition(i + (i / 15 - 1), nativeExpressADView);
        }

        // One full refresh after all insertions rather than one per ad.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 渲染失败的回调
     */
    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i("AD_SXT", "onRenderFail: " + adView.toString());
    }

    /**
     * 渲染成功的回调
     */
    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i(
                "AD_SXT",
                "onRenderSuccess: " + adView.toString() + ", adInfo: "
                        + getAdInfo(adView));
    }

    /**
     * 广告曝光的回调
     */
    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i("AD_SXT", "onADExposure: " + adView.toString());
    }

    /**
     * 广告点击的回调
     */
    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.i("AD_SXT", "onADClicked: " + adView.toString());
    }

    /**
     * 关闭广告的回调
     */
    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i("AD_SXT", "onADClosed: " + adView.toString());
        if (mAdapter != null) {
            // Looks up the index recorded in onADLoaded and removes the ad view at that index.
            int position = mAdViewPositionMap.get(adView);
            mAdapter.removeADView(position, adView);
        }
    }

    /**
     * 点击广告引起的离开应用的回调
     */
    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i("AD_SXT", "onADLeftApplication: " + adView.toString());
    }

    /**
     * 广告进入场景的回调
     */
    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        Log.i("AD_SXT", "onADOpenOverlay: " + adView.toString());
    }

    /**
     * 广告从场景返回的回调
     */
    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        Log.i("精选", "onADCloseOverlay");
    }

    /**
     * Builds a title, description and pattern summary for the render log; returns null when the
     * view has no bound data, which the log then prints as "null".
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",").append("desc:")
                    .append(adData.getDesc()).append(",").append("patternType:")
                    .append(adData.getAdPatternType());

            return infoBuilder.toString();
        }
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
