package com.torteren.show.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database. Tables: wall_video (the wallpaper / lock-screen video and its key),
 * sound_open (the lock-screen sound), setdesktop, viptable (unlocked video ids), video_file
 * (downloaded video files by video id) and search_key (the search history).
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "show.db";
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE wall_video (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, set_key TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE sound_open (_id INTEGER PRIMARY KEY AUTOINCREMENT, sound TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE setdesktop (_id INTEGER PRIMARY KEY AUTOINCREMENT, issetdesktop TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE viptable (_id INTEGER PRIMARY KEY AUTOINCREMENT, videoId TEXT)");
        db.execSQL("CREATE TABLE video_file (videoId TEXT PRIMARY KEY, path TEXT)");
        db.execSQL("CREATE TABLE search_key (keyword TEXT PRIMARY KEY, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
