/*
 * A plain data holder. The five-argument constructor fills every field at once, while the empty
 * constructor and the setters let a JSON library fill them one by one; no field is checked or
 * derived.
 */
package com.torteren.show.entity;

/**
 * A video file on the device, as read from MediaStore. The no-argument constructor and the
 * setters let fastjson rebuild it from JSON.
 */
public class VideoInfo {

    private int id;
    private String name;
    private String path;
    /**
     * Kept as long so that values beyond the int range, such as byte counts of files over 2 GB,
     * still fit.
     */
    private long size;
    private long duration;

    public VideoInfo() {
    }

    public VideoInfo(int id, String name, String path, long size, long duration) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.size = size;
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
