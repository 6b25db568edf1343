package com.torteren.show.entity;

/**
 * EventBus event posted when a call show has been set; tag 0 tells the current-show page to
 * reload.
 */
public class ShowEvent {

    private int tag;

    public ShowEvent(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
