package com.torteren.show.entity;

/**
 * The author shown on the author page.
 */
public class UserVoBean {

    private String authorAvatar;
    private String authorName;

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public String getAuthorName() {
        return authorName;
    }
}
