/*
 * Keeps the search history in the search_key table, where keyword is the primary key, so replace
 * leaves one row per key. insertHis stamps a key with the current time, and queryHis reads every
 * key back newest first.
 */
package com.torteren.show.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history: each searched key once, the latest search first.
 */
public class DBManagerKey {

    private DBHelper dbHelper;

    public DBManagerKey(Context context) {
        dbHelper = new DBHelper(context);
    }

    /*插入*/
    public void insertHis(String key) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("keyword", key);
        values.put("time", System.currentTimeMillis());
        // Searching a key again moves it to the top.
        db.replace("search_key", null, values);
        db.close();
    }

    /*查询*/
    public List<String> queryHis() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<String> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT keyword FROM search_key ORDER BY time DESC", null);
        // An empty table ends the loop at once, so the caller gets an empty list and never null.
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return list;
    }
}
