/*
 * Pairs a display flag with an int ad type; the only constructor requires both, so the class has
 * no no-argument constructor.
 */
package com.torteren.show.entity;

public class ConfigsBean {
    private boolean display;
    private int adType;

    public ConfigsBean(boolean display, int adType) {
        this.display = display;
        this.adType = adType;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
