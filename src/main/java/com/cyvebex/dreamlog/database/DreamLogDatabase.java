/*
 * Stores dream entries in a local SQLite table and hands them out through typed cursors. The
 * constructor opens one writable handle and keeps it in a static field, so every instance and
 * every method shares it; a later instance reopens it only when it is missing or closed. onCreate
 * builds the table, a view that adds local time, and a view that counts rows per type. Inserts set
 * uploaded to 'N', and the upload service reads those rows oldest first and sets each one to 'Y'
 * once it has been sent.
 */
package com.cyvebex.dreamlog.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Address;
import android.location.Location;

import com.cyvebex.dreamlog.cursor.DreamLogCursor;
import com.cyvebex.dreamlog.cursor.DreamStatsCursor;
import com.cyvebex.dreamlog.enums.DreamEmotion;
import com.cyvebex.dreamlog.enums.DreamType;

import java.util.SortedMap;
import java.util.TreeMap;

public class DreamLogDatabase extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "DreamLog.sqlite";
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * Set only by the constructor, so at least one instance must be built before any query method
	 * runs.
	 */
	private static SQLiteDatabase db;
	
	public DreamLogDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		if (db == null || !db.isOpen())
			db = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The CHECK lists must match the constant names of DreamType and DreamEmotion, because
		// inserts store enum names and getDreamStats turns type text back with valueOf. created
		// defaults to SQLite's CURRENT_TIMESTAMP, which is UTC.
		String sql = "CREATE TABLE IF NOT EXISTS `DreamLog` ("
				   + "`_id` 				integer PRIMARY KEY AUTOINCREMENT, "
				   + "`post` 				varchar(730) NOT NULL, "
				   + "`type` 				varchar(15) CHECK(`type`='AVERAGE_DREAM' OR `type`='NIGHTMARE' OR `type`='LUCID_DREAM' OR `type`='RECURRING_DREAM'), "
				   + "`emotion` 			varchar(15) CHECK(`emotion`='HAPPINESS' OR `emotion`='SADNESS' OR `emotion`='ANGER' OR `emotion`='FEAR'), "
				   + "`geo_lat`				varchar(30), "
				   + "`geo_long`			varchar(30), "
				   + "`geo_locality`		varchar(150), "
				   + "`geo_admin_area`		varchar(150), "
				   + "`geo_country`			varchar(150), "
				   + "`created` 			datetime DEFAULT CURRENT_TIMESTAMP, "
				   + "`uploaded` 			char(1) CHECK(`uploaded`='Y' OR `uploaded`='N')"
				   + ");";
		
		db.execSQL(sql);
		
		// createdLocal is the UTC created value shifted to the device's local time.
		sql = "CREATE VIEW DreamLog_vw\n" + 
				"AS \n" + 
				" select *, datetime(created, 'localtime') as createdLocal from DreamLog";
		db.execSQL(sql);
		
		// Gives one row per stored type with its count; types with no rows are absent here.
		sql = "CREATE VIEW DreamStats_vw "
				+ "AS "
				+ "SELECT type, count(*) AS typeCount FROM `DreamLog` GROUP BY `type`";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void insertDreamLog(String post, DreamType type, DreamEmotion emotion, Location location, Address address) {
		String sql = "INSERT INTO `DreamLog` (`post`, `type`, `emotion`, `geo_lat`, `geo_long`, `geo_locality`, `geo_admin_area`, `geo_country`, `uploaded`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);";
		
		String lat = null;
		String lon = null;
		String locality = null;
		String adminArea = null;
		String countryCode = null;
		
		if (location != null) { 
			lat = String.valueOf(location.getLatitude());
			lon = String.valueOf(location.getLongitude());
		}
		
		if (address != null) {
			locality = address.getLocality();
			adminArea = address.getAdminArea();
			countryCode = address.getCountryCode();
		}
		
		// type and emotion must not be null, since their names are read. Geo columns stay NULL
		// when location or address is null, and 'N' marks the entry as not yet uploaded.
		Object[] args = new Object[]{post, type.name(), emotion.name(), lat, lon, locality, adminArea, countryCode, "N"};
		db.execSQL(sql, args);
	}
	
	public DreamLogCursor getDreamLogs() {
		String sql = "SELECT * FROM `DreamLog_vw` ORDER BY createdLocal DESC";
		String[] args = new String[]{};
		// The factory makes SQLite build a DreamLogCursor, which is why the cast holds. The cursor
		// is already on its first row, or empty, and the caller must close it.
		DreamLogCursor cursor = (DreamLogCursor) db.rawQueryWithFactory(new DreamLogCursor.Factory(), sql, args, null);
		cursor.moveToFirst();
		return cursor;
	}
	
	public DreamLogCursor getDreamLog(Long dreamLogId) {
		String sql = "SELECT * FROM `DreamLog_vw` WHERE _id = ?";
		String[] args = new String[]{dreamLogId.toString()};
		DreamLogCursor cursor = (DreamLogCursor) db.rawQueryWithFactory(new DreamLogCursor.Factory(), sql, args, null);
		cursor.moveToFirst();
		return cursor;
	}
	
	public DreamLogCursor getDreamLogsToBeUploaded() {
		// Reads the base table rather than the view, so created stays in UTC and there is no
		// createdLocal column.
		String sql = "SELECT * FROM `DreamLog` WHERE `uploaded`='N' ORDER BY created ASC";
		String[] args = new String[]{};
		DreamLogCursor cursor = (DreamLogCursor) db.rawQueryWithFactory(new DreamLogCursor.Factory(), sql, args, null);
		cursor.moveToFirst();
		return cursor;
	}
	
	public boolean deleteDreamLog(long id) {
		boolean success;
		String sql = "DELETE FROM DreamLog WHERE _id = ?";
		String[] args = new String[]{String.valueOf(id)};
		// Returns false only when SQLite throws; an id that matches no row still returns true.
		try {
			db.execSQL(sql, args);
			success = true;
		} catch (SQLException e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}
	
	public boolean markAsUploaded(long id) {
		boolean success;
		String sql = "UPDATE DreamLog SET uploaded = 'Y' WHERE _id = ?";
		String[] args = new String[]{String.valueOf(id)};
		try {
			db.execSQL(sql, args);
			success = true;
		} catch (SQLException e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}
	
	public SortedMap<DreamType, Integer> getDreamStats() {
		String sql = "SELECT * FROM `DreamStats_vw`";
		String[] args = new String[]{};
		DreamStatsCursor cursor = (DreamStatsCursor) db.rawQueryWithFactory(new DreamStatsCursor.Factory(), sql, args, null);
		// TreeMap orders enum keys by declaration order. For example, two nightmares and one lucid
		// dream give {AVERAGE_DREAM=0, NIGHTMARE=2, LUCID_DREAM=1, RECURRING_DREAM=0}.
		SortedMap<DreamType, Integer> stats = new TreeMap<DreamType, Integer>();
		if (cursor.moveToFirst()) {
			do {
				String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
				Integer typeCount = cursor.getInt(cursor.getColumnIndexOrThrow("typeCount"));
				stats.put(DreamType.valueOf(type), typeCount);
			} while(cursor.moveToNext());
		}
		cursor.close();
		
		// Ensure there's an entry for each DreamType
		for (DreamType dt : DreamType.values()) {
			if (!stats.containsKey(dt))
				stats.put(dt, 0);
		}
		
		return stats;
	}
}
