/*
 * Shows a cash-out screen: on start it loads the user's gold, withdrawable balance, binding state
 * and amount options, then lists the options in a three-column grid where the user picks one and
 * submits a withdrawal. Two flags, isBindAliPay and isBindPhone, are set from the loaded data and
 * from successful bind calls, and they decide what the withdraw and bind taps do. A phone bind
 * goes through BindAliayDialog, whose callbacks request a code and submit the bind. An Alipay bind
 * runs a chain that fetches config, authorizes through the Alipay SDK and then tells the server.
 * Every request subscribes on the io scheduler and is bound to the activity until DESTROY.
 */
package com.torteren.show.activitys;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.adapters.MoneyCashOutAdapter;
import com.torteren.show.dialogs.BindAliayDialog;
import com.torteren.show.entity.AlipayConfigBean;
import com.torteren.show.entity.AuthResult;
import com.torteren.show.entity.CashOutActivityBean;
import com.torteren.show.entity.NickNameBean;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.https.CommonApiRetrofit;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.OrderInfoUtil2_0;
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.Utils;
import com.torteren.show.yctool.YCAppBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述： 现金提现界面.
 */
public class MoneyCashOutActivity extends BaseActivity implements BindAliayDialog.OnPopOptionsClickListener {
    @BindView(R.id.tv_cash_out)
    TextView tvCashOut;       //立即提现按钮
    @BindView(R.id.tv_current_money)
    TextView tv_current_money;       //当前金币
    @BindView(R.id.tv_can_cash_out)
    TextView tv_can_cash_out;       //余额
    @BindView(R.id.tv_bind)
    TextView tv_bind;               //点击绑定
    @BindView(R.id.rv_cash_out_sumOfMoney)
    RecyclerView rv_cash_out_sumOfMoney;
    @BindView(R.id.tv_nikeName)
    TextView tvNickname;
    /**
     * List handed to the adapter in initView; getDatas later fills the adapter from the server
     * through replaceData.
     */
    private List<CashOutActivityBean.OptionsBean> sumOfMoney;
    private MoneyCashOutAdapter moneyCashOutAdapter;
    /**
     * Both flags start false, so no withdrawal request can go out until getDatas or a successful
     * bind sets them.
     */
    private boolean isBindAliPay = false;    //是否绑定支付宝
    private boolean isBindPhone = false;     //是否绑定手机号
    /**
     * Created once in initView with this activity as its listener, so its confirm and get-code
     * taps come back to onBindPhoneClick and onGetCodeCLick.
     */
    BindAliayDialog bindAliayDialog;
    /**
     * Read once in initView and sent with every request below, so initView must run before any
     * request.
     */
    private String version, channel, udid;
    private String checkId;

    @Override
    protected int getLayout() {
        return R.layout.activity_cash_out;
    }

    /**
     * Handles back, withdraw and bind taps. Withdraw first needs a selected option with a non-null
     * value, then both bindings. A missing phone is handled before a missing Alipay bind. Example:
     * with both flags false the phone dialog opens, and with isBindPhone true and isBindAliPay
     * false bindAlidpay runs instead.
     */
    @OnClick({R.id.tv_left, R.id.tv_cash_out, R.id.tv_bind})
    public void onButtonsClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_cash_out:
                CashOutActivityBean.OptionsBean selectPostion = moneyCashOutAdapter.getSelectPostion();
                if (null == selectPostion || selectPostion.getValue() == null) {
                    Toast.makeText(this, "请先选择提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isBindAliPay && isBindPhone) {
                    // Only with both bindings does a withdrawal request go out, with type "0" and
                    // the selected option's value.
                    cashOutMoney("0", selectPostion.getValue());
                } else if (!isBindPhone) {
                    bindAliayDialog.show(getSupportFragmentManager(), "bindAlipay");
                } else if (!isBindAliPay) {
                    bindAlidpay();
                }
                break;
            case R.id.tv_bind:
                // The dialog null check appears only on this path; when both flags are true, a tap
                // here does nothing.
                if (!isBindPhone && bindAliayDialog != null) {
                    bindAliayDialog.show(getSupportFragmentManager(), "bindAlipay");
                } else if (!isBindAliPay) {
                    bindAlidpay();
                }
                break;
        }

    }

    /**
     * 初始化其他一些关于界面的一些信息
     */
    @Override
    protected void initView() {
        // The adapter and dialog are set up and the device values read before getDatas, because
        // its response fills the adapter and the request sends those values.
        super.initView();
        YCAppBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        sumOfMoney = new ArrayList<>();
        moneyCashOutAdapter = new MoneyCashOutAdapter(R.layout.item_money_cash_out_sum_of_money, sumOfMoney);
        // A tap marks the position as selected in the adapter, which getSelectPostion reads on
        // withdraw. It also logs an analytics event named "price" plus the position, e.g. "price2"
        // for the third option.
        moneyCashOutAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MoneyCashOutAdapter) adapter).setSelectPosition(position);
                MobclickAgent.onEvent(MoneyCashOutActivity.this, "price" + position);
            }
        });
        // Three columns, scrolling vertically.
        rv_cash_out_sumOfMoney.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rv_cash_out_sumOfMoney.setAdapter(moneyCashOutAdapter);
        bindAliayDialog = BindAliayDialog.newInstance("bindAlipay");
        bindAliayDialog.setOnPopOptionsClickListener(this);
        version = Utils.getVersionCode(this);
        channel = Utils.getMetaValue(this, "UMENG_CHANNEL");
        udid = SystemUtil.getIMEI(this);
        getDatas();
    }


    /**
     * 获取页面上的需要的数据
     */
    public void getDatas() {
        // Loads the page data and updates the views on the main thread. A response with null data
        // changes nothing, and errors are only printed, so the flags keep their previous values.
        CommonApiRetrofit.getInstance().loadCashOutActivityData(ConstantsAttr.userId, version, channel, ConstantsAttr.phoneType, udid, ConstantsAttr.ProductId, "YOUR_AUTH_TOKEN", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResultBean<CashOutActivityBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<CashOutActivityBean>>() {
                    @Override
                    public void accept(ResultBean<CashOutActivityBean> bean) throws Exception {
                        CashOutActivityBean data = bean.getData();
                        if (data == null) return;
                        tv_current_money.setText("当前金币：" + data.getTotalGold());
                        tv_can_cash_out.setText("可提现余额：" + data.getMoneyText());
                        // Only the first withdraw type is read for the Alipay flag and the
                        // nickname.
                        CashOutActivityBean.WithdrawTypesBean withdrawType = data.getWithdrawTypes().get(0);
                        isBindAliPay = withdrawType.isBindThirdPayFlag();
                        isBindPhone = data.isBindPhone();
                        // The nickname is shown only when both bindings exist; if either is
                        // missing, the not-bound text and the bind prompt appear, even when Alipay
                        // alone is bound.
                        if (!(isBindAliPay && isBindPhone)) {   //没有绑定
                            tvNickname.setText("暂未绑定支付宝账号");
                            tv_bind.setText("点击绑定");
                        } else {
                            tv_bind.setText("");
                            tvNickname.setText("提现绑定支付宝账号:" + data.getWithdrawTypes().get(0).getNickName());
                        }
                        // The selectable amounts come entirely from the server list.
                        moneyCashOutAdapter.replaceData(data.getOptions());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }).isDisposed();
    }

    /**
     * 获取绑定手机号验证码
     *
     * @param phone 手机号
     */
    public void getBindPhoneCode(String phone) {
        // Requests a verification code for the given phone. A non-zero code only shows a failure
        // toast and leaves the dialog open, while a network error also dismisses the dialog.
        CommonApiRetrofit.getInstance().getBindPhoneCode(ConstantsAttr.userId, version, channel, ConstantsAttr.phoneType, udid, ConstantsAttr.ProductId, "YOUR_AUTH_TOKEN", "1", phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResultBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean>() {
                    @Override
                    public void accept(ResultBean resultBean) throws Exception {
                        if (resultBean.getCode().equals("0")) {
                            Toast.makeText(MoneyCashOutActivity.this, "获取手机验证码成功", Toast.LENGTH_SHORT).show();
                            Log.i("fx", "获取手机验证码成功");
                        } else {
                            Toast.makeText(MoneyCashOutActivity.this, "获取手机验证码失败", Toast.LENGTH_SHORT).show();
                            Log.i("fx", "获取手机验证码失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (null != bindAliayDialog && bindAliayDialog.getShowsDialog()) {
                            bindAliayDialog.dismiss();
                        }
                        Toast.makeText(MoneyCashOutActivity.this, "获取验证码失败，系统繁忙，请稍后重试", Toast.LENGTH_SHORT).show();
                        throwable.printStackTrace();
                    }
                }).isDisposed();
    }

    /**
     * 绑定支付宝
     */
    public void bindAlidpay() {
        // Runs the Alipay bind as one chain: fetch config, build a signed auth string, call
        // AuthTask.authV2, wrap the result as AuthResult, send its user id and auth code to the
        // server, then update the views on the main thread.
        CommonApiRetrofit.getInstance().getAlidpayConfig(ConstantsAttr.userId, version, channel, ConstantsAttr.phoneType, udid, ConstantsAttr.ProductId, "YOUR_AUTH_TOKEN", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(this.<ResultBean<AlipayConfigBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<ResultBean<AlipayConfigBean>, AlipayConfigBean>() {
                    @Override
                    public AlipayConfigBean apply(ResultBean<AlipayConfigBean> alipayConfigBeanResultBean) throws Exception {
                        return alipayConfigBeanResultBean.getData();
                    }
                })
                .onErrorReturn(new Function<Throwable, AlipayConfigBean>() {
                    @Override
                    public AlipayConfigBean apply(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        return null;
                    }
                })
                .map(new Function<AlipayConfigBean, String>() {
                    @Override
                    public String apply(AlipayConfigBean alipayConfigBean) throws Exception {
                        // Null config gives an empty auth string.
                        if (alipayConfigBean == null) {
                            Log.i("fx", "支付宝sdk未初始化完成，请稍后再试");
                            return "";
                        }
                        // The auth parameters come from the config's pid, app id and target id.
                        // The order parameters and the signature built with the config's private
                        // key are joined with "&" into the string passed to authV2.
                        Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(alipayConfigBean.getPid(), alipayConfigBean.getAppId(), alipayConfigBean.getTargetId(), true);
                        String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);
                        String privateKey = OrderInfoUtil2_0.getSign(authInfoMap, alipayConfigBean.getPrivateKey(), true);
                        String authInfo = info + "&" + privateKey;
                        return authInfo;
                    }
                })
                .map(new Function<String, Map<String, String>>() {
                    @Override
                    public Map<String, String> apply(String s) throws Exception {
                        AuthTask authTask = new AuthTask(MoneyCashOutActivity.this);
                        Map<String, String> authResult = authTask.authV2(s, true);
                        Log.i("fx", "授权结果在" + Thread.currentThread().getName() + "线程");
                        return authResult;
                    }
                })
                .map(new Function<Map<String, String>, AuthResult>() {
                    @Override
                    public AuthResult apply(Map<String, String> authResult) throws Exception {
                        if (authResult != null) {
                            AuthResult payResult = new AuthResult(authResult, true);
                            // Success here needs status "9000" and result code "200" together. The
                            // result is passed on either way, so the server bind call still runs
                            // after a failed authorization.
                            if (TextUtils.equals(payResult.getResultStatus(), "9000") && TextUtils.equals(payResult.getResultCode(), "200")) {
                                Log.i("fx", "绑定支付宝成功");
                            } else {
                                // 其他状态值则为授权失败
                                Log.i("fx", "绑定支付宝失败");
                            }
                            return payResult;
                        }
                        return null;
                    }
                })
                .flatMap(new Function<AuthResult, ObservableSource<ResultBean<NickNameBean>>>() {
                    @Override
                    public ObservableSource<ResultBean<NickNameBean>> apply(AuthResult authResult) throws Exception {
                        if (authResult == null)
                            return null;
                        // The Alipay user id and auth code from the authorization are what the
                        // server binds to this user.
                        return CommonApiRetrofit.getInstance().bindAlidpay(ConstantsAttr.userId, version, channel, ConstantsAttr.phoneType, udid, ConstantsAttr.ProductId, "YOUR_AUTH_TOKEN", "1", authResult.getUserId(), authResult.getAuthCode());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResultBean<NickNameBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<NickNameBean>>() {
                    @Override
                    public void accept(ResultBean<NickNameBean> resultBean) throws Exception {
                        // Success sets only the Alipay flag and shows the returned nickname; the
                        // phone flag is left as it was.
                        if (resultBean.getCode().equals("0")) {
                            Log.i("fx", "后台接口绑定支付宝成功");
                            isBindAliPay = true;
                            tv_bind.setText("");
                            tvNickname.setText("提现绑定支付宝账号:" + resultBean.getData().getNickName());
                            Toast.makeText(MoneyCashOutActivity.this, "绑定支付宝成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.i("fx", resultBean.getMsg() + Thread.currentThread().getName());
                            Toast.makeText(MoneyCashOutActivity.this, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }).isDisposed();
    }

    /**
     * 绑定手机号码
     *
     * @param phone 手机号
     * @param code  验证码
     */
    public void bindPhone(String phone, String code) {
        // Submits the phone and code. On success it sets isBindPhone, and the dialog is dismissed
        // after any response or error. The nickname text is not updated here.
        CommonApiRetrofit.getInstance().bindPhone(ConstantsAttr.userId, version, channel, ConstantsAttr.phoneType, udid, ConstantsAttr.ProductId, "YOUR_AUTH_TOKEN", "1", phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResultBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean>() {
                    @Override
                    public void accept(ResultBean resultBean) throws Exception {
                        if (resultBean.getCode().equals("0")) {
                            Log.i("fx", "绑定手机号成功");
                            isBindPhone = true;
                            Toast.makeText(MoneyCashOutActivity.this, "绑定手机号成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.i("fx", "绑定手机号失败");
                            Toast.makeText(MoneyCashOutActivity.this, "" + resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        if (null != bindAliayDialog && bindAliayDialog.getShowsDialog()) {
                            bindAliayDialog.dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (null != bindAliayDialog && bindAliayDialog.getShowsDialog()) {
                            bindAliayDialog.dismiss();
                        }
                        Toast.makeText(MoneyCashOutActivity.this, "绑定手机失败，系统繁忙，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }).isDisposed();
    }

    /**
     * @param type  类型
     * @param value 提现的金额（代码中的value）
     */
    public void cashOutMoney(String type, String value) {
        // Submits a withdrawal for the given type and value. The outcome is only shown as a toast;
        // the balance views are not reloaded.
        CommonApiRetrofit.getInstance().cashOutMoney(ConstantsAttr.userId, version, channel, ConstantsAttr.phoneType, udid, ConstantsAttr.ProductId, "YOUR_AUTH_TOKEN", "1", type, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResultBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean>() {
                    @Override
                    public void accept(ResultBean resultBean) throws Exception {
                        if (resultBean.getCode().equals("0")) {
                            Log.i("fx", "提现申请已经提交");
                            Toast.makeText(MoneyCashOutActivity.this, "提现申请已经提交", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.i("fx", "提现申请提交失败");
                            Toast.makeText(MoneyCashOutActivity.this, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Toast.makeText(MoneyCashOutActivity.this, "提现申请提交失败，系统繁忙，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }).isDisposed();
    }

    /**
     * 绑定手机号码的确认键
     *
     * @param phone       手机号码
     * @param verifyTypes 手机验证码
     */
    @Override
    public void onBindPhoneClick(String phone, String verifyTypes) {
        // The dialog's confirm tap forwards the entered phone and code to bindPhone.
        bindPhone(phone, verifyTypes);
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    @Override
    public void onGetCodeCLick(String phone) {
        // The dialog's get-code tap forwards the phone to getBindPhoneCode.
        getBindPhoneCode(phone);
    }
}
