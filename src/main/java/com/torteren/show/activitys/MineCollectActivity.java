/*
 * Shows the user's collected videos in a two-column grid, loaded page by page from the server
 * through pull-to-refresh and load-more. initView reads device values and wires the adapter and
 * the refresh layout. Each refresh gesture waits 300 ms, then calls getCollects with page 1 or the
 * next page. getCollects replaces or appends to mList, which both the adapter and the player
 * screen read, and toggles the empty-state views. EventBus messages trigger a reload, and
 * onDestroy drops pending posts, the subscription and the list.
 */
package com.torteren.show.activitys;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.adapters.CollectAdapter;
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
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineCollectActivity extends BaseActivity implements ItemOnClick {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smoothRefresh)
    MaterialSmoothRefreshLayout smoothRefresh;
    @BindView(R.id.iv_scrooll)
    ImageView ivScrooll;
    @BindView(R.id.txt_no_collect)
    TextView txtNoCollect;
    @BindView(R.id.img_collect_null)
    ImageView imgNull;
    @BindView(R.id.title)
    TextView title;
    /**
     * Device and build values read once in initView and sent with every collection request.
     */
    private String dip;
    private String version;
    private String channel;
    private CollectAdapter collectAdapter;
    private Activity activity;
    private Handler mHandler = new Handler();
    private String udid;

    /**
     * Number of the last requested page, starting at 1; a refresh resets it and a load-more
     * increments it before the request.
     */
    private int page = 1;

    /**
     * Backing list shared with collectAdapter by reference, so changes need notifyDataSetChanged;
     * onDestroy nulls it.
     */
    private List<RecommendListBean> mList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine_collect;
    }

    /**
     * Only the back icon acts, closing the screen; taps on the empty-state text or image have no
     * effect.
     */
    @OnClick({R.id.txt_no_collect, R.id.img_collect_null, R.id.iv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.img_collect_null:
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        activity = this;
        udid = SystemUtil.getIMEI(activity);
        dip = SystemUtil.getWindowdip(activity);
        version = Utils.getVersionCode(activity);
        channel = Utils.getMetaValue(activity, "UMENG_CHANNEL");

        title.setText("我的收藏");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recycleview.setLayoutManager(gridLayoutManager);
        collectAdapter = new CollectAdapter(activity, mList);
        recycleview.setAdapter(collectAdapter);
        collectAdapter.setItemOnClick(this);
        smoothRefresh.setDisableRefresh(false);
        smoothRefresh.setDisableLoadMore(false);
        smoothRefresh.autoRefresh();
        smoothRefresh.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(final boolean isRefresh) {
                // A refresh resets page to 1 and hides the scroll-to-top icon; a load-more moves
                // to the next page, e.g. 1 to 2, and shows the icon.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) {
                            page = 1;
                            ivScrooll.setVisibility(View.INVISIBLE);
                            String p = String.valueOf(page);
                            getCollects(p, isRefresh);
                        } else {
                            page++;
                            if (page >= 2) {
                                ivScrooll.setVisibility(View.VISIBLE);
                            }
                            String p = String.valueOf(page);
                            getCollects(p, isRefresh);
                        }
                        // The indicator stops as soon as the request is started; the list updates
                        // later, when the response arrives.
                        smoothRefresh.refreshComplete();
                    }
                }, 300);
            }
        });
        // Scrolls smoothly back to the first item and hides the icon until the next load-more.
        ivScrooll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.smoothMoveToPosition(recycleview, 0);
                ivScrooll.setVisibility(View.GONE);
            }
        });
        // Unregistered in onDestroy, so PlayEvent receives reload messages only while the screen
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClickListener(final int position) {

        // Ignores taps while nothing is loaded. Otherwise it hands the player the whole list by
        // reference through the static VerticalVideoActivityListData.mList, with the tapped
        // position and the source tag "collect".
        if (mList == null || mList.size() == 0)
            return;
        Intent intent = new Intent(MineCollectActivity.this, VerticalVideoActivity2.class);
        Bundle bundle = new Bundle();
        VerticalVideoActivityListData.mList = mList;
        bundle.putInt("position", position);
        bundle.putString("from", "collect");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 收藏
     */
    @SuppressLint("CheckResult")
    private void getCollects(String p, final boolean isRefresh) {
        // Runs the call on the IO scheduler and delivers on the main thread; bindUntilEvent
        // disposes it on destroy, so no callback touches released views.
        ApiRetrofit.getInstance().getCollects(ConstantsAttr.token, version, udid, p, ConstantsAttr.pageSize, ConstantsAttr.phoneType, dip, channel, ConstantsAttr.phoneType).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(this.<ResultBean<RecommendBean>>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new Consumer<ResultBean<RecommendBean>>() {
                              @Override
                              public void accept(ResultBean<RecommendBean> resultBean) throws Exception {
                                  // Emptying first makes page 1 replace the list rather than
                                  // append to it.
                                  if (isRefresh) {
                                      mList.clear();
                                  }
                                  List<RecommendListBean> list = null;
                                  // A non-empty page hides the placeholders and appends. An empty
                                  // page shows them only when the adapter holds nothing: a refresh
                                  // with no collections shows them, while a load-more past the
                                  // last page keeps them hidden over the existing items.
                                  if (resultBean.getData() != null && resultBean.getData().getList() != null && resultBean.getData().getList().size() > 0) {
                                      txtNoCollect.setVisibility(View.GONE);
                                      imgNull.setVisibility(View.GONE);
                                      list = resultBean.getData().getList();
                                      mList.addAll(list);
                                      collectAdapter.notifyDataSetChanged();
                                  } else {
                                      if (collectAdapter.getItemCount() > 0) {
                                          imgNull.setVisibility(View.GONE);
                                          txtNoCollect.setVisibility(View.GONE);
                                      } else {
                                          txtNoCollect.setVisibility(View.VISIBLE);
                                          imgNull.setVisibility(View.VISIBLE);
                                      }
                                      collectAdapter.notifyDataSetChanged();
                                  }
                              }
                          }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves pull-to-refresh and load-more on, so the user can
                        // try again, and a failed page is asked for again by the next load-more.
                        if (!isRefresh) page--;
                        smoothRefresh.setDisableRefresh(false);
                        smoothRefresh.setDisableLoadMore(false);
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            Log.e("ErrorgetCollects", throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs on the main thread; a "refresh" or "collect" message starts an automatic refresh so the
     * grid reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayEvent(MessageEvent event) {
        String message = event.getMessage();
        if ("refresh".equals(message) || "collect".equals(message)) {
            smoothRefresh.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed load so it cannot call getCollects after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing also empties VerticalVideoActivityListData.mList while it still points to this
        // same list.
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }
}
