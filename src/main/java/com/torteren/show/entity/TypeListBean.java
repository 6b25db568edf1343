package com.torteren.show.entity;

/**
 * One video category: id, name and cover image URL.
 */
public class TypeListBean {

    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
