/*
 * Reads every video row on external storage from the media store into VideoInfo objects, and can
 * delete media-store rows by display name. getList returns null when there is no context or the
 * query gives no cursor, and an empty list when the cursor has no rows.
 */
package com.torteren.show.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.torteren.show.entity.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class GetVideoInfoUtils {
    private Context mContext;

    public GetVideoInfoUtils(Context mContext) {
        this.mContext = mContext;
    }

    public List<VideoInfo> getList() {
        if (mContext != null) {
            ContentResolver resolver = mContext.getContentResolver();
            // 查询外部存储中的全部视频
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                List<VideoInfo> list = new ArrayList<>();
                // 循环把每一个视频文件 的参数保存到实体类中，再把每个实体累加到集合中
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));// 视频ID
                    String videoName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE));// 视频名
                    String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));// 视频路径
                    // DURATION is read with getInt and widened to long, so the stored value cannot
                    // exceed int range.
                    long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));// 视频时长
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));// 视频大小

                    // The constructor takes size before duration.
                    VideoInfo video = new VideoInfo(id,videoName,data,size,duration);
                    list.add(video);
                }
                cursor.close();
                return list;
            }
        }
        return null;
    }
    //按显示名称从媒体库中删除视频
    public void delete(String videoName) {
        // Deletes every external video row whose DISPLAY_NAME matches exactly; getList stores
        // TITLE as the name, and that is a different column.
        mContext.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.VideoColumns.DISPLAY_NAME + "=?", new String[]{videoName});
    }

}
