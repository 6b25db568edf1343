/*
 * Shows a two-column grid of items loaded page by page from the server, filtered by the "typeId"
 * argument, with pull-to-refresh and load-more from SmoothRefreshLayout. initViews reads the
 * arguments and device values and attaches the adapter to mList. initData starts an automatic
 * refresh whose listener, 300 ms later, either resets page to 1 or advances it before calling
 * getDataList. getDataList appends each non-empty page to both mList and normalList, and a tap
 * hands normalList to VerticalVideoActivity2 at the tapped position. A back-to-top button shows
 * once item index 12 is visible, and the EventBus messages "refresh" and "collect" start a new
 * refresh.
 */
package com.torteren.show.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.torteren.show.BaseFragment;
import com.torteren.show.R;
import com.torteren.show.activitys.VerticalVideoActivity2;
import com.torteren.show.adapters.HotAdapter;
import com.torteren.show.entity.RecommendBean;
import com.torteren.show.entity.RecommendListBean;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.entity.VerticalVideoActivityListData;
import com.torteren.show.event.MessageEvent;
import com.torteren.show.https.ApiRetrofit;
import com.torteren.show.interfaces.ItemOnClick;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.Utils;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 最热最新界面
 */
public class HotAndLastestFragment extends BaseFragment implements ItemOnClick {

    /**
     * Filled by HotAndLastestFragment_ViewBinding from the layout and set back to null on unbind,
     * which is why ivScrooll is null-checked before use.
     */
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smoothRefresh)
    SmoothRefreshLayout smoothRefresh;
    @BindView(R.id.iv_scrooll)
    ImageView ivScrooll;

    private HotAdapter typeAdapter;
    private GridLayoutManager manager;
    private Activity activity;
    /**
     * Backs the adapter; it is only cleared and appended in place, so the adapter keeps seeing the
     * same list object.
     */
    private List<RecommendListBean> mList = new ArrayList<>();
    /**
     * Receives the same pages in the same order as mList, so an adapter position also indexes this
     * list when it is handed to the player.
     */
    private List<RecommendListBean> normalList = new ArrayList<>();
    /**
     * Runs the delayed refresh and load-more work; onDestroy removes anything still pending on it.
     */
    private Handler mHandler = new Handler();
    /**
     * 1-based number of the last page asked for: refresh sets it to 1, load-more adds 1, and a
     * failed load-more takes the 1 back.
     */
    private int page = 1;
    private boolean isLoadingMore = false;//是否正在加载更多中
    /**
     * Set once in initViews and sent with every page request.
     */
    private String udid, channel, version, dip;
    private String hotType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot;
    }

    @Override
    protected void initViews() {
        activity = getActivity();
        // getArguments() is null for a fragment created without arguments, so such a fragment
        // fails here; the value filters the request and is passed on to the player.
        hotType = getArguments().getString("typeId");

        udid = SystemUtil.getIMEI(activity);
        dip = SystemUtil.getWindowdip(activity);
        version = Utils.getVersionCode(activity);
        channel = Utils.getMetaValue(activity, "UMENG_CHANNEL");

        manager = new GridLayoutManager(activity, 2);
        recycleview.setLayoutManager(manager);
        // The adapter holds mList itself, so later changes to mList plus notifyDataSetChanged
        // redraw the grid.
        typeAdapter = new HotAdapter(activity, mList);
        recycleview.setAdapter(typeAdapter);
        typeAdapter.setItemOnClick(this);
        // EventBus refuses to register the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        smoothRefresh.setDisableLoadMore(false);
        smoothRefresh.setDisableRefresh(false);
        smoothRefresh.autoRefresh();
        smoothRefresh.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(final boolean isRefresh) {
                // The request starts 300 ms after the refresh callback, and on mHandler so that
                // onDestroy can cancel it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) {//刷新
                            // A refresh starts again from page 1 at the top, so the back-to-top
                            // button is hidden.
                            page = 1;
                            if (ivScrooll != null)
                                ivScrooll.setVisibility(View.GONE);
                            getDataList(page, isRefresh);
                        } else {//加载更多
                            LoadMore();
                        }
                        // refreshComplete runs right after the request is started, not when its
                        // answer arrives; any exception it throws is ignored.
                        try {
                            smoothRefresh.refreshComplete();
                        } catch (Exception e) {

                        }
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
                //最后一个可见的ItemPosition
                int lastVisiblePosition = manager.findLastVisibleItemPosition();
                // Index 12 is the 13th item, which in two columns is the first item of the 7th
                // row; the button shows from there on.
                if (lastVisiblePosition >= 12) {
                    if (ivScrooll != null) {
                        ivScrooll.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (ivScrooll != null) {
                        ivScrooll.setVisibility(View.GONE);
                    }
                }
            }
        });
        //点击回到顶部
        if (ivScrooll != null) {
            ivScrooll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is hidden at once instead of waiting for onScrolled to see the
                    // list back near the top.
                    Utils.smoothMoveToPosition(recycleview, 0);
                    if (ivScrooll != null)
                        ivScrooll.setVisibility(View.GONE);
                }
            });
        }
    }

    private void LoadMore() {
        // The page is advanced before the request, and the error handler steps it back.
        page++;
        getDataList(page, false);
    }


    @Override
    public void onClickListener(int position) {
        //点击友盟统计并播放
        MobclickAgent.onEvent(getContext(), "tab_hot_item");
        Intent intent = new Intent(activity, VerticalVideoActivity2.class);
        Bundle bundle = new Bundle();
        // Stores this list object in a static field rather than a copy, so the player reads the
        // same items and later clears here affect it too.
        VerticalVideoActivityListData.mList = normalList;
        bundle.putInt("position", position);
        bundle.putString("typeId", hotType);
        bundle.putString("from", "hot");
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @SuppressLint("CheckResult")
    private void getDataList(final int page, final boolean isRefresh) {
        // The page parameter shadows the field, so the callbacks below see the page this request
        // asked for.
        ApiRetrofit.getInstance().getTopLivePhoto(ConstantsAttr.token, version, channel, ConstantsAttr.phoneType, udid, hotType, dip, ConstantsAttr.pagesize, page)
                // 设置请求在子线程
                .subscribeOn(Schedulers.io())
                // 设置请求回调在主线程
                .observeOn(AndroidSchedulers.mainThread())
                //Fragment销毁时切断事件流，防止内存泄漏
                .compose(this.<ResultBean<RecommendBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<RecommendBean>>() {
                    @Override
                    public void accept(ResultBean<RecommendBean> bean) throws Exception {
                        //下面就是线程自定义回调
                        if (bean.getData() != null) {
                            List<RecommendListBean> pageList = bean.getData().getList();
                            // A null or empty page leaves both lists as they were, so a refresh
                            // with no results keeps the old items on screen.
                            if (pageList != null && pageList.size() > 0) {
                                // The old items are cleared only once a non-empty first page has
                                // arrived, so the grid is never blank while it waits.
                                if (isRefresh) {
                                    mList.clear();
                                    normalList.clear();
                                }
                                normalList.addAll(pageList);
                                mList.addAll(pageList);
                                typeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Refresh and load-more stay on, so the user can try again; a failed
                        // load-more asks for the same page next time.
                        if (!isRefresh) {
                            // For example, a failed request for page 3 sets the field back to 2,
                            // and the next load-more asks for page 3 again.
                            HotAndLastestFragment.this.page = page - 1;
                        }
                        smoothRefresh.setDisableRefresh(false);
                        smoothRefresh.setDisableLoadMore(false);
                        // The error is only logged when it has a non-empty message.
                        if (e != null) {
                            String err_msg = e.getMessage();
                            if (!TextUtils.isEmpty(err_msg)) {
                                Log.e("getDataListError", err_msg);
                            }
                        }
                    }
                });
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a refresh still waiting out its 300 ms, so it can't run against a destroyed
        // fragment.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mList != null) {
            // The static player list is the same object as normalList, so clearing normalList
            // below also empties it there.
            mList.clear();
            mList = null;
        }
        if (normalList != null) {
            normalList.clear();
            normalList = null;
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeByInternal) {
        
    }

    //刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayEvent(MessageEvent event) {
        String message = event.getMessage();
        // Both messages take the same path as a pull-down: autoRefresh fires the listener and
        // reloads from page 1.
        if ("refresh".equals(message) || "collect".equals(message)) {
            smoothRefresh.autoRefresh();
        }
    }
}
