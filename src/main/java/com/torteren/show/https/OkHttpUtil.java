/*
 * Holds one process-wide OkHttpClient with fixed timeouts and builds multipart form POST calls on
 * it. getInstance lazily creates the holder, and OkPost pairs parameter names with values by index
 * into a form body and returns an unexecuted Call.
 */
package com.torteren.show.https;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtil {

    /**
     * 请求连接时间(单位:秒)
     */
    public static final long DEFAULT_CONNECT_TIMEOUT_SECONDS = 60;
    /**
     * 写操作 超时时间(单位:秒)
     */
    public static final long DEFAULT_WRITE_TIMEOUT_SECONDS = 20;
    /**
     * 读操作 超时时间(单位:秒)
     */
    public static final long DEFAULT_READ_TIMEOUT_SECONDS = 20;
    /**
     * Created once in the constructor; sharing one client lets all calls reuse its connection pool
     * and dispatcher.
     */
    private OkHttpClient mOkHttpClient;
    private volatile static OkHttpUtil sInstance;

    public static OkHttpUtil getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpUtil.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtil();
                }
            }
        }
        return sInstance;
    }


    /**
     * Connecting may take up to 60 seconds and each read or write up to 20;
     * retryOnConnectionFailure lets OkHttp retry some failed connections silently.
     */
    private OkHttpUtil() {
        mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(DEFAULT_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)//设置写入超时时间
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)//设置连接超时时间
                .retryOnConnectionFailure(true)//重试
                .build();
    }


    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * okhttp post请求
     *
     * @param actionUrl  请求的url
     * @param paramsList 参数名集合
     * @param paramsValueList 参数值集合
     */
    public static Call OkPost(String actionUrl, List<String> paramsList,List<String> paramsValueList) {
        //创建OkHttpClient对象
        OkHttpClient okHttpClient = OkHttpUtil.getInstance().getOkHttpClient();
        //创建表单请求体
        MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Names and values pair by index, so names [a, b] with values [x, y] give a=x and b=y. A
        // shorter values list throws IndexOutOfBoundsException and extra values are ignored. An
        // empty names list leaves no parts, so build() throws IllegalStateException.
        for (int i = 0; i < paramsList.size(); i++) {
            multipartBody.addFormDataPart(paramsList.get(i), paramsValueList.get(i));
        }
        MultipartBody body = multipartBody.build();
        // The returned Call has not run yet; the caller must execute() or enqueue() it.
        Request request = new Request.Builder()
                .url(actionUrl)
                .post(body)
                .build();
        //new call
        return okHttpClient.newCall(request);
    }
}
