package com.ralnovio.hindi_jokes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.client.Firebase;

import database.DatabaseAccess;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Shared start and look-ups for the app's Robolectric tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetProcessState() throws Exception {
        // The database singleton and the Firebase stand-in's tree outlive a test in the sandbox.
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (String name : new String[]{"nodes", "childListeners"}) {
            Field field = Firebase.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        idle();
        return activity;
    }

    static MainActivity startMain() {
        return start(MainActivity.class, null);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("hindi_jokes", 0);
    }

    static ArrayList<Object> jokes(int category) {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        ArrayList<Object> list = category == 12 ? db.getFav() : category == 13 ? db.get_top_50() : db.getData(category);
        db.close();
        return list;
    }

    static List<String> quotes(List<Object> jokes) {
        List<String> quotes = new ArrayList<>();
        for (Object joke : jokes) {
            quotes.add(((Ukhane) joke).quote);
        }
        return quotes;
    }

    /** The texts of the shown rows of a list, read from the row views. */
    static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_text)).getText().toString();
    }
}
