/*
 * Contract for a store of records of type T: add a picture by path or record, attach a video path,
 * list all or by key, and delete one or many.
 */
package com.torteren.show.db;

import java.util.List;

public interface IDbManager<T> {
    boolean insertPic(String path);

    boolean insertPic(T data);

    void insertVideo(T data, String videoPath);

    List<T> query();

    List<T> query(String key);

    void deletePic(T data);

    void deletePic(List<T> data);


}
