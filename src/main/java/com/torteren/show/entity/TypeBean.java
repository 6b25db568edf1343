/*
 * Wraps the list of video categories, each a TypeListBean.
 */
package com.torteren.show.entity;

import java.util.List;

/**
 * The video categories.
 */
public class TypeBean {

    private List<TypeListBean> list;

    public List<TypeListBean> getList() {
        return list;
    }
}
