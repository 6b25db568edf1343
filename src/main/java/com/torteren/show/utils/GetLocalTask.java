/*
 * Loads the device's videos from the media store on a background thread, drops those with zero
 * duration and passes the rest to a GetLocalCallBack on the main thread. AsyncTask runs the steps
 * in order: doInBackground builds the list, then onPostExecute delivers it.
 */
package com.torteren.show.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.torteren.show.entity.VideoInfo;
import com.torteren.show.interfaces.GetLocalCallBack;

import java.util.ArrayList;
import java.util.List;

public class GetLocalTask extends AsyncTask<Void, Void, List<VideoInfo>> {
    private Context context;
    private GetLocalCallBack callBack;

    public GetLocalTask(Context context, GetLocalCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected List<VideoInfo> doInBackground(Void... voids) {
        List<VideoInfo> list = new GetVideoInfoUtils(context).getList();
        // getList gives null without a context or a cursor: no videos
        if (list == null) list = new ArrayList<>();
        //去掉时长为0的视频
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDuration() == 0) {
                list.remove(i);
                // Stepping i back keeps the element that shifts into slot i from being skipped;
                // e.g. durations [0, 0, 5] lose both zeros and leave [5].
                i--;
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<VideoInfo> videoInfos) {
        //子线程异步加载完成后，调用这个方法，参数videoInfos就是子线程查询到的本地视频数据源
        callBack.getVideo(videoInfos);
    }
}
