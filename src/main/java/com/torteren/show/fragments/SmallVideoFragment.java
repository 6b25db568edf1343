/*
 * Shows a two-column grid of short videos fetched page by page: pull-to-refresh reloads page 1 and
 * pull-up loads the next page. initData starts a refresh, and each refresh or load-more event
 * reaches getDataList after a 300 ms delay. getDataList fetches on an IO thread, then on the main
 * thread replaces or extends mList and notifies the adapter. Tapping an item hands the same list
 * object to VerticalVideoActivityListData and opens the player at that position. The page counter
 * is the shared state: refresh resets it, load more increments it, and a failed load more steps it
 * back.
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

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torteren.show.BaseFragment;
import com.torteren.show.R;
import com.torteren.show.activitys.VerticalVideoActivity2;
import com.torteren.show.adapters.SmallVideoAdapter;
import com.torteren.show.entity.RecommendBean;
import com.torteren.show.entity.RecommendListBean;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.entity.VerticalVideoActivityListData;
import com.torteren.show.https.ApiRetrofit;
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

/**
 * 小视频
 */
public class SmallVideoFragment extends BaseFragment  {
    @BindView(R.id.recycleview)
    RecyclerView recycleView;
    @BindView(R.id.smoothRefresh)
    SmoothRefreshLayout smoothRefresh;

    /**
     * Passed to the adapter and assigned to VerticalVideoActivityListData on item tap; set to null
     * in onDestroy.
     */
    private List<RecommendListBean> mList = new ArrayList<>();
    private GridLayoutManager manager;
    private SmallVideoAdapter smallVideoAdapter;
    private Activity activity;
    private String hotType, udid, dip, version, channel;
    /**
     * Created with the looper of the thread that constructs the fragment; onDestroy drops its
     * pending refresh runnables.
     */
    private Handler mHandler = new Handler();
    /**
     * Last page requested; it starts at 1 and is updated before each request.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smallvideo;
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeResumeParent) {

    }

    @Override
    protected void lazyFetchData() {
    }

    @Override
    protected void initViews() {
        activity = getActivity();
        hotType = "0";
        udid = SystemUtil.getIMEI(activity);
        dip = SystemUtil.getWindowdip(activity);
        version = Utils.getVersionCode(activity);
        channel = Utils.getMetaValue(activity, "UMENG_CHANNEL");
        manager = new GridLayoutManager(activity, 2);
        recycleView.setLayoutManager(manager);
        smallVideoAdapter = new SmallVideoAdapter(mList);
        smallVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(getContext(), "smallVideo_item");
                Intent intent = new Intent(getContext(), VerticalVideoActivity2.class);
                Bundle bundle = new Bundle();
                // The static field receives this list reference itself, so the position passed
                // below indexes into the same items in the same order.
                VerticalVideoActivityListData.mList = mList;
                bundle.putInt("position", position);
                bundle.putString("typeId", "1");
                bundle.putString("from", "smallVideo");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recycleView.setAdapter(smallVideoAdapter);
    }

    @Override
    protected void initData() {
        smoothRefresh.setDisableLoadMore(false);//false 上啦加载可以
        smoothRefresh.setDisableRefresh(false);//false 下拉刷新可以
        smoothRefresh.autoRefresh();
        smoothRefresh.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(final boolean isRefresh) {
                // Each event is deferred by 300 ms on mHandler, so onDestroy can cancel a pending
                // one.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) {
                            page = 1;
                            getDataList(page);
                        } else {
                            // Example: after page 2 has loaded, a pull-up sets page to 3 and
                            // requests page 3.
                            page++;
                            getDataList(page);
                        }
                        try {
                            // The indicator is completed right after the request is issued, not
                            // when its result arrives; any exception thrown here is only logged.
                            smoothRefresh.refreshComplete();
                        } catch (Exception e) {
                            Log.e("smoothRefresh", e.getMessage());
                        }
                    }
                }, 300);
            }
        });

    }

    @SuppressLint("CheckResult")
    private void getDataList(final int page) {
        // Both the page size from ConstantsAttr.pagesize and the page number are sent as strings.
        ApiRetrofit.getInstance().getSamllVideoList("" + ConstantsAttr.pagesize, "" + page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResultBean<RecommendBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<RecommendBean>>() {
                    @Override
                    public void accept(ResultBean<RecommendBean> bean) throws Exception {
                        if (bean.getData() != null) {
                            List<RecommendListBean> list = bean.getData().getList();
                            // A null or empty list changes nothing: the current items stay, and
                            // the page counter keeps the value it was advanced to.
                            if (list != null && list.size() > 0) {
                                // Page 1 replaces the items and later pages append to them.
                                if (page == 1) {
                                    mList.clear();
                                }
                                mList.addAll(list);
                                smallVideoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Refresh and load more stay on, so the user can try again; a failed
                        // load more asks for the same page next time.
                        if (page > 1) {
                            // Example: a pull-up for page 3 fails, the field goes back to 2, and
                            // the next pull-up requests 3 again. A failed page 1 leaves the field
                            // at 1.
                            SmallVideoFragment.this.page = page - 1;
                        }
                        smoothRefresh.setDisableRefresh(false);
                        smoothRefresh.setDisableLoadMore(false);
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            Log.e("getDataListError", throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any delayed refresh runnable that has not yet run, so it cannot fire after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }

}
