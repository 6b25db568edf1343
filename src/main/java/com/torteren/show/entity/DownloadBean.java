package com.torteren.show.entity;

/**
 * The download address of a video.
 */
public class DownloadBean {

    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
