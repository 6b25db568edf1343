/*
 * Data holder pairing an id and a name with a list of RecommendListBean entries. The setter stores
 * the list reference it is given and the getter returns that same list, so changes made through
 * either side are shared.
 */
package com.torteren.show.entity;

import java.util.List;

public class SyneretizeBean {
    private String syneretizeId;
    private String name;
    private List<RecommendListBean> imgList;

    public String getSyneretizeId() {
        return syneretizeId;
    }

    public void setSyneretizeId(String syneretizeId) {
        this.syneretizeId = syneretizeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RecommendListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<RecommendListBean> imgList) {
        this.imgList = imgList;
    }
}
