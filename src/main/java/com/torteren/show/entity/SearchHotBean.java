/*
 * Wraps the list of hot search words sent by the backend.
 */
package com.torteren.show.entity;

import java.util.List;

/**
 * The hot search words.
 */
public class SearchHotBean {

    private List<SearchHotListBean> list;

    public List<SearchHotListBean> getList() {
        return list;
    }
}
