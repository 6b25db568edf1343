/*
 * Wraps a set of list requests to the backend for one activity and hands their results to a
 * UtiltView. Each public method builds a call through the ApiRetrofit singleton, filling in shared
 * ConstantsAttr values such as the token and phone type. It runs the call on the I/O scheduler,
 * delivers on the Android main thread and ties the subscription to the activity, so it is disposed
 * at DESTROY. Each response is then reduced to getDataSucess with a non-empty list, to onFailure
 * with a message, or to no callback at all. No state is kept between calls, so results arrive in
 * whatever order the server answers.
 */
package com.torteren.show.persenters;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.torteren.show.BaseActivity;
import com.torteren.show.entity.RecommendBean;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.entity.UserBean;
import com.torteren.show.https.ApiRetrofit;
import com.torteren.show.utils.ConstantsAttr;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class UtilPersenters {
    /**
     * Every request calls bindUntilEvent on this activity, so it must be non-null before any
     * method here runs; no callback is delivered after it reaches DESTROY.
     */
    private BaseActivity activity;
    /**
     * May be null; every callback checks it first, so with no view the responses are received and
     * dropped.
     */
    private UtiltView mView;
    public UtilPersenters(BaseActivity activity, UtiltView mView) {
        this.activity = activity;
        this.mView = mView;
    }

    /**
     * 同步推荐列表接口
     * @param code  访问码  必填
     * @param app_start_index  应用启动记录唯一标识码  必填
     * @param page  分页
     */
    public void getList(String code,String app_start_index,String page,String channel_code,String app_name,String memo, boolean last_page){
        // Arguments are positional and must line up one by one with ApiRetrofit.getList. The
        // token, phoneType and pageSize come from ConstantsAttr rather than from the caller, and
        // phoneType fills two separate slots.
        ApiRetrofit.getInstance().getList(ConstantsAttr.token,page,code,ConstantsAttr.phoneType,app_start_index,ConstantsAttr.pageSize,ConstantsAttr.phoneType
        ,channel_code,app_name,memo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<RecommendBean>>() {
                    // Runs on the main thread because of observeOn, so the view callbacks below
                    // may update the UI directly.
                    @Override
                    public void accept(ResultBean<RecommendBean> recommendBeanResultBean) throws Exception {
                        // Only the code "0" counts as success. Any other code goes to onFailure
                        // with the server's message.
                        if ("0".equals(recommendBeanResultBean.getCode())) {
                            // Traced cases: code "0" with a list of 3 items calls getDataSucess
                            // with those 3. Code "0" with a null or empty list calls nothing. Code
                            // "0" with null data calls onFailure only if the message is non-empty.
                            if (recommendBeanResultBean.getData() != null) {
                                RecommendBean data = recommendBeanResultBean.getData();
                                if (data.getList() != null && data.getList().size() > 0) {
                                    if (mView != null)
                                        mView.getDataSucess(data.getList());
                                }
                            } else {
                                // With null data and an empty message neither callback fires, so
                                // the view gets no signal at all for this response.
                                if (recommendBeanResultBean != null && !TextUtils.isEmpty(recommendBeanResultBean.getMsg())) {
                                    if (mView != null)
                                        mView.onFailure(recommendBeanResultBean.getMsg());
                                }
                            }
                        } else if (mView != null) {
                            mView.onFailure(recommendBeanResultBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the request stream arrive here instead of in the success
                        // consumer. getMessage may return null, and onFailure then receives that
                        // null.
                        if (throwable!=null){
                            if (mView != null)
                                mView.onFailure(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 小视频列表接口
     * @param app_start_index  应用启动记录唯一标识码
     */
    public void getSmallList(String app_start_index){
        // Unlike the other requests, this one sends no token, only the page size and the page,
        // 20 a page as the small-video list fetches them.
        ApiRetrofit.getInstance().getSamllVideoList("" + ConstantsAttr.pagesize, app_start_index).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<RecommendBean>>() {
                    @Override
                    public void accept(ResultBean<RecommendBean> recommendBeanResultBean) throws Exception {
                        // Routed the same way as in getList: only code "0" with a non-empty list
                        // reaches getDataSucess, and null data with an empty message produces no
                        // callback.
                        if ("0".equals(recommendBeanResultBean.getCode())) {
                            if (recommendBeanResultBean.getData() != null) {
                                RecommendBean data = recommendBeanResultBean.getData();
                                if (data.getList() != null && data.getList().size() > 0) {
                                    if (mView != null)
                                        mView.getDataSucess(data.getList());
                                }
                            } else {
                                if (recommendBeanResultBean != null && !TextUtils.isEmpty(recommendBeanResultBean.getMsg())) {
                                    if (mView != null)
                                        mView.onFailure(recommendBeanResultBean.getMsg());
                                }
                            }
                        } else if (mView != null) {
                            mView.onFailure(recommendBeanResultBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable!=null){
                            if (mView != null)
                                mView.onFailure(throwable.getMessage());
                        }
                    }
                });
    }
    /**
     * 获取vip专区列表
     * @param app_start_index  应用启动记录唯一标识码
     * @param app_name   应用名称
     * @param channel_code   渠道编码
     * @param memo   备注
     * @param page   页码
     */
    public void getVipList(String app_start_index,String app_name,String channel_code,String memo,String page, boolean last_page){
        // Parameter order differs from getList. app_name follows the token directly, and page
        // comes last, after channel_code and memo. The call must match ApiRetrofit.getVipList
        // position by position.
        ApiRetrofit.getInstance().getVipList(ConstantsAttr.token,app_name,ConstantsAttr.phoneType,app_start_index,ConstantsAttr.pageSize,ConstantsAttr.phoneType
                ,channel_code,memo,page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<RecommendBean>>() {
                    @Override
                    public void accept(ResultBean<RecommendBean> recommendBeanResultBean) throws Exception {
                        // Same handling as getList: only the code "0" reaches getDataSucess, and
                        // an empty list produces no callback.
                        if ("0".equals(recommendBeanResultBean.getCode())) {
                            if (recommendBeanResultBean.getData() != null) {
                                RecommendBean data = recommendBeanResultBean.getData();
                                if (data.getList() != null && data.getList().size() > 0) {
                                    if (mView != null)
                                        mView.getDataSucess(data.getList());
                                }
                            } else {
                                // Even with code "0", null data carrying a message is reported as
                                // a failure, not as an empty success.
                                if (recommendBeanResultBean != null && !TextUtils.isEmpty(recommendBeanResultBean.getMsg())) {
                                    if (mView != null)
                                        mView.onFailure(recommendBeanResultBean.getMsg());
                                }
                            }
                        } else if (mView != null) {
                            mView.onFailure(recommendBeanResultBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable!=null){
                            if (mView != null)
                                mView.onFailure(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取顶部图片
     * @param page
     * @param app_start_index  应用启动记录唯一标识码
     * @param app_name   应用名称
     * @param channel_code   渠道编码
     * @param memo   备注
     */
    public void getTopLivePhoto(int page,String app_start_index,String app_name,String channel_code,String memo,String code, boolean last_page){
        // Here page is an int passed through unchanged. The size sent is ConstantsAttr.pagesize, a
        // different field from the pageSize used by getList and getVipList. phoneType fills one
        // slot only, and the caller's code follows memo.
        ApiRetrofit.getInstance().getTopLivePhoto(ConstantsAttr.token,app_start_index,app_name,ConstantsAttr.phoneType,channel_code,memo,code,ConstantsAttr.pagesize, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<RecommendBean>>() {
                    @Override
                    public void accept(ResultBean<RecommendBean> recommendBeanResultBean) throws Exception {
                        // Success routing matches getList. A code "0" response whose list has zero
                        // items gives the view no callback, so it cannot tell that from a request
                        // still pending.
                        if ("0".equals(recommendBeanResultBean.getCode())) {
                            if (recommendBeanResultBean.getData() != null) {
                                RecommendBean data = recommendBeanResultBean.getData();
                                if (data.getList() != null && data.getList().size() > 0) {
                                    if (mView != null)
                                        mView.getDataSucess(data.getList());
                                }
                            } else {
                                if (recommendBeanResultBean != null && !TextUtils.isEmpty(recommendBeanResultBean.getMsg())) {
                                    if (mView != null)
                                        mView.onFailure(recommendBeanResultBean.getMsg());
                                }
                            }
                        } else if (mView != null) {
                            mView.onFailure(recommendBeanResultBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable!=null){
                            if (mView != null)
                                mView.onFailure(throwable.getMessage());
                        }
                    }
                });
    }

    /**
         * 根据视频获取多张图片接口
         * @param video_id  视频编码
         * @param master_code  主码
         * @param app_name  应用名称
         * @param channel_code    渠道编码
         * @param memo   访问码
         * @param code   应用启动记录唯一标识码
         */
    public void syneretizeWithImgsMore(String video_id,String master_code,String app_name,String channel_code,String memo,String code, boolean last_page){
        // The caller's code goes third and master_code fourth. ConstantsAttr.ProductId sits
        // between channel_code and memo, and video_id comes just before pageSize. No page value is
        // sent, unlike in the other list requests.
        ApiRetrofit.getInstance().syneretizeWithImgsMore(ConstantsAttr.token,ConstantsAttr.phoneType,code,master_code,app_name,ConstantsAttr.phoneType,channel_code
        ,ConstantsAttr.ProductId,memo,video_id,ConstantsAttr.pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<RecommendBean>>() {
                    @Override
                    public void accept(ResultBean<RecommendBean> recommendBeanResultBean) throws Exception {
                        // Handled like getList, so an empty image list for the video leads to no
                        // callback rather than a failure.
                        if ("0".equals(recommendBeanResultBean.getCode())) {
                            if (recommendBeanResultBean.getData() != null) {
                                RecommendBean data = recommendBeanResultBean.getData();
                                if (data.getList() != null && data.getList().size() > 0) {
                                    if (mView != null)
                                        mView.getDataSucess(data.getList());
                                }
                            } else {
                                if (recommendBeanResultBean != null && !TextUtils.isEmpty(recommendBeanResultBean.getMsg())) {
                                    if (mView != null)
                                        mView.onFailure(recommendBeanResultBean.getMsg());
                                }
                            }
                        } else if (mView != null) {
                            mView.onFailure(recommendBeanResultBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable!=null){
                            if (mView != null)
                                mView.onFailure(throwable.getMessage());
                        }
                    }
                });
    }
    /**
     * 用户列表接口
     * @param page   分页
     * @param code  访问码
     * @param app_start_index  应用启动记录唯一标识码
     * @param app_name    应用名称
     * @param team_code   团队编码
     * @param channel_code   渠道编码
     */
    @SuppressLint("CheckResult")
    public void userList(String page,String code,String app_start_index,String app_name,String team_code,String channel_code, boolean last_page){
        // team_code is sent after channel_code, and page comes before the page size. Order
        // must match ApiRetrofit.userList.
        ApiRetrofit.getInstance().userList(ConstantsAttr.token,code,ConstantsAttr.phoneType,app_start_index,ConstantsAttr.phoneType,channel_code,team_code,app_name,page,ConstantsAttr.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<UserBean>>() {
                    @Override
                    public void accept(ResultBean<UserBean> userBeanResultBean) throws Exception {
                        // Logs the code and message together for every response, before any
                        // branching, so responses with codes other than "0" are recorded too.
                        Log.e("******",userBeanResultBean.getCode()+userBeanResultBean.getMsg());
                        if ("0".equals(userBeanResultBean.getCode())) {
                            // The payload is a UserBean rather than a RecommendBean, so the list
                            // sits one level deeper than in the other methods.
                            if (userBeanResultBean.getData() != null) {
                                // The list comes from the images field of UserBean; without it
                                // there is no list.
                                RecommendBean data = userBeanResultBean.getData().getImages();
                                // All three checks must pass: images present, its list present and
                                // at least one item. Failing any of them skips the callback
                                // silently.
                                if (data != null && data.getList() != null && data.getList().size() > 0) {
                                    if (mView != null)
                                        mView.getDataSucess(data.getList());
                                }
                            } else {
                                if (userBeanResultBean != null && !TextUtils.isEmpty(userBeanResultBean.getMsg())) {
                                    if (mView != null)
                                        mView.onFailure(userBeanResultBean.getMsg());
                                }
                            }
                        } else if (mView != null) {
                            mView.onFailure(userBeanResultBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike the other methods, errors here are also logged.
                        if (throwable!=null&&!TextUtils.isEmpty(throwable.getMessage())){
                            Log.e("userListError",throwable.getMessage());
                        }
                        // Runs whether or not the message was empty, unlike the logging just
                        // above, so the view may receive an empty or null string.
                        if (throwable!=null&&mView != null)
                            mView.onFailure(throwable.getMessage());
                    }
                });
    }
}
