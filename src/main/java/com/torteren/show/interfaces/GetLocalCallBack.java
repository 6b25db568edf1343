/*
 * Single callback delivering a list of VideoInfo objects found locally.
 */
package com.torteren.show.interfaces;

import com.torteren.show.entity.VideoInfo;

import java.util.List;

public interface GetLocalCallBack {
    void getVideo(List<VideoInfo> videoLists);
}
