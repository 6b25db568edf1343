// Stand-in for the theone config SDK's ConfigListModel: one ad slot switch of the remote config
// (zone = its key, display = on/off, adType = which ad SDK).
package com.common.theone.common.model;

public class ConfigListModel {

    private int adType;
    private String zone;
    private Boolean display;

    public int getAdType() {
        return adType;
    }

    public String getZone() {
        return zone;
    }

    public Boolean isDisplay() {
        return display;
    }
}
