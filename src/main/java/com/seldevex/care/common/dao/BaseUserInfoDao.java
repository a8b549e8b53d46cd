/*
 * Caches one profile row per user (name, logo, mobile, email, intro, area) in a SQLite table keyed
 * by user_id, with a cache_time in seconds stored beside it. Reads go through query, which maps
 * the matching row with getModel. Writes build ContentValues with createParams and then insert or
 * update, depending on whether query found a row. updateBaseUserInfo only overwrites an existing
 * row once its cache_time is more than 48 hours old, while updateNameAndLogo always writes.
 * onUpgrade drops and rebuilds the table for schema versions below 8, so older cached rows are
 * discarded.
 */
package com.seldevex.care.common.dao;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevex.care.common.cbo.BaseUserInfo;
import com.seldevex.care.common.db.SQLiteOperation;
import com.seldevex.care.common.utils.StringTools;

public class BaseUserInfoDao extends SQLiteOperation {

	public final static	String TABLE = "bl_base_userinfo";
	
	//超过这个时间之后，重新刷新
	private int CACHETIME_LIMIE = 48 * 3600; 
	
	public BaseUserInfoDao(Application app) {
		super(app);
	}
	
	/**
	 * True only when a row exists and both its logo and name pass StringTools.isNotEmpty; the long
	 * id is cast to int before the lookup, keeping only its low 32 bits.
	 */
	public boolean checkLogoIsExist(long userId){
		BaseUserInfo info = query((int)userId);
		if(info != null && StringTools.isNotEmpty(info.getLogo()) && StringTools.isNotEmpty(info.getName())){
			return true;
		}
		return false;
	}
	
	/**
	 * Maps every table column from the model, so each insert or update rewrites all eight columns
	 * with the model's current values, user_id and cache_time included.
	 */
	private ContentValues createParams(BaseUserInfo google) {
		ContentValues newValues = new ContentValues();
        newValues.put("user_id", google.getUserId());
        newValues.put("name", google.getName());
        newValues.put("logo", google.getLogo());
        newValues.put("mobile", google.getMobile());
        newValues.put("cache_time", google.getCacheTime());
        
        newValues.put("email", google.getEmail());
        newValues.put("intro", google.getIntro());
        newValues.put("area", google.getArea());
        return newValues;
	}
	
	/**
	 * Removes the single row for this user_id; the id is an int, so it is appended to the SQL as
	 * plain digits.
	 */
	public void del(int userId) {
		super.getDatabase().execSQL(" DELETE FROM "+TABLE+" WHERE user_id = " + userId );
	}

	/**
	 * Expects the cursor to be positioned on a row; columns are looked up by name, so column order
	 * in the table does not matter.
	 */
	@Override
	public Object getModel(Cursor cursor) {
		BaseUserInfo model = new BaseUserInfo();
		model.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        model.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
        model.setName(cursor.getString(cursor.getColumnIndex("name")));
        model.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
        
        model.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        model.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
        model.setArea(cursor.getString(cursor.getColumnIndex("area")));
        
        model.setCacheTime(cursor.getInt(cursor.getColumnIndex("cache_time")));
        return model;
	}

	/**
	 * Because user_id is the primary key, a second insert for the same id is refused
	 * (SQLiteDatabase.insert returns -1), which is why the writers call query first and pick
	 * update or insert.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sbf = new StringBuffer(300);
		sbf.append(" CREATE TABLE IF NOT EXISTS " + TABLE + " (")
		   .append("	user_id		INTEGER PRIMARY KEY, ") 
		   .append("	name 		VARCHAR, ") 
		   .append("	logo		VARCHAR,")
		   .append("	mobile 		VARCHAR, ")
		   .append("	cache_time  INTEGER,")
		   //add Email Area Intro fields
		   .append("	email 		VARCHAR,")
		   .append("	intro		VARCHAR,")
		   .append("	area 		VARCHAR ")
		   .append(")");
		db.execSQL(sbf.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion < 8) {
			//建字段之后 重新创建一下表
			db.execSQL(" DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}
	
	/**
	 * Returns null when no row matches or when the query throws; the exception is printed and
	 * swallowed, and the cursor is handed to close in the finally block either way.
	 */
	public BaseUserInfo query(int userId) {
		Cursor cursor = null;
		String sql = " SELECT * FROM "+ TABLE+ " WHERE user_id = " + userId;
		BaseUserInfo model = null;
		try {
			cursor = super.getDatabase().rawQuery(sql, null);
			// The primary key allows at most one matching row, so reading the first is enough.
			if(cursor.moveToNext()) {
				model = (BaseUserInfo) getModel(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			 super.close(cursor);
		}
		return (BaseUserInfo) model;
	}
	
	public void updateBaseUserInfo(BaseUserInfo baseUserInfo){
		
		SQLiteDatabase sld = super.getDatabase();
		BaseUserInfo info = query(baseUserInfo.getUserId());
		if(info != null){
			// Age in seconds against the 48 * 3600 = 172800 limit; e.g. cache_time 1000000 and now
			// 1200000 gives 200000, which is stale, while an age of 100000 leaves the row and the
			// incoming data untouched.
			long nCacheTime = (System.currentTimeMillis() / 1000 - info.getCacheTime()); 
			if(nCacheTime > CACHETIME_LIMIE) {
				//更新缓存
				info.setName(baseUserInfo.getName());
				info.setLogo(baseUserInfo.getLogo());
				info.setMobile(baseUserInfo.getMobile());
				//save Email Area Intro info
				info.setEmail(baseUserInfo.getEmail());
				info.setIntro(baseUserInfo.getIntro());
				info.setArea(baseUserInfo.getArea());
				// Restarts the refresh window from now, stored as int seconds.
				info.setCacheTime((int)(System.currentTimeMillis() / 1000));
				sld.update(TABLE, createParams(info), "user_id=?", new String[]{String.valueOf(baseUserInfo.getUserId())});
			}
		} else {
			// New rows keep the caller's own cacheTime; if that value is 0, the next call already
			// finds the row stale and refreshes it.
			sld.insert(TABLE, null, createParams(baseUserInfo));
		}
	}
	
	/**
	 * Writes regardless of the cache window; a new row carries only id, name and logo, with the
	 * other columns taken from a fresh BaseUserInfo.
	 */
	public void updateNameAndLogo(int userId, String name, String logo){
		//先获取 更新否则插入
		BaseUserInfo info = query(userId);
		if(info == null){
			//插入
			BaseUserInfo model = new BaseUserInfo();
			model.setUserId(userId);
			model.setName(name);
			model.setLogo(logo);
			super.getDatabase().insert(TABLE, null, createParams(model));
		}else {
			//更新
			info.setName(name);
			info.setLogo(logo);
			// cache_time is carried over from the stored row, so a later updateBaseUserInfo still
			// measures staleness from the earlier stamp.
			super.getDatabase().update(TABLE, createParams(info), "user_id=?",
				new String[] { String.valueOf(userId) });
		}
	}
	
}
