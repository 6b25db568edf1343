package com.torteren.show.event;

/**
 * EventBus event carrying a message string, e.g. "collect", "previewIsShow", "显示红包".
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
