/*
 * Base class for the Robolectric tests. Before each test it clears process-wide static state by
 * reflection. It offers helpers that drain the main looper, start activities, read recorded
 * intents and preferences, query the joke database directly and read texts back out of views.
 * Tests compare what a screen shows against lists read straight from DatabaseAccess, so both sides
 * go through the same queries.
 */
package com.ralnovio.hindi_jokes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import adapter.PagerAdapter;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shared start and look-ups for the app's Robolectric tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Runs before every test. The field names must match the static fields of DatabaseAccess and
     * Firebase; otherwise getDeclaredField throws NoSuchFieldException and every test fails here.
     */
    @Before
    public void resetProcessState() throws Exception {
        // The database singleton and the Firebase stand-in's tree outlive a test in the sandbox.
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target in Field.set addresses the static field, so the singleton reference is
        // cleared.
        instance.set(null, null);
        for (String name : new String[]{"nodes", "childListeners"}) {
            Field field = Firebase.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start, resume and visible. The looper is then
        // idled twice so that posted work, such as fragment transactions, has run before the
        // activity is returned.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        idle();
        return activity;
    }

    protected static MainActivity startMain() {
        return start(MainActivity.class, null);
    }

    protected static Intent nextStarted() {
        // Pops the oldest recorded start, so each call returns a different intent, and null once
        // none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Plays a promoted app that the service adds after the start; returns its store link. */
    protected static String promoteOnTheService(String name, String app) {
        HashMap<String, Object> entry = new HashMap<>();
        entry.put("name", name);
        entry.put("link", "https://play.google.com/store/apps/details?id=" + app);
        entry.put("img", "android.resource://com.ralnovio.hindi_jokes/drawable/promo_app1");
        // The key is '-' followed by the package, so the child sits under the list node that
        // OtherAppsFragment and the launcher listen to, and their onChildAdded runs on idle().
        new Firebase("https://promo-links.example/hindi_links/-" + app).setValue(entry);
        idle();
        // The link ends in 'id=' plus the package, so the part after its last '=' is the package
        // itself.
        return entry.get("link").toString();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("hindi_jokes", 0);
    }

    protected static ArrayList<Object> jokes(int category) {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        // In this helper, 12 selects the bookmarks and 13 selects the Top 50 table. Any other
        // value is passed to getData as a category.
        ArrayList<Object> list = category == 12 ? db.getFav() : category == 13 ? db.get_top_50() : db.getData(category);
        db.close();
        return list;
    }

    protected static List<String> quotes(List<Object> jokes) {
        List<String> quotes = new ArrayList<>();
        for (Object joke : jokes) {
            quotes.add(((Ukhane) joke).quote);
        }
        return quotes;
    }

    /** The texts of the shown rows of a list, read from the row views. */
    protected static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView inflates a fresh row for every position, so rows that are
            // off screen are read as well.
            View row = list.getAdapter().getView(i, null, list);
            texts.add(text(row, textId));
        }
        return texts;
    }

    /** The tab that MainActivity's TabbedFragment shows. */
    protected static int currentTab(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.content_frame).findViewById(R.id.pager)).getCurrentItem();
    }

    /** The list of a DataFragment tab (2: Top 50, 3: Bookmarks), through PagerAdapter's registry. */
    protected static ListView tabList(MainActivity main, int tab) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.content_frame).findViewById(R.id.pager);
        return (ListView) ((PagerAdapter) pager.getAdapter()).getRegisteredFragment(tab).getView().findViewById(R.id.listView);
    }

    /** The page that SingleRow's pager shows, found by its "n/N" counter. */
    protected static View shownPage(SingleRow row) {
        ViewPager pager = (ViewPager) row.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pager children come in no fixed order, so the current page is matched by its
            // counter. For example, current item 4 looks for a text starting with '5/'.
            if (((TextView) page.findViewById(R.id.page_cnt)).getText().toString().startsWith((pager.getCurrentItem() + 1) + "/")) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String title(Activity activity) {
        // Reads the toolbar text from the decor view, so this works for any activity whose layout
        // has R.id.toolbar_text.
        return text(activity.getWindow().getDecorView(), R.id.toolbar_text);
    }
}
