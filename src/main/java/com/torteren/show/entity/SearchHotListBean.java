package com.torteren.show.entity;

/**
 * One hot search word.
 */
public class SearchHotListBean {

    private String name;

    public String getName() {
        return name;
    }
}
