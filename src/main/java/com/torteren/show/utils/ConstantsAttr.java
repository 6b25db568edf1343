/*
 * Holds mutable static state shared by the whole process: server base URLs and request parameters,
 * preference key names, fields for newcomer, floating-window count and time red-packet rewards,
 * and loaded video ad objects. Every field is a plain public static, so any class may read or
 * change it, and nothing here is persisted beyond the process. PREFS_DEVICE_ID names the same
 * "device_id" preference entry that DeviceUuidFactory declares, and CommonUtils.getIMEI reads it.
 */
package com.torteren.show.utils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.common.theone.common.model.RecommendListModel;

import java.util.HashMap;
import java.util.Map;

public class ConstantsAttr {
    public static String baseUrl = "http://api.calling.example/";
public static String ProductId = "YOUR_PRODUCT_ID";
    public static final String ISSHOW = "isShow";
    public static final String ISFIRST = "ISFIRST";
    public static final String PAY = "PAY";
    public static String commonbaseUrl = "http://api.commom.example";
    public static String phoneType = "android";
    public static String pageSize = "10";
    public static String userId = "";

    public static String token = "YOUR_TOKEN";
    /**
     * pageSize is the string "10" and pagesize is the int 20; they are separate fields and do not
     * follow each other.
     */
    public static int pagesize = 20;
    /**
     * Starts empty and maps string keys to recommendation list models.
     */
    public static Map<String, RecommendListModel> H5map = new HashMap<>();

    public static boolean receivedNewComerSmallVideo = false;
    public static int smallVideo_gold;
    public static int smallVideo_configType;
    public static int smallVideo_bizType;
    public static String smallVideo_id = "";
    // 第一次启动app
    public static boolean firstSet_isshow;
    public static String firstSet_id = "";
    public static int firstSet_gold;
    public static int firstSet_configType;
    public static int firstSet_bizType;
    public static int firstSet_times;

    public static int backCount = 0;
    //设备唯一键
    public static final String PREFS_DEVICE_ID = "device_id";

    // 新人任务
    public static boolean isNewForMakeMoney;
    /**
     * The newcomer gold fields start at -1 and the id and type fields start empty.
     */
    public static int red_new_gold_iformation = -1;//任务赏金
    public static String red_new_information_id = "";
    public static String red_new_information_type = "";
    public static String red_new_information_bizType = "";
    public static boolean isNewForInformation;
    public static int red_new_gold_makeMoney = -1;  //任务赏金
    public static String red_new_makeMoney_id = ""; // 任务id
    public static String red_new_makeMoney_type = "";
    public static String red_new_makeMoney_bizType = "";

// 奖品总金币、总现金
    public static String red_totalGold = "";
    public static String red_totalRMB = "";
    public static String red_todayTotalGold = "";

    // 悬浮框上面的红包
    public static int red_num_gold = -1;
    /**
     * The count red-packet gold and count start at -1; the total, current and start counters
     * default to 0.
     */
    public static int red_num = -1;
    public static int red_num_total;
    public static int red_num_current;
    public static int red_num_bigen;
    public static String red_num_id = "";
    public static String red_num_type = "";


    //悬浮框上面的时间红包
    public static int red_time_gold;
    /**
     * red_time starts at 10; it is the only field in the time red-packet group with a non-default
     * starting value.
     */
    public static int red_time = 10;
    public static int red_time_bigen;
    public static int red_temp_time;
    public static String red_time_id = "";
    public static String red_time_type = "";

    public static boolean isOpenedLock = false;
    //预览页面是否显示过
    public static boolean previewIsShow = false;

    public static int red_bao_gold = -1;
    public static String red_bao_id = "";
    public static String red_bao_type = "";
    /***
     * 穿山甲
     */
    public static TTFullScreenVideoAd ttFullScreenVideoAd = null;

    /**
     * The ad objects start null and canVideoAd starts false.
     */
    public static boolean canVideoAd = false;
    public static TTRewardVideoAd ttRewardVideoAd = null;

}
