/*
 * Wraps the list of video entries that make up one page of results.
 */
package com.torteren.show.entity;

import java.util.List;

/**
 * One page of videos.
 */
public class RecommendBean {

    private List<RecommendListBean> list;

    public List<RecommendListBean> getList() {
        return list;
    }
}
