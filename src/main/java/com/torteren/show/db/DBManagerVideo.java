/*
 * Keeps a wall video path and its key, a sound value and a desktop flag in SQLite tables reached
 * through DBHelper. Each method opens the database, runs one delete-and-insert, replace or full
 * scan, then closes it, leaving the last handle in the shared db field. savePath reads the current
 * key with getKey before it clears the table, so a new path keeps the old key, while setKey
 * replaces both. Each getter returns its column from the last row scanned, or "" when the table is
 * empty.
 */
package com.torteren.show.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBManagerVideo {
	private DBHelper dbHelper;
	private SQLiteDatabase db;
	
	public DBManagerVideo(Context context) {
		dbHelper = new DBHelper(context);
	}
	
	/*插入*/
	public void savePath(String path) {
		// Read before the delete below, which removes the row holding the key.
		String key = getKey();
		db = dbHelper.getWritableDatabase();
		// Clearing the table first keeps wall_video to at most one row, which getPath and getKey
		// then read; the key is written again.
		db.delete("wall_video", null, null);
		ContentValues values = new ContentValues();
		values.put("path", path);
		values.put("set_key", key);
		values.put("time", System.currentTimeMillis());
		db.insert("wall_video", null, values);
		db.close();
	}
	
	/*查询*/
	public String getPath() {
		db = dbHelper.getReadableDatabase();
		String path="";
		Cursor cursor = db.rawQuery("SELECT * FROM wall_video", null);
		// The loop keeps the value of the last row; with the single row the writers leave, that is
		// the only row.
		while(cursor.moveToNext()) {
			path = cursor.getString(cursor.getColumnIndex("path"));
		}
		cursor.close();
		db.close();
		return path;
	}

	/**
	 * insertData and getData are synchronized on this instance; the other methods are not.
	 */
	public synchronized void insertData(String sound)
	{
		db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("sound", sound);
		values.put("time", System.currentTimeMillis());
		// Unlike the other writers, this does not clear sound_open first.
		db.replace("sound_open", null,values);
		db.close();
	}

	/*查询*/
	public synchronized String getData() {
		db = dbHelper.getReadableDatabase();
		String sound="";
		Cursor cursor = db.rawQuery("SELECT * FROM sound_open", null);
		while(cursor.moveToNext()) {
			sound = cursor.getString(cursor.getColumnIndex("sound"));
		}
		cursor.close();
		db.close();
		return sound;
	}
	
	public void setKey(String path, String key) {
		db = dbHelper.getWritableDatabase();
		// Delete then insert, as in savePath, so wall_video keeps a single row.
		db.delete("wall_video", null, null);
		ContentValues values = new ContentValues();
		values.put("path", path);
		values.put("set_key", key);
		values.put("time", System.currentTimeMillis());
		db.insert("wall_video", null, values);
		db.close();
	}
	
	public String getKey() {
		db = dbHelper.getReadableDatabase();
		String key="";
		Cursor cursor = db.rawQuery("SELECT * FROM wall_video", null);
		while(cursor.moveToNext()) {
			key = cursor.getString(cursor.getColumnIndex("set_key"));
		}
		cursor.close();
		db.close();
		return key;
	}
	
	public void setDesktop(String isSetDesktop){
		db = dbHelper.getWritableDatabase();
		// Clearing setdesktop first leaves it with only the newest flag and its time.
		db.delete("setdesktop", null, null);
		ContentValues values=new ContentValues();
		values.put("issetdesktop",isSetDesktop);
		values.put("time", System.currentTimeMillis());
		db.insert("setdesktop", null, values);
		db.close();
	}
	
}
