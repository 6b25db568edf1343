package com.torteren.show.event;

/**
 * EventBus event asking the make-money page to show a red-envelope dialog; the tag names which
 * one ("赚钱新人红包", "宝箱红包").
 */
public class ShowDialogEvent {

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
