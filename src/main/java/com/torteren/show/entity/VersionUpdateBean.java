package com.torteren.show.entity;

/**
 * The newest app version: its version code (an integer string), what is new, whether the update
 * is forced and where the APK is.
 */
public class VersionUpdateBean {

    private String currentVersion;
    private String message;
    private boolean forcedUpdate;
    private String updateUrl;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getMessage() {
        return message;
    }

    public boolean isForcedUpdate() {
        return forcedUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
