/*
 * Data holder grouping one UserVoBean and one RecommendBean; both stay null until their setters
 * run, and the setters keep the references as given.
 */
package com.torteren.show.entity;

/**
 * Description: <b> 用户页实体bean</b>
 */
public class UserBean {

    private UserVoBean userVo;
    private RecommendBean images;

    public UserVoBean getUserVo() {
        return userVo;
    }

    public void setUserVo(UserVoBean userVo) {
        this.userVo = userVo;
    }

    public RecommendBean getImages() {
        return images;
    }

    public void setImages(RecommendBean images) {
        this.images = images;
    }

}
