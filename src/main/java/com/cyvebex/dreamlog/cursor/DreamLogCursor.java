/*
 * Typed cursor over dream log rows, holding the table, view and column names and the SQL used to
 * read them. Its Factory makes SQLiteDatabase return this class, so callers read fields through
 * getters that look each column up by name. The type and emotion getters turn stored text into
 * enums. The two created getters parse the stored timestamp text and reformat it for display,
 * falling back to the raw text when parsing fails.
 */
package com.cyvebex.dreamlog.cursor;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.provider.BaseColumns;

import com.cyvebex.dreamlog.enums.DreamEmotion;
import com.cyvebex.dreamlog.enums.DreamType;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DreamLogCursor extends SQLiteCursor {

	/**
	 * Display reads go through this view; the upload query reads TABLE directly.
	 */
	public static final String VIEW = "DreamLog_vw";
	public static final String TABLE = "DreamLog";
	
	public static final String KEY_ID = BaseColumns._ID;
	public static final String KEY_TYPE = "type";
	public static final String KEY_EMOTION = "emotion";
	public static final String KEY_POST = "post";
	public static final String KEY_GEO_LAT = "geo_lat";
	public static final String KEY_GEO_LONG = "geo_long";
	public static final String KEY_GEO_LOCALITY = "geo_locality";
	public static final String KEY_GEO_ADMIN_AREA = "geo_admin_area";
	public static final String KEY_GEO_COUNTRY = "geo_country";
	public static final String KEY_CREATED = "created";
	public static final String KEY_CREATED_LOCAL = "createdLocal";
	public static final String KEY_UPLOADED = "uploaded";
	
    /**
     * One placeholder, which the caller binds to the row id.
     */
    public static final String QUERY_GET_DREAM_LOG_BY_ID =
    	"SELECT * FROM `" + VIEW + "` " +
    	"WHERE " + KEY_ID + " = ?";
    
    /**
     * Newest first, by local creation time.
     */
    public static final String QUERY_GET_DREAM_LOGS = 
    	"SELECT * FROM `" + VIEW + "` " +
    	"ORDER BY " + KEY_CREATED_LOCAL + " DESC";
    
    /**
     * Rows whose uploaded flag is 'N', oldest first by the created column.
     */
    public static final String QUERY_GET_DREAM_LOGS_TO_BE_UPLOADED = 
    	"SELECT * FROM `" + TABLE + "` " +
    	"WHERE `" + KEY_UPLOADED + "`='N' " +
    	"ORDER BY " + KEY_CREATED + " ASC";

    public DreamLogCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
            String editTable, SQLiteQuery query) {
        super(db, driver, editTable, query);
    }

    /**
     * Each getter resolves its column by name, so it works with any column order in the query, and
     * it throws IllegalArgumentException when the column is absent.
     */
    public long getId() {
        return getLong(getColumnIndexOrThrow(KEY_ID));
    }
    
    public String getPost() {
        return getString(getColumnIndexOrThrow(KEY_POST));
    }
    
    public DreamType getType() {
        String type = getString(getColumnIndexOrThrow(KEY_TYPE));
        return DreamType.findDreamType( type );
    }
    
    public DreamEmotion getEmotion() {
        String emotion = getString(getColumnIndexOrThrow(KEY_EMOTION));
        return DreamEmotion.findDreamEmotion( emotion );
    }
    
    public Double getGeoLatitude() {
        return getDouble(getColumnIndexOrThrow(KEY_GEO_LAT));
    }
    
    public Double getGeoLongitude() {
        return getDouble(getColumnIndexOrThrow(KEY_GEO_LONG));
    }
    
    public String getGeoLocality() {
        return getString(getColumnIndexOrThrow(KEY_GEO_LOCALITY));
    }
    
    public String getGeoAdminArea() {
        return getString(getColumnIndexOrThrow(KEY_GEO_ADMIN_AREA));
    }
    
    public String getGeoCountry() {
        return getString(getColumnIndexOrThrow(KEY_GEO_COUNTRY));
    }
    
    /**
     * Expects text of year-month-day followed by a 24-hour time with seconds; any other text
     * throws ParseException, which getCreatedLocal catches.
     */
    private Date getCreatedLocalDate() throws ParseException {
    	String date = getString(getColumnIndexOrThrow(KEY_CREATED_LOCAL));
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	return sdf.parse( date );
    }
    
    public String getCreatedLocal() {
    	String dateStr;
    	// Output is the full month name, the day and the year separated by ' . ', then a 12-hour
    	// time with minutes and am or pm.
    	SimpleDateFormat sdf = new SimpleDateFormat("MMMM . d . yyyy - h:mma");
		DateFormatSymbols symbols = sdf.getDateFormatSymbols();
		// Replaces the locale's AM/PM markers with lowercase ones; getDateFormatSymbols returns a
		// copy, so the changed symbols must be set back on the format.
		symbols.setAmPmStrings(new String[] {"am", "pm"});
		sdf.setDateFormatSymbols(symbols);
 
		try {
			dateStr = sdf.format( getCreatedLocalDate() );
		} catch (ParseException e) {
			// When parsing fails, the raw column text is shown instead, so bad date text does not
			// make this getter throw.
			e.printStackTrace();
			dateStr = getString(getColumnIndexOrThrow(KEY_CREATED_LOCAL));
		}
		
		return dateStr;
    }
    
    private Date getCreatedUTCDate() throws ParseException {
    	String date = getString(getColumnIndexOrThrow(KEY_CREATED));
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	return sdf.parse( date );
    }
    
    /**
     * Reads the stored UTC time. Same output format and same fallback to the raw column text as
     * getCreatedLocal.
     */
    public String getCreatedUTC() {
    	String dateStr;
    	SimpleDateFormat sdf = new SimpleDateFormat("MMMM . d . yyyy - h:mma");
		DateFormatSymbols symbols = sdf.getDateFormatSymbols();
		symbols.setAmPmStrings(new String[] {"am", "pm"});
		sdf.setDateFormatSymbols(symbols);
 
		// The parse and the format both use the default time zone, so the clock time shown equals
		// the stored one and no zone conversion takes place.
		try {
			dateStr = sdf.format( getCreatedUTCDate() );
		} catch (ParseException e) {
			e.printStackTrace();
			dateStr = getString(getColumnIndexOrThrow(KEY_CREATED));
		}
		
		return dateStr;
    }
    
    /**
     * A CursorFactory lets SQLiteDatabase build this class in place of a plain SQLiteCursor, so
     * query results can be cast to DreamLogCursor.
     */
    public static class Factory implements SQLiteDatabase.CursorFactory {
		
		@Override
		public Cursor newCursor(SQLiteDatabase db,SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
			return new DreamLogCursor(db,driver,editTable,query);
		}
	}
}
