/*
 * Shows one author's page as a two-column grid: a full-width profile header followed by image
 * items fetched page by page, with pull-to-refresh and load-more. initView reads the device and
 * intent values that every request needs, wires the grid, the refresh layout and the scroll-to-top
 * button, and then registers for events. Each refresh or load-more runs userList 300 ms later
 * through mHandler. The reply fills mList, which the adapter and the item click share. Tapping an
 * item hands that same list to VerticalVideoActivity2 through a static field, and "refresh" or
 * "collect" events start a new refresh.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.adapters.UserAdapter;
import com.torteren.show.entity.RecommendBean;
import com.torteren.show.entity.RecommendListBean;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.entity.UserBean;
import com.torteren.show.entity.UserVoBean;
import com.torteren.show.entity.VerticalVideoActivityListData;
import com.torteren.show.event.MessageEvent;
import com.torteren.show.https.ApiRetrofit;
import com.torteren.show.interfaces.ItemClick;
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

public class UserActivity extends BaseActivity implements ItemClick {


    @Override
    protected int getLayout() {
        return R.layout.activity_user;
    }

    @Override
    protected void initData() {
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smoothRefresh)
    MaterialSmoothRefreshLayout smoothRefresh;
    @BindView(R.id.iv_scrooll)
    ImageView ivScrooll;

    private UserAdapter userAdapter;
    private String udid;//唯一标识符
    private String version;//版本号
    private String authorId;
    /**
     * Next page to request. A refresh resets it to 1, and each load-more increments it before the
     * request, so after a refresh two load-mores ask for "2" and then "3". It stays advanced even
     * when that request fails or returns nothing.
     */
    private int page = 1;
    private String channel;
    private String dip;  //手机dip
    /**
     * Backing list of the adapter, filled by userList and handed by reference to
     * VerticalVideoActivity2. onDestroy sets it to null, which is why onItemClick checks for null.
     */
    private List<RecommendListBean> mList = new ArrayList<>();
    private String user;
    /**
     * Used only to delay the refresh work; onDestroy removes whatever is still pending on it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initView() {
        super.initView();
        udid = SystemUtil.getIMEI(this);
        dip = SystemUtil.getWindowdip(this);
        version = Utils.getVersionCode(this);
        // The "tag" extra is the author id sent with every userList request; the "user" extra is
        // only compared in onBackPressed.
        authorId = getIntent().getStringExtra("tag");
        user= getIntent().getStringExtra("user");
        channel = Utils.getMetaValue(UserActivity.this, "UMENG_CHANNEL");
        GridLayoutManager manager = new GridLayoutManager(UserActivity.this, 2);
        recyclerview.setLayoutManager(manager);
        // View type 0 (the header) spans both columns, so it is full width; every other type spans
        // one, giving two items per row. The lookup reads userAdapter at layout time, after the
        // assignment below.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = userAdapter.getItemViewType(position);
                switch (type) {
                    case 0:
                        return 2;
                    case 1:
                        return 1;
                    default:
                        return 1;
                }
            }
        });
        userAdapter = new UserAdapter(UserActivity.this, mList);
        recyclerview.setAdapter(userAdapter);
        userAdapter.setItemOnClick(this);
        smoothRefresh.setDisableRefresh(false);
        smoothRefresh.setDisableLoadMore(false);
        smoothRefresh.autoRefresh();
        smoothRefresh.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A pull-to-refresh (isRefresh true) resets page to 1 and hides the scroll-to-top
                // button, while a load-more advances page. In both cases refreshComplete runs
                // right after the request is started, not when its reply arrives.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) {
                            page = 1;
                            ivScrooll.setVisibility(View.GONE);
                            String pageNum = String.valueOf(page);
                            userList(pageNum, isRefresh);
                        } else {
                            page++;
                            String pageNum = String.valueOf(page);
                            userList(pageNum, isRefresh);
                        }
                        //加载完成, 结束刷新
                        smoothRefresh.refreshComplete();
                    }
                }, 300);
            }
        });
        //recyclerView 监听方法
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int onFirstItem = manager.findFirstVisibleItemPosition();//第一个可见位置
                int onLastItem = manager.findLastVisibleItemPosition();//最后一个可见位置
                int onItemCount = manager.getItemCount();

                // The scroll-to-top button shows once the last visible position reaches 12, the
                // thirteenth item, and hides again above that.
                if (onLastItem >= 12) {
                    ivScrooll.setVisibility(View.VISIBLE);
                } else {
                    ivScrooll.setVisibility(View.GONE);
                }

            }
        });
        ivScrooll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls smoothly back to position 0 and hides the button straight away instead
                // of waiting for the scroll listener.
                Utils.smoothMoveToPosition(recyclerview, 0);
                ivScrooll.setVisibility(View.GONE);
            }
        });
        //注册订阅者
        EventBus.getDefault().register(UserActivity.this);
    }

    @SuppressLint("CheckResult")
    private void userList(String pageNum, boolean isRefresh) {
        ApiRetrofit.getInstance()
                .userList(ConstantsAttr.token, version, ConstantsAttr.phoneType, channel,
                        ConstantsAttr.phoneType, dip, authorId, udid, pageNum, ConstantsAttr.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResultBean<UserBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<UserBean>>() {
                    @Override
                    public void accept(ResultBean<UserBean> bean) throws Exception {
                        Log.e("******",bean.getCode()+bean.getMsg());
                        if (bean != null && bean.getData() != null) {
                            UserBean userBean = bean.getData();
                            UserVoBean data = userBean.getUserVo();
                            RecommendBean recommendBean = userBean.getImages();
                            // The header profile is replaced only when the reply carries one;
                            // otherwise the previous profile stays.
                            if (data != null) {
                                userAdapter.setUserVoBean(data);
                            }
                            // Only a non-empty image list changes mList. A refresh clears it first
                            // and a load-more appends, so a refresh returning 10 items leaves
                            // exactly those 10. An empty or missing list leaves mList unchanged.
                            if (recommendBean != null && recommendBean.getList() != null && recommendBean.getList().size() > 0) {
                                List<RecommendListBean> list = recommendBean.getList();
                                if (isRefresh) {
                                    mList.clear();
                                }
                                mList.addAll(list);
                            } else {
                                if (!isRefresh) {

                                }
                            }
                            userAdapter.notifyDataSetChanged();
                        } else {
                            // A reply without data makes the whole refresh layout, grid included,
                            // invisible.
                            smoothRefresh.setVisibility(View.INVISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // Failures are only logged, and only when they carry a message.
                        if (error !=null && !TextUtils.isEmpty(error.getMessage())) {
                            Log.e("userListError",error.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // When the page was opened with user "推荐", leaving posts a MessageEvent "用户页" before the
        // normal back handling finishes the activity.
        if ("推荐".equals(user)){
            //发送
            EventBus.getDefault().post(new MessageEvent("用户页"));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed refresh runnable so it cannot call userList or touch views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        //注销订阅者
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //回收资源
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Ignores taps while nothing is loaded, or after onDestroy has set mList to null.
        if (mList == null || mList.size() == 0) {
            return;
        }
        Intent intent = new Intent(this, VerticalVideoActivity2.class);
        Bundle bundle = new Bundle();
        // The list goes through a static field rather than the bundle, so the video page sees the
        // very list this activity keeps filling. "from" = "user" tells it where it was opened
        // from.
        VerticalVideoActivityListData.mList = mList;
        bundle.putInt("position", position);
        bundle.putString("from", "user");//页面跳转标识
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void backClick() {
        // Back taps reported by the adapter take the same path as the system back key, including
        // the "推荐" event.
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayEvent(MessageEvent event) {
        String msg = event.getMessage();
        // Only these two messages matter; they start an automatic refresh of the layout.
        if ("refresh".equals(msg) || "collect".equals(msg)) {
            smoothRefresh.autoRefresh();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Goes through onBackPressed so the "推荐" check applies to the back icon too.
        onBackPressed();
    }

}
