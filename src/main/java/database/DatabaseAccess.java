/*
 * Wraps one SQLite database in a single shared object that screens use to read and change three
 * tables: the main entries table, a favourites table and a "top50" table. Callers must call open()
 * before any query or update and close() afterwards, because every method works on the handle that
 * open() stores. The read methods walk a cursor row by row and turn each row into a Ukhane,
 * reading columns by position (0 id, 1 text, 2 like, 3 type), so the tables must keep that column
 * order. Inserts use replace-on-conflict, so adding a row whose id already exists overwrites that
 * row.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnovio.hindi_jokes.Ukhane;

import java.util.ArrayList;

public class DatabaseAccess {

    /**
     * Table and column names used to build the SQL; the TYPE column holds the category number that
     * getData filters on.
     */
    private String TABLE_UKHANE = "data";
    private String TABLE_FAV = "fav";
    private String ID = "id";
    private String TEXT = "text";
    private String LIKE = "like";
    private String TYPE = "type";

    /**
     * Scratch fields that each list query overwrites on every row it reads; they are shared
     * instance state, not per-call locals.
     */
    private int id;
    private String text;
    private int like;
    private int type;


    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    private static DatabaseAccess instance;

    /**
     * Private constructor to avoid object creation from outside classes.
     *
     */
    private DatabaseAccess(Context context) {
        openHelper = new DatabaseOpenHelper(context);
    }


    /**
     * Creates the single instance on the first call only, on the application's context, so no
     * screen is kept; later calls ignore their context and return the same object, so all screens
     * share one handle.
     */
    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) instance = new DatabaseAccess(context.getApplicationContext());
        return instance;
    }

    /**
     * Open the database connection.
     */
    public void open() {
        this.database = openHelper.getWritableDatabase();
    }

    /**
     * Close the database connection.
     */
    public void close() {
        // The handle is closed but kept in the field, so open() has to run again before the next
        // query.
        if (database != null) this.database.close();
    }

    public ArrayList<Object> getData(int category) {
        ArrayList<Object> list = new ArrayList<>();

        // The category is an int joined into the SQL, so only rows whose type equals it come back;
        // an unknown category gives an empty list.
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_UKHANE +" WHERE type = "+category,null);

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and the list stays empty.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            id = cursor.getInt(0);
            text = cursor.getString(1);
            like = cursor.getInt(2);
            type = cursor.getInt(3);

            list.add(new Ukhane(Integer.toString(id),text,like,type));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public void deleteTop50Data() {

        database.delete("top50", null, null);

    }

    public void deleteData(String id) {

        database.delete(TABLE_UKHANE, "id=?", new String[]{id});

    }
    public void updateData(String id, int likeCount) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(LIKE, likeCount);
        // Changes only the like column of the main-table row with this id; an id that matches no
        // row leaves the table unchanged.
        database.update(TABLE_UKHANE, contentValues, "id=?", new String[]{id});
    }
    public void updateFav(String id, int likeCount) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(LIKE, likeCount);
        database.update(TABLE_FAV, contentValues, "id=?", new String[]{id});
    }



    public ArrayList<Object> get_top_50() {
        ArrayList<Object> list = new ArrayList<>();

        Cursor cursor = database.rawQuery("SELECT * FROM top50",null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            id = cursor.getInt(0);
            text = cursor.getString(1);
            like = cursor.getInt(2);
            type = cursor.getInt(3);

            list.add(new Ukhane(Integer.toString(id),text,like,type));

            cursor.moveToNext();

        }
        cursor.close();
        return list;
    }


    public void addFav(int id, String text, int like, int type) {
        ContentValues newValues = new ContentValues();

        newValues.put(ID, id);
        newValues.put(TEXT, text);
        newValues.put(LIKE, like);
        newValues.put(TYPE, type);

        // Replace-on-conflict means bookmarking an id that is already present overwrites its row
        // instead of failing.
        database.insertWithOnConflict(TABLE_FAV, null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<Object> getFav() {

        ArrayList<Object> list = new ArrayList<>();

        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_FAV, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            id = cursor.getInt(0);
            text = cursor.getString(1);
            like = cursor.getInt(2);
            type = cursor.getInt(3);

            list.add(new Ukhane(Integer.toString(id),text,like,type));

            cursor.moveToNext();

        }
        cursor.close();
        return list;
    }

    public void deleteFav(String id) {

        database.delete(TABLE_FAV, "id=?", new String[]{id});

    }

    /**
     * Counts by fetching every row of the main table and reading the cursor's row count; the
     * cursor is closed before the count is returned.
     */
    public int getSize() {

        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_UKHANE, null);
        int s = cursor.getCount();

        cursor.close();
        return s;
    }

    public void addData(int id, String text, int like, int type) {
        ContentValues newValues = new ContentValues();

        newValues.put(ID, id);
        newValues.put(TEXT, text);
        newValues.put(LIKE, like);
        newValues.put(TYPE, type);

        // Writes to the top50 table, not the main table; get_top_50 reads these rows back and
        // deleteTop50Data empties the table.
        database.insertWithOnConflict("top50", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
