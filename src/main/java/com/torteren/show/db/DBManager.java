package com.torteren.show.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Remembers where each downloaded call-show video was saved, so setting it again needs no
 * download. Each method opens its own connection and closes it before returning.
 */
public class DBManager {

    private DBHelper dbHelper;

    public DBManager(Context context) {
        dbHelper = new DBHelper(context);
    }

    /*插入*/
    public void insertVideo(File file, String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("videoId", id);
        values.put("path", file.getAbsolutePath());
        // A new download of the same video replaces its row.
        db.replace("video_file", null, values);
        db.close();
    }

    /**
     * The saved file of video id, or null when it was never downloaded or the file is gone.
     */
    public String queryPath(String id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT path FROM video_file WHERE videoId = ?", new String[]{id});
        String path = null;
        if (cursor.moveToFirst()) {
            path = cursor.getString(0);
        }
        cursor.close();
        db.close();
        if (path != null && !new File(path).exists()) {
            return null;
        }
        return path;
    }
}
