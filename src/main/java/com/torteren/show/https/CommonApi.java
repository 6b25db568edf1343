package com.torteren.show.https;

import com.torteren.show.entity.AlipayBean;
import com.torteren.show.entity.AlipayConfigBean;
import com.torteren.show.entity.CashOutActivityBean;
import com.torteren.show.entity.CollectBean;
import com.torteren.show.entity.ConfigBean;
import com.torteren.show.entity.DownloadBean;
import com.torteren.show.entity.FinishTaskBean;
import com.torteren.show.entity.InformationCateBean;
import com.torteren.show.entity.LookImgBean;
import com.torteren.show.entity.MakeMoneyCenterHeadInfo;
import com.torteren.show.entity.MakeMoneyCenterTaskInfo;
import com.torteren.show.entity.MineRecommendBean;
import com.torteren.show.entity.NickNameBean;
import com.torteren.show.entity.OrderBean;
import com.torteren.show.entity.PayInfoBean;
import com.torteren.show.entity.QuestHideBean;
import com.torteren.show.entity.RecommendBean;
import com.torteren.show.entity.RedEnvelopeCountDownStartBean;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.entity.SearchHotBean;
import com.torteren.show.entity.SearchTagBean;
import com.torteren.show.entity.ShareBean;
import com.torteren.show.entity.SyneretizeBean;
import com.torteren.show.entity.TypeBean;
import com.torteren.show.entity.UserBean;
import com.torteren.show.entity.VersionUpdateBean;
import com.torteren.show.entity.VipConfig;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface CommonApi {
    /**
     * 应用更新
     *
     * @param token
     * @param version
     * @param osType
     * @param appId
     * @param channel
     * @return
     */
    @GET("app/appUpdate.do")
    Observable<ResultBean<VersionUpdateBean>> appUpdate(@Query("token") String token, @Query("version") String version,
                                                        @Query("osType") String osType, @Query("appId") String appId,
                                                        @Query("channel") String channel, @Query("productId") String productId);

    /**
     * 建议反馈
     *
     * @param token
     * @param content
     * @param phoneType
     * @param iphoneManufacturer
     * @param phoneVersion
     * @param appVersion
     * @param deviceId
     * @param productId
     * @param channel
     * @return
     */
    @POST("app/suggestion.do")
    Observable<ResultBean> suggestion(@Query("token") String token, @Query("content") String content,
                                      @Query("phoneType") String phoneType, @Query("iphoneManufacturer") String iphoneManufacturer,
                                      @Query("phoneVersion") String phoneVersion, @Query("appVersion") String appVersion,
                                      @Query("deviceId") String deviceId, @Query("productId") String productId,
                                      @Query("channel") String channel);

    /**
     * 获取广告开关
     *
     * @param token
     * @param version
     * @param channel
     * @param osType
     * @param productId
     * @param udid
     * @param vestId
     * @return
     */
    @GET("app/adConfig.do")
    Observable<ResultBean<ConfigBean>> adConfig(@Query("token") String token, @Query("version") String version, @Query("channel") String channel,
                                                @Query("osType") String osType, @Query("productId") String productId, @Query("udid") String udid,
                                                @Query("vestId") String vestId);

    /**
     * 动态壁纸分类
     *
     * @param token
     * @param version
     * @param osType
     * @param channel
     * @param productId
     * @return
     */
    @GET("liveWallpaper/type.do")
    Observable<ResultBean<TypeBean>> getType(@Query("token") String token, @Query("version") String version,
                                             @Query("osType") String osType, @Query("channel") String channel,
                                             @Query("productId") String productId, @Query("vestId") String vestId);

    /**
     * 短视频
     *
     * @param typeId
     * @param pageSize
     * @param page
     * @return
     */
    @GET("funny/list.do")
    Observable<ResultBean<RecommendBean>> getSmallVideoList(@Query("typeId") String typeId,
                                                            @Query("pageSize") String pageSize, @Query("page") String page);

    /**
     * 获取热搜列表
     *
     * @param token
     * @param osType
     * @param channel
     * @param udid
     * @param version
     * @param page
     * @param pageSize
     * @param productId
     * @return
     */
    @GET("search/getHotSearchs.do")
    Observable<ResultBean<SearchHotBean>> getHotSearchs(@Query("token") String token, @Query("osType") String osType, @Query("channel") String channel,
                                                        @Query("udid") String udid, @Query("version") String version,
                                                        @Query("page") int page, @Query("pageSize") int pageSize, @Query("productId") String productId);

    /**
     * 首页搜索词
     *
     * @param token
     * @param pageSize
     * @return
     */
    @GET("search/getPageHotSearchs.do")
    Observable<ResultBean<SearchHotBean>> getHotSearchWords(@Query("token") String token, @Query("pageSize") String pageSize);

    /**
     * 根据关键字搜索图片
     *
     * @param token
     * @param version
     * @param channel
     * @param osType
     * @param udid
     * @param key
     * @param dip
     * @param page
     * @param pageSize
     * @return
     */
    @POST("search/searchLivePhoto.do")
    Observable<ResultBean<RecommendBean>> search(@Query("token") String token, @Query("version") String version, @Query("channel") String channel,
                                                 @Query("osType") String osType, @Query("udid") String udid, @Query("key") String key,
                                                 @Query("dip") String dip, @Query("page") int page, @Query("pageSize") int pageSize,
                                                 @Query("productId") String productId);

    /**
     * 通过分类获取图片
     *
     * @param token
     * @param version
     * @param typeId
     * @param phoneType 图片尺寸
     * @param page
     * @param pageSize
     * @param osType
     * @param channel
     * @param dip
     * @param udid
     * @return
     */
    @GET("liveWallpaper/list.do")
    Observable<ResultBean<RecommendBean>> getList(@Query("token") String token, @Query("version") String version,
                                                  @Query("typeId") String typeId, @Query("phoneType") String phoneType,
                                                  @Query("page") String page, @Query("pageSize") String pageSize,
                                                  @Query("osType") String osType, @Query("channel") String channel,
                                                  @Query("dip") String dip, @Query("udid") String udid,
                                                  @Query("productId") String productId);

    /**
     * 分类获取热搜图片
     *
     * @param token
     * @param osType
     * @param channel
     * @param dip
     * @param udid
     * @param version
     * @param productId
     * @return
     */
    @GET("search/getHotTags.do")
    Observable<ResultBean<List<SearchTagBean>>> getHotTags(@Query("token") String token, @Query("osType") String osType, @Query("channel") String channel,
                                                           @Query("dip") String dip, @Query("udid") String udid, @Query("version") String version,
                                                           @Query("productId") String productId);

    /**
     * 获取动态图Banner
     *
     * @param token
     * @param version
     * @param channel
     * @param osType
     * @param udid
     * @param hotType
     * @param dip
     * @param pageSize
     * @param page
     * @param productId
     * @return
     */
    @GET("search/getTopLivePhoto.do")
    Observable<ResultBean<RecommendBean>> getTopLivePhoto(@Query("token") String token, @Query("version") String version,
                                                          @Query("channel") String channel, @Query("osType") String osType,
                                                          @Query("udid") String udid, @Query("hotType") String hotType,
                                                          @Query("dip") String dip, @Query("pageSize") int pageSize,
                                                          @Query("page") int page, @Query("productId") String productId);

    /**
     * 热搜标签图片列表
     *
     * @param token
     * @param version
     * @param channel
     * @param osType
     * @param udid
     * @param dip
     * @param page
     * @param pageSize
     * @param authorId
     * @param productId
     * @return
     */
    @POST("liveWallpaper/userList.do")
    Observable<ResultBean<UserBean>> userList(@Query("token") String token, @Query("version") String version,
                                              @Query("osType") String osType, @Query("channel") String channel,
                                              @Query("phoneType") String phoneType, @Query("dip") String dip,
                                              @Query("authorId") String authorId, @Query("udid") String udid,
                                              @Query("page") String page, @Query("pageSize") String pageSize,
                                              @Query("productId") String productId);


    /**
     * @param token
     * @param phoneType
     * @param objId
     * @param udid
     * @param type
     * @return
     */
    @POST("liveWallpaper/collect.do")
    Observable<CollectBean> postCollect(@Query("token") String token, @Query("phoneType") String phoneType, @Query("objId") String objId,
                                        @Query("udid") String udid, @Query("type") String type, @Query("version") String version,
                                        @Query("productId") String productId, @Query("comType") int comType,
                                        @Query("syneretizeId") String syneretizeId);

    /**
     * 我的动态图片
     *
     * @param token
     * @param version
     * @param osType
     * @param channel
     * @param productId
     * @return
     */
    @GET("liveWallpaper/recommend.do")
    Observable<ResultBean<MineRecommendBean>> recommend(@Query("token") String token, @Query("version") String version,
                                                        @Query("osType") String osType, @Query("channel") String channel,
                                                        @Query("productId") String productId);

    /**
     * 信息列表分类
     *
     * @param token
     * @param version
     * @param channel
     * @param osType
     * @param udid
     * @param hotType
     * @param dip
     * @param pageSize
     * @param page
     * @param productId
     * @return
     */
    @GET("news/channels.do")
    Observable<ResultBean<List<InformationCateBean>>> getInformationCate(@Query("token") String token, @Query("version") String version,
                                                                         @Query("channel") String channel, @Query("osType") String osType,
                                                                         @Query("udid") String udid, @Query("hotType") String hotType,
                                                                         @Query("dip") String dip, @Query("pageSize") String pageSize,
                                                                         @Query("page") String page, @Query("productId") String productId,
                                                                         @Query("vestId") String vestId);



    /**
     * 获取用户收藏的图片列表
     *
     * @param token
     * @param version
     * @param udid
     * @param page
     * @param pageSize
     * @param phoneType 手机尺寸
     * @param dip
     * @return
     */
    @GET("liveWallpaper/getCollects.do")
    Observable<ResultBean<RecommendBean>> getCollects(@Query("token") String token, @Query("version") String version,
                                                      @Query("udid") String udid, @Query("page") String page,
                                                      @Query("pageSize") String pageSize, @Query("phoneType") String phoneType,
                                                      @Query("dip") String dip, @Query("channel") String channel,
                                                      @Query("osType") String osType, @Query("productId") String productId);

    /**
     * 获取会员图片列表
     *
     * @param token
     * @param version
     * @param phoneType 手机尺寸
     * @param page
     * @param pageSize
     * @param osType
     * @param channel
     * @param dip
     * @param udid
     * @return
     */
    @GET("/liveWallpaper/getViplist.do")
    Observable<ResultBean<RecommendBean>> getVipList(@Query("token") String token, @Query("version") String version,
                                                     @Query("phoneType") String phoneType, @Query("page") String page,
                                                     @Query("pageSize") String pageSize, @Query("osType") String osType,
                                                     @Query("channel") String channel, @Query("dip") String dip,
                                                     @Query("udid") String udid, @Query("productId") String productId);

    /**
     * 分享二维码的链接地址
     *
     * @param imgId   图片id
     * @param dip     图片尺寸
     * @param vestId  分享方式
     * @param channel 渠道号
     * @param udid
     * @param version
     * @return
     */
    @GET("liveWallpaper/user/share/info.do")
    Observable<ResultBean<ShareBean>> getShare(@Query("imgId") String imgId, @Query("dip") String dip,
                                               @Query("vestId") String vestId, @Query("productId") String productId,
                                               @Query("osType") String osType, @Query("channel") String channel,
                                               @Query("udid") String udid, @Query("version") String version);

    /**
     * 图片综合数据:评论数,点赞,分享数,是否收藏,是否支持购买等
     *
     * @param imgId   图片id
     * @param action  @see BusinessConstant.ACTION_INTEGRATED_DATA
     * @param uId
     * @param udid
     * @param token
     * @param channel
     * @param version
     * @param osType
     * @param productId
     * @param vestId
     * @return
     * @see BusinessConstant
     */
    @POST("stat/user/action.do")
    Observable<ResultBean> getStatistics(@Query("imgId") String imgId, @Query("action") Short action, @Query("uId") String uId,
                                         @Query("udid") String udid, @Query("token") String token, @Query("osType") String osType,
                                         @Query("version") String version, @Query("channel") String channel,
                                         @Query("productId") String productId, @Query("vestId") String vestId);

    /**
     * 首页分类获取图片
     *
     * @param token
     * @param phoneType 图片尺寸
     * @param dip
     * @param version
     * @param channel
     * @param osType
     * @param udid
     * @return
     */
    @GET("/liveWallpaper/syneretizeWithImgs.do")
    Observable<ResultBean<List<SyneretizeBean>>> syneretizeWithImgs(@Query("token") String token, @Query("phoneType") String phoneType,
                                                                    @Query("dip") String dip, @Query("version") String version,
                                                                    @Query("channel") String channel, @Query("osType") String osType,
                                                                    @Query("udid") String udid, @Query("productId") String productId);

    /**
     * 首页分类获取更多图片
     *
     * @param token
     * @param phoneType
     * @param dip
     * @param version
     * @param channel
     * @param osType
     * @param udid
     * @param productId
     * @param syneretizeId
     * @param page
     * @param pageSize
     * @return
     */
    @GET("/liveWallpaper/syneretizeWithImgsMore.do")
    Observable<ResultBean<RecommendBean>> syneretizeWithImgsMore(@Query("token") String token, @Query("phoneType") String phoneType,
                                                                 @Query("dip") String dip, @Query("version") String version,
                                                                 @Query("channel") String channel, @Query("osType") String osType,
                                                                 @Query("udid") String udid, @Query("productId") String productId,
                                                                 @Query("syneretizeId") String syneretizeId, @Query("page") String page,
                                                                 @Query("pageSize") String pageSize);

    /**
     * 首页分类下的图片列表
     *
     * @param token
     * @param dip
     * @param page
     * @param pageSize
     * @param version
     * @param channel
     * @param osType
     * @param pushRecordId
     * @param udid
     * @param vestId
     * @return
     */
    @GET("liveWallpaper/syneretizeImgs.do")
    Observable<ResultBean<RecommendBean>> syneretizeImgs(@Query("token") String token, @Query("dip") String dip,
                                                         @Query("version") String version, @Query("channel") String channel,
                                                         @Query("osType") String osType, @Query("udid") String udid,
                                                         @Query("productId") String productId, @Query("syneretizeId") String syneretizeId,
                                                         @Query("page") String page, @Query("pageSize") String pageSize,
                                                         @Query("pushRecordId") String pushRecordId, @Query("vestId") String vestId);

    /**
     * 根据标签获取图片
     *
     * @param token
     * @param version
     * @param osType
     * @param channel
     * @param phoneType
     * @param dip
     * @param tagTxt
     * @param udid
     * @param page
     * @param pageSize
     * @param productId
     * @param comType
     * @param tagId
     * @return
     */
    @POST("liveWallpaper/tagList.do")
    Observable<ResultBean<RecommendBean>> tagList(@Query("token") String token, @Query("version") String version,
                                                  @Query("osType") String osType, @Query("channel") String channel,
                                                  @Query("phoneType") String phoneType, @Query("dip") String dip,
                                                  @Query("tagTxt") String tagTxt, @Query("udid") String udid,
                                                  @Query("page") String page, @Query("pageSize") String pageSize,
                                                  @Query("productId") String productId, @Query("tagId") String tagId,
                                                  @Query("comType") int comType);

    /**
     * 广告看完这图片领取积分/看视频得积分
     *
     * @param token
     * @param version
     * @param osType
     * @param channel
     * @param isVip
     * @param udid
     * @param adType
     * @return
     */
    @POST("/liveWallpaper/lookAd.do")
    Observable<CollectBean> lookAd(@Query("token") String token, @Query("version") String version,
                                   @Query("osType") String osType, @Query("channel") String channel,
                                   @Query("isVip") boolean isVip, @Query("udid") String udid,
                                   @Query("adType") String adType);

    /**
     * 动态壁纸查看图片
     *
     * @param token
     * @param version
     * @param osType
     * @param channel
     * @param isVip
     * @param udid
     * @param imgId
     * @param productId
     * @param comType
     * @param vestId
     * @param syneretizeId
     */
    @POST("liveWallpaper/lookImg.do")
    Observable<LookImgBean> lookImg(@Query("token") String token, @Query("version") String version,
                                    @Query("osType") String osType, @Query("channel") String channel,
                                    @Query("isVip") Boolean isVip, @Query("udid") String udid,
                                    @Query("imgId") String imgId, @Query("productId") String productId,
                                    @Query("comType") int comType, @Query("syneretizeId") String syneretizeId,
                                    @Query("vestId") String vestId);

    /**
     * 更新udid
     *
     * @return
     */
    @POST("v2/updateUdid.do")
    Observable<ResultBean> updateUdid(@Query("token") String token, @Query("version") String version,
                                      @Query("osType") String osType, @Query("channel") String channel,
                                      @Query("productId") String productId, @Query("vestId") String vestId,
                                      @Query("oldUdid") String oldUdid, @Query("newUdid") String newUdid);

    /**
     * 动态壁纸下载
     *
     * @param token
     * @param version
     * @param osType
     * @param channel
     * @param phoneType
     * @param imgId
     * @param dip
     * @param productId
     * @param comType         分类id
     * @param syneretizeId
     * @return
     */
    @GET("liveWallpaper/download.do")
    Observable<ResultBean<DownloadBean>> download(@Query("token") String token, @Query("version") String version,
                                                  @Query("osType") String osType, @Query("channel") String channel,
                                                  @Query("phoneType") String phoneType, @Query("imgId") String imgId,
                                                  @Query("dip") String dip, @Query("productId") String productId,
                                                  @Query("comType") int comType, @Query("syneretizeId") String syneretizeId);

    /**
     * Shares the path and the full query set with commQuest; the only difference is that this
     * method binds the response body directly to QuestHideBean, while commQuest expects it wrapped
     * in ResultBean. Whichever one the caller picks decides how the same JSON is read, so a change
     * to the response shape affects both.
     */
    @GET("/app/recommend.do")
    Observable<QuestHideBean> getH5(@Query("token") String token,
                                    @Query("osType") String osType, @Query("version") String version,
                                    @Query("channel") String channel, @Query("productId") String productId,
                                    @Query("vestId") String vestId);

    @Multipart
    @POST("liveWallpaper/user/upload/image.do")
    Observable<ResultBean> upload(@Query("uId") String uId,
                                  @Query("typeId") String typeId,
                                  @Query("remark") String content,
                                  @Part MultipartBody.Part file);
    /**
     * 获取VIP配置
     *
     * @param token
     * @return
     */
    @GET("appstore/getVipConfig.do")
    Observable<ResultBean<VipConfig>> getVipConfig(@Query("token") String token, @Query("channel") String channel,
                                                   @Query("osType") String osType, @Query("version") String versionName,
                                                   @Query("productId") String productId, @Query("vestId") String vestId);

    /**
     * 查询订单
     *
     * @param token
     * @param versionName
     * @param channel
     * @param osType
     * @param udid
     * @param vestId
     * @param outOrder
     * @return
     */
    @POST("webchat/orderQuery.do")
    Observable<ResultBean<OrderBean>> orderQuery(@Query("token") String token, @Query("version") String versionName,
                                                 @Query("channel") String channel, @Query("osType") String osType,
                                                 @Query("udid") String udid, @Query("vestId") String vestId,
                                                 @Query("outTradeNo") String outOrder);

    /**
     * 调取支付
     *
     * @param token
     * @param versionName
     * @param channel
     * @param osType
     * @param udid
     * @param goodsId
     * @param vestId
     * @return
     */
    @POST("webchat/unifiedOrder.do")
    Observable<ResultBean<PayInfoBean>> pay(@Query("token") String token, @Query("version") String versionName,
                                            @Query("channel") String channel, @Query("osType") String osType,
                                            @Query("udid") String udid, @Query("goodsId") String goodsId,
                                            @Query("vestId") String vestId);

    /**
     * 统计购买会员方式
     *
     * @param token
     * @param versionName
     * @param osType
     * @param channel
     * @param productId
     * @param udid
     * @param imgId
     * @param goodsId
     * @param buyState
     * @param comType
     * @return
     */
    @POST("stat/statBuy.do")
    Observable<CollectBean> statBuy(@Query("token") String token, @Query("version") String versionName, @Query("osType") String osType,
                                    @Query("channel") String channel, @Query("productId") String productId, @Query("udid") String udid,
                                    @Query("showImgId") String imgId, @Query("goodsId") String goodsId, @Query("buyState") int buyState,
                                    @Query("comType") int comType);

    /**
     * Every subscription asks the server to create a new order, so re-subscribing or retrying
     * produces one more order per attempt. All values travel as URL query parameters even though
     * the method is POST, and the leading slash makes the path root-relative. The Java parameter
     * versionName is sent under the key version.
     */
    @POST("/alipay/createOrder.do")
    Observable<ResultBean<AlipayBean>> createOrder(@Query("token") String token, @Query("channel") String channel,
                                                   @Query("osType") String osType, @Query("version") String versionName,
                                                   @Query("udid") String udid, @Query("vestId") String vestId,
                                                   @Query("goodsId") String goodsId);

    /**
     * Identifies the order by outTradeNo instead of goodsId, so one call checks exactly one order
     * rather than a product. The response is declared as a raw ResultBean, so any payload in it is
     * not bound to a specific class. Calling it again only repeats the query and does not change
     * the order, unlike createOrder. The path is root-relative like createOrder's.
     */
    @POST("/alipay/checkOrder.do")
    Observable<ResultBean> checkOrder(@Query("token") String token,
                                      @Query("channel") String channel,
                                      @Query("osType") String osType,
                                      @Query("version") String versionName,
                                      @Query("outTradeNo") String outTradeNo);

    /**
     * Same path and the same query set as getH5; this variant expects the body wrapped in
     * ResultBean with QuestHideBean as its payload. Both methods must change together if the
     * server's recommend response changes.
     */
    @GET("/app/recommend.do")
    Observable<ResultBean<QuestHideBean>> commQuest(@Query("token") String token, @Query("osType") String osType, @Query("version") String version,
                                                    @Query("channel") String channel, @Query("productId") String productId,
                                                    @Query("vestId") String vestId);

    /**
     * 通过userId获取个人动态信息
     *
     * @param userId
     * @param version
     * @param channel
     * @param osType
     * @param udid
     * @param productId
     * @param vestId
     * @param tt
     * @return
     */
    @GET("makemoney/center/money/load.do")
    Observable<ResultBean<MakeMoneyCenterHeadInfo>> loadMyMoney(@Query("userId") String userId, @Query("version") String version,
                                                                @Query("channel") String channel, @Query("osType") String osType,
                                                                @Query("udid") String udid, @Query("productId") String productId,
                                                                @Query("vestId") String vestId, @Query("tt") String tt);

    /**
     * 通过userId获取每日赚金币和新手赚金币信息
     *
     * @param userId
     * @param version
     * @param channel
     * @param osType
     * @param udid
     * @param productId
     * @param vestId
     * @param tt
     * @return
     */
    @GET("makemoney/center/task/list.do")
    Observable<ResultBean<MakeMoneyCenterTaskInfo>> loadTaskList(@Query("userId") String userId, @Query("version") String version,
                                                                 @Query("channel") String channel, @Query("osType") String osType,
                                                                 @Query("udid") String udid, @Query("productId") String productId,
                                                                 @Query("vestId") String vestId, @Query("tt") String tt);

    /**
     * 根据userId和taskId完成任务领取奖励
     *
     * @param userId
     * @param versionName
     * @param channel
     * @param osType
     * @param udid
     * @param productId
     * @param vestId
     * @param tt
     * @param taskId
     * @return
     */
    @FormUrlEncoded
    @POST("makemoney/user/task/receive.do")
    Observable<ResultBean<FinishTaskBean>> finishTask(@Field("userId") String userId, @Field("version") String versionName,
                                                      @Field("channel") String channel, @Field("osType") String osType,
                                                      @Field("udid") String udid, @Field("productId") String productId,
                                                      @Field("vestId") String vestId, @Field("tt") String tt,
                                                      @Field("taskId") String taskId);

    /**
     * 通过userId和配置项的ID从服务器获取现金提现页签内提现和开宝箱活动的内容
     *
     * @param userId
     * @param version
     * @param channel
     * @param osType
     * @param udid
     * @param productId
     * @param vestId
     * @param tt
     * @return
     */
    @GET("makemoney/gold/withdraw/detail.do")
    Observable<ResultBean<CashOutActivityBean>> loadCashOutActivityData(@Query("userId") String userId, @Query("version") String version,
                                                                        @Query("channel") String channel, @Query("osType") String osType,
                                                                        @Query("udid") String udid, @Query("productId") String productId,
                                                                        @Query("vestId") String vestId, @Query("tt") String tt);

    /**
     * Form-encoded POST: every value, including userId and tt, goes in the request body, and any
     * null argument is left out of the form instead of being sent empty. configId and configType
     * are passed through as strings with no check on the client side. The response type is shared
     * with openRedEnvelope, so a change to RedEnvelopeCountDownStartBean affects how both calls
     * are read.
     */
    @FormUrlEncoded
    @POST("makemoney/redpacket/countdown/start.do")
    Observable<ResultBean<RedEnvelopeCountDownStartBean>> startRedEnvelopeCountDown(@Field("userId") String userId, @Field("version") String version,
                                                                                    @Field("channel") String channel, @Field("osType") String osType,
                                                                                    @Field("udid") String udid, @Field("productId") String productId,
                                                                                    @Field("vestId") String vestId, @Field("tt") String tt,
                                                                                    @Field("configId") String configId, @Field("configType") String configType);

    /**
     * Takes the same nine leading fields as startRedEnvelopeCountDown, in the same order, plus
     * sessionKey, browseNumber and taskTimes. All three are strings, so any number formatting is
     * up to the caller, and a null value drops that field from the form. The result is read into
     * the same bean type as the countdown start.
     */
    @FormUrlEncoded
    @POST("makemoney/redpacket/open.do")
    Observable<ResultBean<RedEnvelopeCountDownStartBean>> openRedEnvelope(@Field("userId") String userId, @Field("version") String version,
                                                                          @Field("channel") String channel, @Field("osType") String osType,
                                                                          @Field("udid") String udid, @Field("productId") String productId,
                                                                          @Field("vestId") String vestId, @Field("tt") String tt,
                                                                          @Field("configId") String configId, @Field("configType") String configType,
                                                                          @Field("sessionKey") String sessionKey, @Field("browseNumber") String browseNumber,
                                                                          @Field("taskTimes") String taskTimes);

    /**
     * 获取绑定支付宝账号时用户的昵称信息
     *
     * @param userId
     * @param version
     * @param channel
     * @param osType
     * @param udid
     * @param productId
     * @param vestId
     * @param tt
     * @return
     */
    @GET("comservice/alipay/account/bind/apply.do")
    Observable<ResultBean<AlipayConfigBean>> getBindAlipayConfig(@Query("userId") String userId, @Query("version") String version,
                                                                 @Query("channel") String channel, @Query("osType") String osType,
                                                                 @Query("udid") String udid, @Query("productId") String productId,
                                                                 @Query("vestId") String vestId, @Query("tt") String tt);

    /**
     * 通过userId和用户填写的支付宝账号和姓名绑定支付宝账户
     *
     * @param userId
     * @param version
     * @param channel
     * @param osType
     * @param udid
     * @param productId
     * @param vestId
     * @param tt
     * @param aliPayUserId
     * @param aliPayAuthCode
     * @return
     */
    @FormUrlEncoded
    @POST("comservice/alipay/account/bind.do")
    Observable<ResultBean<NickNameBean>> bindAlipay(@Field("userId") String userId, @Field("version") String version,
                                                    @Field("channel") String channel, @Field("osType") String osType,
                                                    @Field("udid") String udid, @Field("productId") String productId,
                                                    @Field("vestId") String vestId, @Field("tt") String tt,
                                                    @Field("aliPayUserId") String aliPayUserId, @Field("aliPayAuthCode") String aliPayAuthCode);

    /**
     * 根据userId和手机号获取短信验证码的接口
     *
     * @param userId
     * @param version
     * @param channel
     * @param osType
     * @param udid
     * @param productId
     * @param vestId
     * @param tt
     * @param phoneNum
     * @return
     */
    @GET("comservice/sms/validatecode/get.do")
    Observable<ResultBean> getBindPhoneCode(@Query("userId") String userId, @Query("version") String version,
                                            @Query("channel") String channel, @Query("osType") String osType,
                                            @Query("udid") String udid, @Query("productId") String productId,
                                            @Query("vestId") String vestId, @Query("tt") String tt,
                                            @Query("phoneNumber") String phoneNum);

    /**
     * 通过userId和手机号码和验证码验证并绑定手机号
     *
     * @param userId
     * @param version
     * @param channel
     * @param osType
     * @param udid
     * @param productId
     * @param vestId
     * @param tt
     * @param phoneNumber
     * @param validateCode
     * @return
     */
    @FormUrlEncoded
    @POST("comservice/phonenumber/bind.do")
    Observable<ResultBean> bindPhone(@Field("userId") String userId, @Field("version") String version,
                                     @Field("channel") String channel, @Field("osType") String osType,
                                     @Field("udid") String udid, @Field("productId") String productId,
                                     @Field("vestId") String vestId, @Field("tt") String tt,
                                     @Field("phoneNumber") String phoneNumber, @Field("validateCode") String validateCode);

    /**
     * Form-encoded POST that submits a withdrawal request. goldNum and withdrawType are sent as
     * plain strings, so the signature enforces no numeric format or range, and a null goldNum
     * simply leaves the field out of the form. The result is a raw ResultBean with no typed
     * payload. As with createOrder, each subscription sends another withdrawal request, so
     * retrying or re-subscribing repeats the submission.
     */
    @FormUrlEncoded
    @POST("makemoney/gold/withdraw/apply.do")
    Observable<ResultBean> cashOutMoney(@Field("userId") String userId, @Field("version") String version,
                                        @Field("channel") String channel, @Field("osType") String osType,
                                        @Field("udid") String udid, @Field("productId") String productId,
                                        @Field("vestId") String vestId, @Field("tt") String tt,
                                        @Field("withdrawType") String withdrawType, @Field("goldNum") String goldNum);

}
