/*
 * Shows a two-column grid of recommended items for the category id passed in the launching Intent,
 * with pull-to-refresh and load-more. initView reads the extras and asks for runtime permissions.
 * When the permission result arrives, H5, reward-rule and ad configuration are loaded into the
 * shared ConstantsAttr statics. initView then reads device values used as request parameters,
 * wires the adapter and starts a refresh. The refresh listener sets the page counter and calls
 * getDataList, which clears or extends mList and notifies the adapter. A tap hands mList to
 * VerticalVideoActivity2 through a static field, and EventBus "refresh" and "collect" messages
 * reload the list.
 */
package com.torteren.show.activitys;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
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
import com.common.theone.common.factory.FactoryCallBack;
import com.common.theone.common.model.RecommendListModel;
import com.torteren.show.ActivityStackManager;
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
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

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

public class SyneretizeActivity extends BaseActivity implements ItemOnClick {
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
     * Backing list shared by reference with FeatureAdapter. getDataList changes it in place so the
     * adapter sees every change, and onClickListener publishes the same reference to the player
     * screen.
     */
    private List<RecommendListBean> mList = new ArrayList<>();
    private FeatureAdapter typeAdapter;
    private String typeId;

    /**
     * Main-thread handler that delays each refresh or load-more by 300 ms; onDestroy removes its
     * pending callbacks.
     */
    private Handler mHandler = new Handler();

    private GridLayoutManager manager;
    /**
     * 1-based page index. It is set to 1 on refresh and raised by one before each load-more, and
     * getDataList's error path lowers it again when a load-more fails.
     */
    private int page = 1;
    /**
     * Device and build values read once in initView and sent with every page request.
     */
    private String udid;
    private String dip;
    private String version;
    private String channel;
    private String pushRecordId;

    @Override
    protected int getLayout() {
        return R.layout.activity_type;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        // Callers must start this screen with extras: "typeId" is sent as the category of every
        // page request, and a non-empty "name" replaces the layout's title.
        Bundle bundle = intent.getExtras();
        String name = bundle.getString("name");
        typeId = bundle.getString("typeId");
        if (!TextUtils.isEmpty(name)) {
            title.setText(name);
        }

        // The permission request is asynchronous, so the lines below run without waiting for the
        // user's answer.
        requestPremission();


        udid = SystemUtil.getIMEI(SyneretizeActivity.this);

        dip = SystemUtil.getWindowdip(SyneretizeActivity.this);

        version = Utils.getVersionCode(SyneretizeActivity.this);

        channel = Utils.getMetaValue(SyneretizeActivity.this, "UMENG_CHANNEL");

        // Two spans per row; the scroll listener queries this same manager for visible positions.
        manager = new GridLayoutManager(SyneretizeActivity.this, 2);
        recycleview.setLayoutManager(manager);
        typeAdapter = new FeatureAdapter(SyneretizeActivity.this, mList);
        recycleview.setAdapter(typeAdapter);
        typeAdapter.setItemOnClick(SyneretizeActivity.this);

        // Both gestures are enabled, and an automatic refresh is started for the first page.
        smoothRefresh.setDisableLoadMore(false);
        smoothRefresh.setDisableRefresh(false);
        smoothRefresh.autoRefresh();
        smoothRefresh.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The work runs 300 ms later on the main thread. On a pull-down (isRefresh true),
                // page resets to 1, the scroll-to-top button hides, and page 1 replaces the list.
                // On a load-more with page at 3, page becomes 4 and that page is appended.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) {
                            page = 1;
                            ivScrooll.setVisibility(View.GONE);
                            String pageStr = String.valueOf(page);
                            getDataList(pageStr,isRefresh);
                        } else {
                            page++;
                            String pageStr = String.valueOf(page);
                            getDataList(pageStr,isRefresh);
                        }
                        // refreshComplete runs as soon as the request is started, not when it
                        // returns, so the indicator closes before the data arrives.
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
                int firstVisibleItem = manager.findFirstVisibleItemPosition();
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                int totalItem = manager.getItemCount();
                // Position 12 is the 13th item, which sits in row 7 of the two-column grid. A last
                // visible position of 12 or more shows the button; 11 or less hides it.
                if (lastVisibleItem >= 12) {
                    ivScrooll.setVisibility(View.VISIBLE);
                } else {
                    ivScrooll.setVisibility(View.GONE);
                }
            }
        });

        ivScrooll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button hides at once, and the scroll listener keeps it hidden once positions
                // drop below 12.
                Utils.smoothMoveToPosition(recycleview, 0);
                ivScrooll.setVisibility(View.GONE);
            }
        });


        // Registered here so PlayEvent receives messages until onDestroy unregisters.
        EventBus.getDefault().register(this);

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Uses the app's own activity stack count. With one tracked activity, MainActivity is
        // opened and this screen finishes, so back does not leave the app; with more than one,
        // normal back runs; with zero, nothing happens.
        int size = ActivityStackManager.getsInstance().getSize();
        if (size == 1){
            startActivity(new Intent(SyneretizeActivity.this, MainActivity.class));
            finish();
        } else if (size > 1){
            super.onBackPressed();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean isMainActivityTop() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
        ActivityManager.RecentTaskInfo info = tasks.get(0).getTaskInfo();

        ActivityManager.RunningTaskInfo runningTask = activityManager.getRunningTasks(1).get(0);
        return runningTask.topActivity.getClassName().equals(MainActivity.class.getName());
    }


    //跳转视频详情页
    @Override
    public void onClickListener(int position) {
        // Taps are ignored while the list is empty, or after onDestroy has set it to null.
        if (mList == null || mList.size() == 0) {
            return;
        }
        Intent intent = new Intent(SyneretizeActivity.this, VerticalVideoActivity2.class);
        Bundle bundle = new Bundle();

        // The player screen reads the whole list from this static field, so only the tapped
        // position and the "syne" source tag travel in the extras.
        VerticalVideoActivityListData.mList = mList;
        bundle.putInt("position", position);
        bundle.putString("from", "syne");
        intent.putExtras(bundle);
        startActivity(intent);
    }


    //分页加载列表
    private void getDataList(String page,boolean isRefresh) {
        // The request runs on the IO scheduler and results are delivered on the main thread.
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so the
        // callbacks stop before onDestroy nulls mList.
        ApiRetrofit.getInstance().syneretizeWithImgsMore(ConstantsAttr.token, ConstantsAttr.phoneType, dip, version, channel,
                ConstantsAttr.phoneType, udid, ConstantsAttr.ProductId, typeId, page,ConstantsAttr.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResultBean<RecommendBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<RecommendBean>>() {
                    @Override
                    public void accept(ResultBean<RecommendBean> bean) throws Exception {
                        // A null data object or an empty list changes nothing, so a refresh that
                        // returns no rows keeps the old items. Otherwise a refresh clears the list
                        // before adding the rows and a load-more appends them, then the adapter
                        // redraws the whole grid.
                        RecommendBean mRecommendBean = bean.getData();
                        if (mRecommendBean != null) {
                            List<RecommendListBean> mRecommendListBean = mRecommendBean.getList();
                            if (mRecommendListBean != null && mRecommendListBean.size() > 0) {
                                if (isRefresh){
                                    mList.clear();
                                }
                                mList.addAll(mRecommendListBean);
                                typeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After an error, both refresh and load-more stay on, so the user can pull
                        // again, and a failed page is asked for again by the next load-more.
                        if (!isRefresh) SyneretizeActivity.this.page--;
                        smoothRefresh.setDisableRefresh(false);
                        smoothRefresh.setDisableLoadMore(false);
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            Log.e("syneretizeImgsError", throwable.getMessage());
                        }
                    }
                });
    }

    //页面刷新信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayEvent(MessageEvent event) {
        // Delivered on the main thread. "refresh" and "collect" both restart the list through
        // autoRefresh, and any other message is ignored.
        String type = event.getMessage();
        if ("refresh".equals(type)) {
            smoothRefresh.autoRefresh();
        } else if ("collect".equals(type)) {
            smoothRefresh.autoRefresh();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any delayed refresh runnable still queued, so it cannot call getDataList after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // mList is set to null after clearing, and onClickListener's null check covers a tap that
        // arrives later.
        if (mList != null) {
            if (mList != null) {
                mList.clear();
                mList = null;
            }
        }
    }


    public void requestPremission() {
        RxPermissions mRxPermissions = new RxPermissions(this);
        // All listed permissions go in one combined request. The success consumer ignores the
        // Boolean it receives, so the three config loaders run whether or not the user grants
        // them. Errors from the permission stream are swallowed.
        mRxPermissions.request(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                getH5();
                handleGoldRule();
                getAdConfigs();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    private void getAdConfigs() {
        ConfigFactory.getInstance().requestData(new FactoryCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取推荐的H5配置，按权重存入H5map
     */
    public void getH5() {
        // Each recommendation is keyed by its weight turned into a String. Items with equal weight
        // overwrite each other, so the later one in the list wins, and a null or empty list leaves
        // the map unchanged. Errors are ignored.
        ConfigFactory.getInstance().recommend(new FactoryCallBack() {
            @Override
            public void onSuccess() {
                List<RecommendListModel> recommendListModels = ConfigFactory.Recommends.getInstance().getRecommendList();

                if (recommendListModels != null && recommendListModels.size() > 0) {
                    for (int i = 0; i < recommendListModels.size(); i++) {
                        ConstantsAttr.H5map.put(String.valueOf(recommendListModels.get(i).getWeght()), recommendListModels.get(i));
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Copies reward rules from the GoldRule singleton into ConstantsAttr statics synchronously,
     * using whatever GoldRule holds when it is called. Each group is written only when its
     * NotEmpty check passes, so a missing rule leaves any earlier values in place.
     */
    private void handleGoldRule() {

        // Each flag is the inverse of its received marker: a user who has not yet received that
        // newcomer reward counts as new.
        ConstantsAttr.isNewForInformation = !ConfigFactory.GoldRule.getInstance().isReceivedNewComerNews();
        ConstantsAttr.isNewForMakeMoney = !ConfigFactory.GoldRule.getInstance().isReceivedNewComerMakeMoney();

        //看资讯红包
        if (ConfigFactory.GoldRule.getInstance().isBrowseNewsBeanNotEmpty()) {
            ConstantsAttr.red_num_gold = ConfigFactory.GoldRule.getInstance().getBrowseNewsBean().getGold();
            ConstantsAttr.red_num = ConfigFactory.GoldRule.getInstance().getBrowseNewsBean().getNumber();//达到次数
            ConstantsAttr.red_num_bigen = ConfigFactory.GoldRule.getInstance().getBrowseNewsBean().getBeginNumber();
            ConstantsAttr.red_num_type = ConfigFactory.GoldRule.getInstance().getBrowseNewsBean().getConfigType() + "";
            ConstantsAttr.red_num_id = ConfigFactory.GoldRule.getInstance().getBrowseNewsBean().getId();
        }

        //时间红包
        if (ConfigFactory.GoldRule.getInstance().isTimeRedpacketNotEmpty()) {
            ConstantsAttr.red_time_bigen = ConfigFactory.GoldRule.getInstance().getTimeRedpacket().getBeginTime();
            ConstantsAttr.red_time = ConfigFactory.GoldRule.getInstance().getTimeRedpacket().getTime();
            ConstantsAttr.red_time_gold = ConfigFactory.GoldRule.getInstance().getTimeRedpacket().getGold();
            ConstantsAttr.red_time_type = ConfigFactory.GoldRule.getInstance().getTimeRedpacket().getConfigType() + "";
            ConstantsAttr.red_time_id = ConfigFactory.GoldRule.getInstance().getTimeRedpacket().getId();
        }

        //引导用户设置
        if (ConfigFactory.GoldRule.getInstance().isSettingCallShowNotEmpty()) {
            // The show flag is set to true whenever this rule exists, and nothing in this method
            // sets it back to false.
            ConstantsAttr.firstSet_isshow = true;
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
            // As with firstSet_isshow, the flag is only ever set to true here.
            ConstantsAttr.receivedNewComerSmallVideo = true;
            ConstantsAttr.smallVideo_id = ConfigFactory.GoldRule.getInstance().getNewComerSmallVideo().getId();
            ConstantsAttr.smallVideo_bizType = ConfigFactory.GoldRule.getInstance().getNewComerSmallVideo().getBizType();
            ConstantsAttr.smallVideo_gold = ConfigFactory.GoldRule.getInstance().getNewComerSmallVideo().getGold();
            ConstantsAttr.smallVideo_configType = ConfigFactory.GoldRule.getInstance().getNewComerSmallVideo().getConfigType();

        }
    }

}
