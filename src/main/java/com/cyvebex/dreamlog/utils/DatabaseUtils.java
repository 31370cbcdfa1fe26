package com.cyvebex.dreamlog.utils;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * The DatabaseUtils class contains utilities used to manipulate Databases
 */
public class DatabaseUtils extends android.database.DatabaseUtils {
    /**
     * Check if a database exists already
     */
    public static Boolean doesDatabaseExist(Context context, String databaseName) {
        // A name matches only if it equals a database file name exactly, including any extension
        // used when it was created.
        List<String> databases = Arrays.asList(context.databaseList());
        return databases.contains(databaseName);
    }
}
