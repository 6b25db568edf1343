// Stand-in for the theone config SDK's RecommendListModel: one entry of the recommend list
// (app/recommend.do), keyed by the app by its weght.
package com.common.theone.common.model;

public class RecommendListModel {

    private int weght;
    private String nameCn;
    private String nameEn;
    private String url;
    private String logUrl;
    private String param1;
    private String param2;
    private boolean display;
    private int show_type;

    public int getWeght() {
        return weght;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getUrl() {
        return url;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public boolean isDisplay() {
        return display;
    }

    public int getShow_type() {
        return show_type;
    }
}
