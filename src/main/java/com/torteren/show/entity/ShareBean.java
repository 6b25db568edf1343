package com.torteren.show.entity;

/**
 * What a share of a video shows: the page link, the thumbnail, the title (tag) and the text.
 */
public class ShareBean {

    private String h5Url;
    private String smallUrl;
    private String tag;
    private String remark;

    public String getH5Url() {
        return h5Url;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getRemark() {
        return remark;
    }
}
