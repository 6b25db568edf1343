/*
 * Gives the app one shared entry point to the common backend. A lazily built singleton sets up
 * Retrofit with a lenient Gson converter, the inherited HTTP client and an RxJava2 call adapter,
 * then offers one wrapper method per endpoint. Each wrapper forwards its arguments to the
 * generated CommonApi proxy and returns its Observable unchanged, sometimes inserting
 * ConstantsAttr.ProductId at a fixed position. Callers must go through getInstance(), and no
 * request is sent until the returned Observable is subscribed.
 */
package com.torteren.show.https;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torteren.show.entity.AlipayBean;
import com.torteren.show.entity.AlipayConfigBean;
import com.torteren.show.entity.CashOutActivityBean;
import com.torteren.show.entity.ConfigBean;
import com.torteren.show.entity.FinishTaskBean;
import com.torteren.show.entity.MakeMoneyCenterHeadInfo;
import com.torteren.show.entity.MakeMoneyCenterTaskInfo;
import com.torteren.show.entity.NickNameBean;
import com.torteren.show.entity.OrderBean;
import com.torteren.show.entity.PayInfoBean;
import com.torteren.show.entity.QuestHideBean;
import com.torteren.show.entity.RedEnvelopeCountDownStartBean;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.entity.VersionUpdateBean;
import com.torteren.show.entity.VipConfig;
import com.torteren.show.utils.ConstantsAttr;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonApiRetrofit extends BaseApiRetrofit{

    /**
     * Holds the single instance; volatile ensures a thread that reads a non-null value also sees
     * the finished constructor's writes, which the double-checked locking in getInstance depends
     * on.
     */
    private static volatile CommonApiRetrofit apiRet;
    /**
     * Retrofit-generated proxy for CommonApi, assigned once in the constructor and used by every
     * wrapper below.
     */
    private CommonApi commonApi;

    private CommonApiRetrofit() {
        // Lenient mode lets Gson accept JSON that strict parsing would reject, such as unquoted
        // names, instead of failing the Observable with a parse error.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // The base URL comes from ConstantsAttr.commonbaseUrl and the OkHttp client from the
        // inherited getClient(); Retrofit rejects a base URL whose path does not end in a slash,
        // so this constructor would throw then.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantsAttr.commonbaseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // The proxy is built once here; each call on it becomes an HTTP request described by
        // CommonApi's Retrofit annotations.
        commonApi = retrofit.create(CommonApi.class);
    }

    /**
     * 获取实例
     */
    public static CommonApiRetrofit getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building its own Retrofit.
        if (apiRet == null) {
            synchronized (CommonApiRetrofit.class) {
                if (apiRet == null) {
                    apiRet = new CommonApiRetrofit();
                }
            }
        }
        return apiRet;
    }

    /**
     * Inserts ConstantsAttr.ProductId between comeFrom and channel, so the wrapper's (time, type,
     * packgeName, comeFrom, channel, token) reaches CommonApi as (time, type, packgeName,
     * comeFrom, ProductId, channel, token).
     */
    public Observable<ResultBean<ConfigBean>> adConfig(String time, String type,String packgeName,String comeFrom,String channel, String token){
        return commonApi.adConfig(time,type,packgeName,comeFrom, ConstantsAttr.ProductId,channel,token);
    }

    /**
     * ProductId is appended after token, making it the last of the six arguments CommonApi
     * receives.
     */
    public Observable<ResultBean<VersionUpdateBean>> appUpdate(String version, String channel, String imei, String time,String token){
        return commonApi.appUpdate(version,channel,imei,time,token,ConstantsAttr.ProductId);
    }

    /**
     * ProductId goes just before token, so the proxy receives nine arguments with token still
     * last.
     */
    public Observable<ResultBean> suggestion(String account, String title, String content, String tel, String contact,String images,String time,String token){
        return commonApi.suggestion(account,title,content,tel,contact,images,time,ConstantsAttr.ProductId,token);
    }

    /**
     * Forwarded as given with no ProductId added, as are pay, orderQuery, createOrder and
     * checkOrder below.
     */
    public Observable<ResultBean<VipConfig>> getVipConfig(String type, String preProduct,String commPro,String time,String actCode,String token){
        return commonApi.getVipConfig(type,preProduct,commPro,time,actCode,token);
    }

    /**
     * amount travels as a String exactly as passed, so any formatting or range check is up to the
     * caller.
     */
    public Observable<ResultBean<PayInfoBean>> pay(String time, String type,String amount,String channel,String model,
                                                                String account, String token){
        return commonApi.pay(time,type,amount,channel,model,account,token);
    }

    public Observable<ResultBean<OrderBean>> orderQuery(String time, String out_trade_no,String type,String channel,String model,
                                           String account, String token){
        return commonApi.orderQuery(time,out_trade_no,type,channel,model,account,token);
    }

    public Observable<ResultBean<AlipayBean>> createOrder(String time, String money,String log,String order_no,String type,
                                                       String account, String token){
        return commonApi.createOrder(time,money,log,order_no,type,account,token);
    }

    /**
     * Declared with the raw ResultBean type, so no specific payload bean is requested for this
     * response.
     */
    public Observable<ResultBean> checkOrder(String time, String passback_params,String attach,String out_trade_no,String authorization){
        return commonApi.checkOrder(time,passback_params,attach,out_trade_no,authorization);
    }

    //开始倒计时
    public Observable<ResultBean<RedEnvelopeCountDownStartBean>> startRedEnvelopeCountDown(String token,String qbhr,String qbxj, String comefrom,
                                                                                           String indexOffsite, String osVersion, String qbmoney,String qbtime,String time,String percent) {
        // All ten Strings are forwarded in the same order, so amounts, times and percent must
        // already be formatted by the caller.
        return commonApi.startRedEnvelopeCountDown(token,qbhr,qbxj,comefrom,indexOffsite,osVersion,qbmoney,qbtime,time,percent);
    }

    //打开红包
    public Observable<ResultBean<RedEnvelopeCountDownStartBean>> openRedEnvelopeCountDown(String token,String qbhr,String qbxj, String comefrom,
                                                                                           String indexOffsite, String osVersion, String qbmoney,String redmoney,String qbtime,String getType,String adId,String time,String percent) {
        // Delegates to CommonApi.openRedEnvelope, whose name differs from this wrapper's; it adds
        // redmoney, getType and adId to the countdown-start fields and parses into the same
        // RedEnvelopeCountDownStartBean type.
        return commonApi.openRedEnvelope(token,qbhr,qbxj,comefrom,indexOffsite,osVersion,qbmoney,redmoney,qbtime,getType,adId,time,percent);
    }

    //我的收益
    public Observable<ResultBean<MakeMoneyCenterHeadInfo>> loadMyMoney(String token, String time, String indexPageSize, String indexPage, String isAll,
                                                                       String id, String orderField, String sortField){
        // Paging values travel as Strings, for example indexPageSize "20" and indexPage "1", in
        // the same eight-argument order that loadTaskList uses.
        return commonApi.loadMyMoney(token,time,indexPageSize,indexPage,isAll,id,orderField,sortField);
    }

    //我的任务列表
    public Observable<ResultBean<MakeMoneyCenterTaskInfo>> loadTaskList(String token, String time, String indexPageSize, String indexPage,String isAll,
                                                                        String id, String orderField, String sortField){
        // Same argument shape as loadMyMoney, but the response is parsed into
        // MakeMoneyCenterTaskInfo.
        return commonApi.loadTaskList(token,time,indexPageSize,indexPage,isAll,id,orderField,sortField);
    }

    //获取提现页面数据
    public Observable<ResultBean<CashOutActivityBean>> loadCashOutActivityData(String token, String type, String PageSize, String PageNo, String states, String recordId, String friendId, String time){
        return commonApi.loadCashOutActivityData(token,type,PageSize,PageNo,states,recordId,friendId,time);
    }

    //获取绑定手机短信验证码
    public Observable<ResultBean> getBindPhoneCode(String token, String effectiveTime,String time, String rand, String mobile, String msgCode, String authKey, String sign, String content){
        // rand, authKey and sign must be produced by the caller; this wrapper only forwards them
        // in order.
        return commonApi.getBindPhoneCode(token,effectiveTime,time,rand,mobile,msgCode,authKey,sign,content);
    }

    //绑定手机号
    public Observable<ResultBean> bindPhone(String token, String alipayAccount,String cashRedMoney, String phone, String userName, String pullInfo, String code, String moneyId, String moneyName, String time){
        return commonApi.bindPhone(token,alipayAccount,cashRedMoney,phone,userName,pullInfo,code,moneyId,moneyName,time);
    }

    /**
     * 获取绑定alipay的配置
     *
     * @param token 登录token
     */
    public Observable<ResultBean<AlipayConfigBean>> getAlidpayConfig(String token, String channelId, String productid, String redirect_url, String scope, String state,
                                                                     String appid, String time) {
        // Unlike the wrappers that add ConstantsAttr.ProductId themselves, this one takes
        // productid from the caller and forwards to CommonApi.getBindAlipayConfig.
        return commonApi.getBindAlipayConfig(token, channelId, productid, redirect_url, scope, state, appid, time);
    }

    //绑定alipay,获取昵称
    public Observable<ResultBean<NickNameBean>> bindAlidpay(String token, String alipayAccount, String cashRedMoney, String phone,
                                                                        String alipayUuid, String userName, String pullInfo, String code,
                                                                        String time, String alipayNickName) {
        // Forwards to CommonApi.bindAlipay with alipayNickName last in both argument lists; the
        // response is parsed into NickNameBean.
        return commonApi.bindAlipay(token, alipayAccount, cashRedMoney, phone, alipayUuid, userName, pullInfo, code, time, alipayNickName);
    }

    //申请提现金额
    public Observable<ResultBean> cashOutMoney(String token, String userName,String userId, String alipayAccount, String cashMoney, String getMoney, String pullInfo, String moneyId, String moneyName, String time){
        // cashMoney and getMoney are separate Strings forwarded unchanged; nothing here checks how
        // they relate.
        return commonApi.cashOutMoney(token,userName,userId,alipayAccount,cashMoney,getMoney,pullInfo,moneyId,moneyName,time);
    }

    //完成任务
    public Observable<ResultBean<FinishTaskBean>> finishTask(String token, String qbhr, String qhxj,
                                                                     String qbmoney, String qbTime, String type, String time,
                                                                     String comefrom, String indexoffsite){
        return commonApi.finishTask(token,qbhr,qhxj,qbmoney,qbTime,type,time,comefrom,indexoffsite);
    }

    /**
     * 获取H5链接
     * @param key 认证TOKEN
     * @param time 时间戳
     * @param flag 标志
     * @param version 版本
     * @param channelId 渠道号
     * @param comefrom 用户来源
     */
    public Observable<QuestHideBean> getH5(String key, String time, String flag, String version, String channelId, String comefrom) {
        // The only wrapper here whose Observable emits QuestHideBean directly rather than inside a
        // ResultBean, so the top-level JSON is parsed straight into that bean.
        return commonApi.getH5(key,time,flag,version,channelId,comefrom);
    }


}
