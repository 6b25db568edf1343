/*
 * Describes one ad slot setting: an int ad type, a zone string, a display switch and a remark.
 */
package com.torteren.show.entity;

public class ConfigListBean {
    private int adType;
    private String zone;
    private Boolean display;
    private String remark;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    /**
     * Returns the boxed Boolean, which is null when never set, so unboxing it in a condition
     * throws NullPointerException.
     */
    public Boolean isDisplay() {
        return display;
    }

    public void setDisplay(Boolean display) {
        this.display = display;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
