/*
 * Records video ids in viptable and answers whether an id is stored. instenr looks for a row with
 * the id before inserting, so this class adds each id at most once; query turns that same lookup
 * into a boolean, and queryAll only writes every stored id to the error log. Each call opens and
 * closes the database itself.
 */
package com.torteren.show.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBVIPManager {

    private DBHelper dbHelper;
    private SQLiteDatabase db;

    public DBVIPManager(Context context) {
        dbHelper = new DBHelper(context);
    }

    /*插入*/
    public void instenr(String videoId) {
        db = dbHelper.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("videoId", videoId);
        Cursor cursor = db.rawQuery("SELECT * FROM viptable WHERE videoId = ?", new String[]{videoId});
        // An empty result means the id is new; a repeated id is skipped and nothing is written.
        if (cursor == null || cursor.getCount() == 0) {
            db.insert("viptable", null, contentValues);
        }
        cursor.close();
        db.close();
    }

    /*查询*/
    public boolean query(String videoId) {
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM viptable WHERE videoId = ?", new String[]{videoId});
        // Any matching row, even several, counts as present.
        if (cursor != null && cursor.getCount() != 0) {
            cursor.close();
            db.close();
            return true;
        } else {
            cursor.close();
            db.close();
            return false;
        }
    }

    public void queryAll() {

        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM viptable", null);
        while (cursor.moveToNext()) {
            Log.e("videoId", cursor.getString(cursor.getColumnIndex("videoId")));
        }
        cursor.close();
        db.close();

    }
}
