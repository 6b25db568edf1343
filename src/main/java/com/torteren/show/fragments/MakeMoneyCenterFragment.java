/*
 * Shows the money-earning screen: a header with gold totals, a scrolling notice line, and a task
 * list whose final row is a treasure box built from the task response. Whenever the fragment turns
 * visible, it requests the gold summary and then the task list. The replies refill the text views,
 * the static totals in ConstantsAttr and the adapter. A tap on a task with status "2" sends
 * finishTask, whose reply marks the row "3", posts a RedEnvelopeEvent and can unlock the box; a
 * tap on a "0" task leads to the place where that task is done. The box is claimed through its
 * child click, and a ShowDialogEvent tagged 宝箱红包 later marks it opened, so taskPosition must keep
 * the box row between those two steps.
 */
package com.torteren.show.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torteren.show.BaseFragment;
import com.torteren.show.R;
import com.torteren.show.activitys.FeedbackActivity;
import com.torteren.show.activitys.MainActivity;
import com.torteren.show.activitys.MoneyCashOutActivity;
import com.torteren.show.activitys.MoneyDetailActivity;
import com.torteren.show.activitys.ToolActivity;
import com.torteren.show.adapters.MakeMoneyTaskAdapter;
import com.torteren.show.dialogs.GoldTipDialog;
import com.torteren.show.dialogs.TreasureChestDialog;
import com.torteren.show.entity.FinishTaskBean;
import com.torteren.show.entity.MakeMoneyCenterHeadInfo;
import com.torteren.show.entity.MakeMoneyCenterTaskInfo;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.event.GoldCountChangeEvent;
import com.torteren.show.event.RedEnvelopeEvent;
import com.torteren.show.event.ShowDialogEvent;
import com.torteren.show.https.CommonApiRetrofit;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.Utils;
import com.sunfusheng.marqueeview.MarqueeView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakeMoneyCenterFragment extends BaseFragment {
    /**
     * Used as the argument key that newInstance writes and onCreate reads back.
     */
    private static final String TAG = "赚钱中心";
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.tv_my_money)
    TextView tvMyMoney;
    @BindView(R.id.tv_today_money)
    TextView tvTodayMoney;
    @BindView(R.id.tv_rmb)
    TextView tvRMB;
    @BindView(R.id.tv_cash_out)
    TextView tvCashOut;
    @BindView(R.id.tv_money_details)
    TextView tv_money_details;
    @BindView(R.id.rv_task)
    RecyclerView rvTask;
    @BindView(R.id.group_red)
    Group groupRed;
    @BindView(R.id.tv_jinbi)
    TextView tv_jinbi;
    @BindView(R.id.tv_rmb2)
    TextView tv_rmb2;
    @BindView(R.id.iv_get)
    ImageView ivGetRed;

    private String mTag;
    private Activity activity;
    /**
     * udid, channel and version are filled once in onCreate and passed with every request made
     * here.
     */
    private String udid;
    private String channel;
    private String version;
    private boolean isGetData = false;
    private GoldTipDialog goldTipDialog;
    private MakeMoneyTaskAdapter makeMoneyTaskAdapter;
    private List<MakeMoneyCenterTaskInfo.TaskListBean> taskBeans;
    private TreasureChestDialog treasureChestDialog;
    private String checkId;
    /**
     * Data index (header excluded) of the last row acted on: a task from the item click or the box
     * from its child click, or -1 before any tap. finishTask and needShowDialog both read it.
     */
    private int taskPosition = -1;

    /**
     * The tag goes into the arguments rather than a field, so onCreate can still read it after the
     * system recreates the fragment.
     */
    public static MakeMoneyCenterFragment newInstance(String tag) {
        MakeMoneyCenterFragment fragment = new MakeMoneyCenterFragment();
        Bundle args = new Bundle();
        args.putString(TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        if (getArguments() != null) {
            mTag = getArguments().getString(TAG);
        }
        // Computed once here, together with udid below, and reused unchanged by finishTask and the
        // visibility requests.
        version = Utils.getVersionCode(getContext());
        channel = Utils.getMetaValue(getContext(), "UMENG_CHANNEL");
        udid = SystemUtil.getIMEI(getActivity());
        treasureChestDialog = TreasureChestDialog.newInstance("惊喜礼包");
        goldTipDialog = GoldTipDialog.newInstance("金币小提示");
        // Paired with the unregister in onDestroy. Both @Subscribe methods below run on the main
        // thread while the fragment is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isGetData = false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_make_money_center;
    }

    /**
     * Left empty; data is requested in onVisibleToUserChanged instead.
     */
    @Override
    protected void lazyFetchData() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        rvTask.setLayoutManager(new LinearLayoutManager(getContext()));
        // taskBeans is never assigned in this class, so the adapter starts with no rows. Rows
        // arrive only through addData in the task list reply.
        makeMoneyTaskAdapter = new MakeMoneyTaskAdapter(R.layout.item_make_money_task, taskBeans);
        makeMoneyTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the data index, so with five tasks plus the box (size 6) the box is
                // index 5 and the last task is index 4.
                MakeMoneyCenterTaskInfo.TaskListBean taskListBean = (MakeMoneyCenterTaskInfo.TaskListBean) adapter.getData().get(position);

                // The box is always the last row, so the row before it is the last real task.
                // Tapping that task sets the box status to "1", which the child click treats as
                // claimable, unless the box is already opened ("2").
                if (position == makeMoneyTaskAdapter.getData().size() - 2 && !"2".equals(makeMoneyTaskAdapter.getData().get(position + 1).getStatus())) {
                    makeMoneyTaskAdapter.getData().get(position + 1).setStatus("1");
                    // notifyItemChanged takes the layout position, so the header count is added
                    // back: with one header, box index 5 becomes layout position 6.
                    makeMoneyTaskAdapter.notifyItemChanged(makeMoneyTaskAdapter.getHeaderLayoutCount() + position + 1);
                    Log.i("fx", "ppppppp" + (makeMoneyTaskAdapter.getHeaderLayoutCount() + position + 1));
                }
                // A tap on the box row does not replace taskPosition, so taskPosition keeps
                // pointing at a task.
                if (position != makeMoneyTaskAdapter.getData().size() - 1) {
                    taskPosition = position;
                }

                // On a task, "2" means its reward can be collected; on the box, "2" means opened,
                // so the box is stopped here before any request.
                if ("2".equals(taskListBean.getStatus())) {
                    if (position == adapter.getData().size() - 1) {
                        Log.i("fx", "点击的是宝箱，不走finishTask()");
                        return;
                    }
                    // finishTask copies taskPosition, which was set just above, so the reply
                    // updates this row.
                    finishTask(taskListBean.getTaskId());
                    MobclickAgent.onEvent(activity, "gold_list_" + (taskListBean.getTaskId()));
                    Log.e("gold_list", taskPosition + "");
                } else if ("0".equals(taskListBean.getStatus())) {
                    // "0" means the task is not done yet. configType picks where to do it: "0" the
                    // index tab, "1" the information tab, "3" ToolActivity; any other value does
                    // nothing. The cast requires the host to be MainActivity.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if ("0".equals(taskListBean.getConfigType())) {
                        mainActivity.initFragmentById(R.id.iv_tab_index);
                    } else if ("1".equals(taskListBean.getConfigType())) {
                        mainActivity.initFragmentById(R.id.iv_tab_information);
                    } else if ("3".equals(taskListBean.getConfigType())) {
                        Intent toolIntent = new Intent(getContext(), ToolActivity.class);
                        startActivity(toolIntent);
                    }
                }
            }
        });
        makeMoneyTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the box icon is handled. The box status is "1" after the last task's tap or
                // finish reply unlocks it, "2" once claimed, and otherwise still locked.
                switch (view.getId()) {
                    case R.id.iv_task_baoxiang:

                        MakeMoneyCenterTaskInfo.TaskListBean taskListBean = (MakeMoneyCenterTaskInfo.TaskListBean) adapter.getData().get(position);
                        if ("1".equals(taskListBean.getStatus())) {
                            // Kept so needShowDialog can mark this same row opened once the reward
                            // has been claimed.
                            taskPosition = position;
                            // Gold, id and type come from static ConstantsAttr fields; id and type
                            // were last written by the task list reply.
                            EventBus.getDefault().post(new RedEnvelopeEvent(ConstantsAttr.red_bao_gold, ConstantsAttr.red_bao_id, ConstantsAttr.red_bao_type));
                            MobclickAgent.onEvent(getContext(), "gold_money_baoxiang");
                        } else if ("2".equals(taskListBean.getStatus())) {
                            Toast.makeText(getActivity(), "已经领取过神秘宝箱哦", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "完成所有任务后领取神秘宝箱哦", Toast.LENGTH_SHORT).show();
                        }
                        break;

                }
            }
        });
        // The header shifts every layout position by getHeaderLayoutCount(), which is why each
        // notify call here adds it to a data index.
        View itemHead = View.inflate(getContext(), R.layout.item_make_money_task_head, null);
        makeMoneyTaskAdapter.addHeaderView(itemHead);
        rvTask.setAdapter(makeMoneyTaskAdapter);
        // red_new_gold_makeMoney is read once when the views are built, so later changes to it are
        // not shown in this group.
        tv_jinbi.setText(ConstantsAttr.red_new_gold_makeMoney + "金币");
        try {      //10000 金币折合 1 元
            // Worked example: 3000 gold gives 3000 / 10000 = 0.3, shown as "约0.3元".
            double gold = ConstantsAttr.red_new_gold_makeMoney;
            tv_rmb2.setText("约" + (float) (gold * 1 / 10000 * 1) + "元");
        } catch (Exception e) {
            // 显示失败时忽略
        }
    }

    /**
     * Sends the finish request on the IO thread and handles the reply on the main thread.
     * bindUntilEvent drops the reply if the fragment is destroyed first.
     */
    protected void finishTask(String taskId) {
        // The row tapped for this request; a tap on another row before the reply moves the field.
        final int taskPosition = this.taskPosition;

        CommonApiRetrofit.getInstance().finishTask(ConstantsAttr.userId, version, channel, ConstantsAttr.phoneType, udid, ConstantsAttr.ProductId, "YOUR_APP_ID", "1", taskId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResultBean<FinishTaskBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<FinishTaskBean>>() {
                               @Override
                               public void accept(ResultBean<FinishTaskBean> bean) throws Exception {
                                   // Only code "0" changes anything; any other code leaves the
                                   // list and totals untouched.
                                   if ("0".equals(bean.getCode())) {
                                       if (taskPosition != -1) {
                                           // Status "3" matches neither branch of the item click,
                                           // so a further tap on this row starts no new request.
                                           makeMoneyTaskAdapter.getData().get(taskPosition).setStatus("3");
                                           makeMoneyTaskAdapter.notifyItemChanged(taskPosition + makeMoneyTaskAdapter.getHeaderLayoutCount());
                                           // The row's totalGold text is parsed as the reward
                                           // amount, for example "50" becomes 50, and sent with
                                           // the task id.
                                           EventBus.getDefault().post(new RedEnvelopeEvent(Integer.parseInt(makeMoneyTaskAdapter.getData().get(taskPosition).getTotalGold()),
                                                   makeMoneyTaskAdapter.getData().get(taskPosition).getTaskId(), "10086"));
                                           // These static totals are the same ones
                                           // onGoldCountChange reads, so other screens that post
                                           // that event show these values.
                                           ConstantsAttr.red_todayTotalGold = bean.getData().getTodayTotalGold();
                                           ConstantsAttr.red_totalGold = bean.getData().getTotalGold();
                                           ConstantsAttr.red_totalRMB = bean.getData().getMoneyText();
                                           tvMyMoney.setText(ConstantsAttr.red_totalGold);
                                           tvTodayMoney.setText(ConstantsAttr.red_todayTotalGold);
                                           tvRMB.setText(ConstantsAttr.red_totalRMB);
                                           MobclickAgent.onEvent(getContext(), "makemoney_task_finish" + taskPosition);
                                       }
                                       // The same unlock as in the item click, applied again on
                                       // reply. With five tasks plus the box, finishing index 4
                                       // sets index 5 to "1" and refreshes layout position 6 under
                                       // one header.
                                       if (taskPosition == makeMoneyTaskAdapter.getData().size() - 2 && !"2".equals(makeMoneyTaskAdapter.getData().get(taskPosition + 1).getStatus())) {
                                           Log.i("fx", "TTTT" + taskPosition + makeMoneyTaskAdapter.getHeaderLayoutCount() + "1");
                                           makeMoneyTaskAdapter.getData().get(taskPosition + 1).setStatus("1");
                                           makeMoneyTaskAdapter.notifyItemChanged(taskPosition + makeMoneyTaskAdapter.getHeaderLayoutCount() + 1);
                                       }
                                   }

                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Only logged: a failed request leaves the row as it was, and
                                   // a gold text that is not a number ends the update there.
                                   throwable.printStackTrace();
                               }
                           }
                ).isDisposed();
    }

    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeForInnerFragment) {
        // concat subscribes to loadTaskList only after loadMyMoney completes, so the header reply
        // is handled before the task list.
        if (visibleToUser) {
            Observable.concat(
                    CommonApiRetrofit.getInstance().loadMyMoney(ConstantsAttr.userId, version, channel, ConstantsAttr.phoneType, udid, ConstantsAttr.ProductId, "YOUR_APP_ID", "1"),
                    CommonApiRetrofit.getInstance().loadTaskList(ConstantsAttr.userId, version, channel, ConstantsAttr.phoneType, udid, ConstantsAttr.ProductId, "YOUR_APP_ID", "1"))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<ResultBean>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Consumer<ResultBean>() {
                                   @Override
                                   public void accept(ResultBean bean) throws Exception {
                                       // Both requests emit ResultBean, so the runtime type of
                                       // getData() tells which reply this is.
                                       if (bean.getData() instanceof MakeMoneyCenterTaskInfo) {
                                           MakeMoneyCenterTaskInfo taskInfo = (MakeMoneyCenterTaskInfo) bean.getData();
                                           // Clearing first makes each visit replace the list
                                           // instead of appending a second copy of the tasks.
                                           makeMoneyTaskAdapter.getData().clear();
                                           makeMoneyTaskAdapter.notifyDataSetChanged();
                                           // The box row is built from treasureBox: texts needs at
                                           // least two entries (name, then gold text), and
                                           // openFlag becomes the status the clicks check.
                                           MakeMoneyCenterTaskInfo.TaskListBean listBean = new MakeMoneyCenterTaskInfo.TaskListBean();
                                           MakeMoneyCenterTaskInfo.TreasureBoxBean treasureBoxBean = taskInfo.getTreasureBox();
                                           listBean.setName(treasureBoxBean.getTexts().get(0));
                                           listBean.setStatus(treasureBoxBean.getOpenFlag());
                                           listBean.setTaskId(treasureBoxBean.getConfigId());
                                           listBean.setTotalGold(treasureBoxBean.getTexts().get(1));
                                           // With no tasks, the box row is not added and the list
                                           // stays empty.
                                           if (taskInfo.getTaskList().size() > 0) {
                                               taskInfo.getTaskList().add(listBean);
                                           }
                                           // Stored for the RedEnvelopeEvent posted by the box
                                           // child click.
                                           ConstantsAttr.red_bao_type = treasureBoxBean.getConfigType();
                                           ConstantsAttr.red_bao_id = treasureBoxBean.getConfigId();

                                           // The box row is appended last, which the size - 1 and
                                           // size - 2 checks in the click handlers depend on.
                                           makeMoneyTaskAdapter.addData(taskInfo.getTaskList());
                                       } else if (bean.getData() instanceof MakeMoneyCenterHeadInfo) {

                                           MakeMoneyCenterHeadInfo headInfo = (MakeMoneyCenterHeadInfo) bean.getData();
                                           ConstantsAttr.red_todayTotalGold = headInfo.getTodayTotalGold();
                                           ConstantsAttr.red_totalGold = headInfo.getTotalGold();
                                           ConstantsAttr.red_totalRMB = headInfo.getMoneyText();
                                           // Shown straight from the reply and also copied into
                                           // ConstantsAttr above for onGoldCountChange.
                                           tvMyMoney.setText(headInfo.getTotalGold());
                                           tvTodayMoney.setText(headInfo.getTodayTotalGold());
                                           tvRMB.setText(headInfo.getMoneyText());
                                           // Restarts the marquee with the reply's loop texts on
                                           // every visit.
                                           marqueeView.startWithList(headInfo.getLoopInfoList());
                                       }
                                   }

                               }

                            , new

                                    Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            throwable.printStackTrace();
                                        }
                                    }

                    ).

                            isDisposed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate so no event reaches this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ButterKnife routes all five views here; view.getId() picks the action.
     */
    @OnClick({R.id.iv_get, R.id.tv_cash_out, R.id.tv_money_details, R.id.iv_left, R.id.iv_right})
    public void onButtonsClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                MobclickAgent.onEvent(getContext(), "gold_help");
                if (goldTipDialog != null) {
                    // The dialog is built once in onCreate and shown again on each tap.
                    goldTipDialog.show(getChildFragmentManager(), "金币小提示");
                }
                break;
            case R.id.iv_right:
                Intent intent = new Intent(getContext(), FeedbackActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_cash_out:
                //跳转到提现
                MobclickAgent.onEvent(getContext(), "gold_cash");
                Intent cash = new Intent(getContext(), MoneyCashOutActivity.class);
                startActivity(cash);
                break;

            case R.id.tv_money_details:
                MobclickAgent.onEvent(getContext(), "gold_details");
                Intent detail = new Intent(getContext(), MoneyDetailActivity.class);
                startActivity(detail);
                break;
            case R.id.iv_get:
                // Clickability is turned off before posting, so a second tap posts no further
                // event.
                view.setClickable(false);
                groupRed.setVisibility(View.GONE);
                MobclickAgent.onEvent(getContext(), "gold_getRMB");
                MobclickAgent.onEvent(getContext(), "gold_close");
                // The event is posted only when both id and type are non-empty; otherwise the
                // group is just hidden.
                if (!ConstantsAttr.red_new_makeMoney_id.isEmpty() && !ConstantsAttr.red_new_makeMoney_type.isEmpty()) {
                    EventBus.getDefault().post(new RedEnvelopeEvent(ConstantsAttr.red_new_gold_makeMoney, ConstantsAttr.red_new_makeMoney_id, ConstantsAttr.red_new_makeMoney_type, ConstantsAttr.red_new_makeMoney_bizType));
                }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldCountChange(GoldCountChangeEvent event) {
        // Reads the static totals rather than the event itself, so the sender must update
        // ConstantsAttr before posting.
        tvMyMoney.setText(ConstantsAttr.red_totalGold);
        tvTodayMoney.setText(ConstantsAttr.red_todayTotalGold);
        tvRMB.setText(ConstantsAttr.red_totalRMB);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needShowDialog(ShowDialogEvent event) {
        // Sent after the box reward has been claimed. taskPosition is the box row stored by the
        // child click.
        if (event.getTag().equals("宝箱红包")) {
            //神秘宝箱改为已领取状态
            makeMoneyTaskAdapter.getData().get(taskPosition).setStatus("2");
            // Same header offset as the other notify calls, for example box index 5 becomes layout
            // position 6.
            makeMoneyTaskAdapter.notifyItemChanged(taskPosition + makeMoneyTaskAdapter.getHeaderLayoutCount());
            // The dialog instance comes from onCreate and is reused for each claim.
            treasureChestDialog.show(getChildFragmentManager(), "惊喜礼包");
        } else if (event.getTag().equals("赚钱新人红包")) {
            // Registration starts in onCreate, before views are bound, so this event can arrive
            // while groupRed is still unset.
            if (groupRed != null) {
                groupRed.setVisibility(View.VISIBLE);
            }


        }
    }
}
