/*
 * Hands the database file name and version to SQLiteAssetHelper, which copies a prepackaged
 * database from the app's assets on first open instead of creating tables in code.
 */
package database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "Hindi_Jokes.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
