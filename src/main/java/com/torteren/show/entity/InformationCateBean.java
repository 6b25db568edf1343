package com.torteren.show.entity;

import java.util.List;

/**
 * A news channel: its code, its name and its sub-channels (none for a plain channel).
 */
public class InformationCateBean {

    private String code;
    private String name;
    private List<InformationCateBean> nodes;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<InformationCateBean> getNodes() {
        return nodes;
    }
}
