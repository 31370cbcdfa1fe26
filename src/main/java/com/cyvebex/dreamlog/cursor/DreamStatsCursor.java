/*
 * Typed cursor over the dream stats view, where each row pairs a dream type's text with its count.
 * The Factory makes SQLiteDatabase return this class, so rows are read through the two getters.
 */
package com.cyvebex.dreamlog.cursor;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class DreamStatsCursor extends SQLiteCursor {

	public static final String VIEW = "DreamStats_vw";
	
	public static final String KEY_TYPE = "type";
	public static final String KEY_TYPE_COUNT = "typeCount";
    
    public static final String QUERY_GET_DREAM_STATS =
    	"SELECT * FROM `" + VIEW + "`";

    public DreamStatsCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
            String editTable, SQLiteQuery query) {
        super(db, driver, editTable, query);
    }

    public String getType() {
        return getString(getColumnIndexOrThrow(KEY_TYPE));
    }
    
    /**
     * The count comes back as text; callers convert it when they need a number.
     */
    public String getTypeCount() {
        return getString(getColumnIndexOrThrow(KEY_TYPE_COUNT));
    }

    /**
     * Lets SQLiteDatabase build this class so the stats query result can be cast to
     * DreamStatsCursor.
     */
    public static class Factory implements SQLiteDatabase.CursorFactory {
        @Override
        public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
                String editTable, SQLiteQuery query) {
            return new DreamStatsCursor(db, driver, editTable, query);
        }
    }
}
