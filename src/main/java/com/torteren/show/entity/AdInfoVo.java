/*
 * Plain holder for one ad entry: a type, an app key and a remark, all kept as strings.
 */
package com.torteren.show.entity;

public class AdInfoVo {


    private String adType;

    private String appKey;

    private String remark;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        // Trims surrounding whitespace, so " ab " is stored as "ab"; a null argument stays null
        // rather than throwing.
        this.adType = adType == null ? null : adType.trim();
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey == null ? null : appKey.trim();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }
}
