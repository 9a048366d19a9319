package sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. connectDB() starts a batch of changes and closeDB() stores it;
 * a set without connectDB() starts the batch itself. Missing values read as 0, "" and false.
 */
public class SharedPreferenceManager {

    private static final String PREFERENCES_NAME = "hindi_jokes";

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SharedPreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void connectDB() {
        editor = preferences.edit();
    }

    public void closeDB() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            connectDB();
        }
        return editor;
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        editor().putInt(key, value);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        editor().putString(key, value);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }
}
