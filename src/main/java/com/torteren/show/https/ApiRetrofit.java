/*
 * Builds one shared Retrofit client for the app's backend and exposes one method per endpoint,
 * which forwards its arguments to the CommonApi interface and returns the resulting RxJava
 * Observable. Callers get the object through getInstance, which creates it lazily. The constructor
 * sets up a lenient Gson converter, the RxJava2 call adapter, the base URL from ConstantsAttr and
 * the HTTP client from getClient. Many wrappers insert ConstantsAttr.ProductId or fixed literals
 * that callers never pass, while the others forward their arguments unchanged. The requests are
 * synchronous calls that run only when the returned Observable is subscribed.
 */
package com.torteren.show.https;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torteren.show.entity.CollectBean;
import com.torteren.show.entity.DownloadBean;
import com.torteren.show.entity.InformationCateBean;
import com.torteren.show.entity.LookImgBean;
import com.torteren.show.entity.MineRecommendBean;
import com.torteren.show.entity.QuestHideBean;
import com.torteren.show.entity.RecommendBean;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.entity.SearchHotBean;
import com.torteren.show.entity.SearchTagBean;
import com.torteren.show.entity.ShareBean;
import com.torteren.show.entity.SyneretizeBean;
import com.torteren.show.entity.TypeBean;
import com.torteren.show.entity.UserBean;
import com.torteren.show.utils.ConstantsAttr;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRetrofit extends BaseApiRetrofit {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ApiRetrofit apiRet;

    /**
     * Retrofit proxy for CommonApi; it is set once in the constructor, and every public method
     * delegates to it.
     */
    private CommonApi commonApi;

    /**
     * The unsynchronized null check keeps later calls lock-free. The second check inside the lock
     * stops two threads that both saw null from each building a client.
     */
    public static ApiRetrofit getInstance() {
        if (apiRet == null) {
            synchronized (ApiRetrofit.class) {
                if (apiRet == null)
                    apiRet = new ApiRetrofit();
            }
        }
        return apiRet;
    }

    private ApiRetrofit() {
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings, so slightly nonstandard replies still convert into the entity
        // beans.
        Gson gson = new GsonBuilder().setLenient().create();
        // Retrofit's builder throws if the base URL's path does not end in a slash. The RxJava2
        // adapter is what lets CommonApi methods return Observable instead of Call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantsAttr.baseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))//转化为Gson对象
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // create returns a dynamic proxy, so every CommonApi call passes through the converter and
        // adapter configured above.
        commonApi = retrofit.create(CommonApi.class);
    }



    /**
     * ProductId is inserted between channelId and managerId, so CommonApi's argument order differs
     * from this method's.
     */
    public Observable<ResultBean<TypeBean>> getType(String appName, String appVer, String sourceCode, String channelId, String managerId) {
        return commonApi.getType(appName, appVer, sourceCode, channelId, ConstantsAttr.ProductId, managerId);
    }

    /**
     * ProductId goes last here; the other ten arguments keep their order.
     */
    public Observable<ResultBean<RecommendBean>> getList(String appName, String appVer, String channelSource, String channelId, String videoGroupId, String priceType, String pageIndex, String sortType, String userId, String managerId) {
        return commonApi.getList(appName, appVer, channelSource, channelId, videoGroupId, priceType, pageIndex, sortType, userId, managerId, ConstantsAttr.ProductId);
    }

    /*
     * 收藏
     * */
    public Observable<CollectBean> postCollect(String appName, String appVer, String channelSource, String channelId, String videoGroupId, String userId, int opType, String managerId) {
        // opType is forwarded unchanged as an int, after the inserted ProductId.
        return commonApi.postCollect(appName, appVer, channelSource, channelId, videoGroupId, userId, ConstantsAttr.ProductId, opType, managerId);
    }

    /**
     * managerId is an int here, while getType and getList take it as a String; ProductId is
     * inserted before isFirst.
     */
    public Observable<ResultBean<RecommendBean>> tagList(String typeCode, String appName, String appVer, String sourceCode, String channelId, String channelSource, String userId, String tagIds, String priceType, String pageIndex, String isFirst, int managerId) {
        return commonApi.tagList(typeCode, appName, appVer, sourceCode, channelId, channelSource, userId, tagIds, priceType, pageIndex, ConstantsAttr.ProductId, isFirst, managerId);
    }

    /**
     * ProductId goes between userId and managerId, and remark stays last.
     */
    public Observable<ResultBean<DownloadBean>> download(String appName, String appVer, String sourceCode, String channelId, String channelSource, String priceType, String userId, int managerId, String remark) {
        return commonApi.download(appName, appVer, sourceCode, channelId, channelSource, priceType, userId, ConstantsAttr.ProductId, managerId, remark);
    }

    public Observable<ResultBean<RecommendBean>> getCollects(String appName, String appVer, String channelId, String channelSource, String userId, String priceType, String remark, String pageIndex, String pageSize) {
        return commonApi.getCollects(appName, appVer, channelId, channelSource, userId, priceType, remark, pageIndex, pageSize, ConstantsAttr.ProductId);
    }

    public Observable<ResultBean<UserBean>> userList(String appName, String appVer, String channelId, String channelSource, String keyword, String priceType, String pageIndex, String pageSize, String remark, String userId) {
        return commonApi.userList(appName, appVer, channelId, channelSource, keyword, priceType, pageIndex, pageSize, remark, userId, ConstantsAttr.ProductId);
    }

    public Observable<ResultBean<MineRecommendBean>> recommend(String appName, String appVer, String channelId, String channelSource) {
        return commonApi.recommend(appName, appVer, channelId, channelSource, ConstantsAttr.ProductId);
    }

    /**
     * Besides the ProductId inserted before opType, a fixed string literal is sent as the final
     * argument, so callers cannot vary it.
     */
    public Observable<LookImgBean> lookImg(String packageName, String appCode, String sourceCode, String channelId, Boolean isVip, String userCode, String pkId, int opType, String remark) {
        return commonApi.lookImg(packageName, appCode, sourceCode, channelId, isVip, userCode, pkId, ConstantsAttr.ProductId, opType, remark, "YOUR_API_KEY");
    }

    public Observable<ResultBean<SearchHotBean>> getHotSearchs(String packageName, String appCode, String sourceCode, String channelId, String keyword, int index, int priceType) {
        return commonApi.getHotSearchs(packageName, appCode, sourceCode, channelId, keyword, index, priceType, ConstantsAttr.ProductId);
    }

    public Observable<ResultBean<List<SearchTagBean>>> getHotTags(String packageName, String appCode, String sourceCode, String channelId, String keyword, String priceType) {
        return commonApi.getHotTags(packageName, appCode, sourceCode, channelId, keyword, priceType, ConstantsAttr.ProductId);
    }


    public Observable<ResultBean<RecommendBean>> search(String packageName, String appCode, String sourceCode, String channelId, String ProductType, String keyword, String managerId, int pageIndex, int priceType) {
        return commonApi.search(packageName, appCode, sourceCode, channelId, ProductType, keyword, managerId, pageIndex, priceType, ConstantsAttr.ProductId);
    }

    public Observable<ResultBean<RecommendBean>> getTopLivePhoto(String packageName, String appCode, String sourceCode, String channelId, String userId, String managerId, String remark, int pageIndex, int priceType) {
        return commonApi.getTopLivePhoto(packageName, appCode, sourceCode, channelId, userId, managerId, remark, pageIndex, priceType, ConstantsAttr.ProductId);
    }

    /**
     * Only userId and tagIds come from the caller; the first argument is fixed to the literal "1",
     * and no ProductId is added.
     */
    public Observable<ResultBean<RecommendBean>> getSamllVideoList(String userId, String tagIds) {
        return commonApi.getSmallVideoList("1",userId,tagIds);
    }


    /**
     * This method and syneretizeWithImgs and syneretizeWithImgsMore forward their arguments in the
     * same order and add no ProductId.
     */
    public Observable<ResultBean<RecommendBean>> syneretizeImgs(String packageName, String appCode, String sourceCode, String channelId, String ProductType, String userCode, String faceImg, String templateImg, String point, String opFlag, String moduleFlag, String watermark) {
        return commonApi.syneretizeImgs(packageName, appCode, sourceCode, channelId, ProductType, userCode, faceImg, templateImg, point, opFlag, moduleFlag, watermark);
    }

    /*
     * 合成次数支付
     * */
    public Observable<CollectBean> statBuy(String packageName, String appCode, String sourceCode, String channelId, String userCode, String packId, String opTime, String watermark, int status, int qrCodePic) {
        // status and qrCodePic are ints passed through unchanged; no ProductId is added.
        return commonApi.statBuy(packageName, appCode, sourceCode, channelId, userCode, packId, opTime, watermark, status, qrCodePic);
    }

    /**
     * Returns a raw ResultBean, so the type of the body's data is not checked at compile time.
     */
    public Observable<ResultBean> updateUdid(String packageName, String appCode, String sourceCode, String channelId, String appVer,
                                                   String deviceInfo, String instlTime, String udid) {
        return commonApi.updateUdid(packageName,appCode,sourceCode,channelId,appVer,deviceInfo,instlTime,udid);
    }

    public Observable<ResultBean<RecommendBean>> getVipList(String appName, String appVer, String channelId, String channelSource, String keyword, String priceType, String pageIndex, String pageSize, String remark) {
        return commonApi.getVipList(appName, appVer, channelId, channelSource, keyword, priceType, pageIndex, pageSize, remark, ConstantsAttr.ProductId);
    }

    /**
     * isVip is a primitive boolean here, while lookImg takes a Boolean that may be null.
     */
    public Observable<CollectBean> lookAd(String packageName, String appCode, String sourceCode, String channelId, boolean isVip, String userId, String wallId) {
        return commonApi.lookAd(packageName, appCode, sourceCode, channelId, isVip, userId, wallId);
    }

    /**
     * Unlike syneretizeImgs, the result here is a list of SyneretizeBean.
     */
    public Observable<ResultBean<List<SyneretizeBean>>> syneretizeWithImgs(String packageName, String appCode, String sourceCode, String channelId, String ProductType, String userCode, String faceImg, String templateImg) {
        return commonApi.syneretizeWithImgs(packageName, appCode, sourceCode, channelId, ProductType, userCode, faceImg, templateImg);
    }

    public Observable<ResultBean<RecommendBean>> syneretizeWithImgsMore(String packageName, String appCode, String sourceCode, String channelId, String ProductType, String userCode, String faceImg, String templateImgs, String point, String urlLimit, String moduleFlag) {
        return commonApi.syneretizeWithImgsMore(packageName, appCode, sourceCode, channelId, ProductType, userCode, faceImg, templateImgs, point, urlLimit, moduleFlag);
    }
    public Observable<ResultBean<QuestHideBean>> commQuest(String packageName, String appCode, String sourceCode, String channelId, String userCode, String filter) {
        return commonApi.commQuest(packageName,appCode,sourceCode,channelId,userCode,filter);
    }
    /**
     * Takes no arguments: both values sent are fixed string literals.
     */
    public Observable<ResultBean<SearchHotBean>> getHotSearchWords() {
        return commonApi.getHotSearchWords("YOUR_SECRET", "200");
    }
    /*
     * 分享接口
     * */
    public Observable<ResultBean<ShareBean>> getShare(String packageName, String appCode, String channelId, String sourceCode, String udid, String opType, String pkId, String chanType){
        // channelId comes before sourceCode here, the reverse of most other methods, and that
        // order is kept when forwarding.
        return commonApi.getShare(packageName,appCode,channelId,sourceCode,udid,opType,pkId,chanType);
    }

    public Observable<ResultBean<List<InformationCateBean>>> getInformationCate(String packageName, String appCode, String sourceCode, String channelId, String deviceId,
                                                                                String source, String versionName, String versionCode, String ip,
                                                                                String network, String operatingSystem){
        return commonApi.getInformationCate(packageName,appCode,sourceCode,channelId,deviceId,source,versionName,versionCode,ip,network,operatingSystem);
    }

    /**
     * The caller must build the file as a MultipartBody.Part; it is passed along unchanged, and no
     * ProductId is added.
     */
    public Observable<ResultBean> uploadData(String miuiVer, String sign, String androidVer, MultipartBody.Part file) {
        return commonApi.upload(miuiVer, sign, androidVer, file);
    }

    public Observable<ResultBean> getStatistics(String packageName, Short modelGroup, String sourceCode, String channelId, String appVer,
                                                   String appCode, String sign,String logContent, String userBehavior, String headers){
        // modelGroup is a boxed Short forwarded as is. The order starts packageName, modelGroup,
        // sourceCode, channelId, appVer, appCode, unlike the packageName, appCode start of most
        // other methods.
        return commonApi.getStatistics(packageName,modelGroup,sourceCode,channelId,appVer,appCode,sign,logContent,userBehavior,headers);
    }
}
