/*
 * Sends one statistics event to the backend per call and keeps nothing of the outcome but a log
 * line. getStatistics hands its ten values unchanged to sendStatistics. That method issues the
 * request through the ApiRetrofit singleton on the I/O scheduler and observes on the Android main
 * thread. It also binds the subscription to the activity, so the subscription is disposed when the
 * activity reaches DESTROY.
 */
package com.torteren.show.mvp;

import android.util.Log;

import com.torteren.show.BaseActivity;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.https.ApiRetrofit;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StatisticsModel {
    /**
     * Supplies the lifecycle binding for each request, so it must be non-null before getStatistics
     * is called.
     */
    private BaseActivity activity;

    public StatisticsModel(BaseActivity activity) {
        this.activity = activity;
    }

    public void getStatistics(String product_code, Short statistics_type, String store_id, String store_name,
                              String third_id, String channel_name, String channel_code,
                              String app_start_index, String app_name, String memo){

        // An exception raised while building or subscribing to the request stops here instead of
        // reaching the caller, and nothing reports it.
        try {
            sendStatistics(product_code,statistics_type,store_id,store_name,third_id,channel_name
                    ,channel_code,app_start_index,app_name,memo);
        }catch (Exception e){

        }
    }


    private void sendStatistics(String product_code, Short statistics_type, String store_id, String store_name,String third_id, String channel_name, String channel_code,String app_start_index, String app_name, String memo){
       ApiRetrofit.getInstance().getStatistics(product_code,statistics_type,store_id,store_name,third_id,
               channel_name,channel_code,app_start_index,app_name,memo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean>() {
                    @Override
                    public void accept(ResultBean result) throws Exception {
                        // A successful response is only logged under this tag; its code is not
                        // examined, so server-side failures also end up here.
                        Log.i("统计",result.toString());
                     }
                }, new Consumer<Throwable>() {
                    // Because an error consumer is supplied, RxJava passes request errors here
                    // instead of to its global error handler, where they end.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }

                });

    }
}
