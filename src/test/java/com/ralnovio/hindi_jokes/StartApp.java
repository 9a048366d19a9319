/*
 * Walks the app's first screens the way a user reaches them and prints what each one shows, with
 * no assertions. The launcher activity is resolved through the package manager and built, then
 * polled until it starts the next screen. show builds each started screen from its intent and
 * prints its title. After that the launcher screen's grid items are printed, its start text is
 * tapped, and the main screen's visible joke rows are printed.
 */
package com.ralnovio.hindi_jokes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start: starts the app as Android does, from the manifest's MAIN/LAUNCHER activity,
 * lets the splash run out, taps start on the launcher and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setPackage limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> splashClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, main).setup().get();
        System.out.println("== " + splash.getClass().getSimpleName() + ": " + splash.getTitle());
        Intent next = null;
        // The loop waits in 100 ms steps of both real time and looper time until the splash starts
        // an activity, so a splash that never starts one keeps the test running forever.
        while (next == null) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }

        Activity launcherScreen = show(next);
        GridView grid = (GridView) launcherScreen.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each item prints through its own toString.
            System.out.println("  promoted app: " + grid.getAdapter().getItem(i));
        }
        launcherScreen.findViewById(R.id.enter_txt).performClick();
        // Idling lets the work posted by the click run before the started screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        Activity mainScreen = show(shadowOf(launcherScreen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView home = (RecyclerView) mainScreen.findViewById(R.id.recycler_view);
        // Only rows the RecyclerView has laid out are its children, so jokes beyond the visible
        // area are not printed.
        for (int i = 0; i < home.getChildCount(); i++) {
            TextView row = (TextView) home.getChildAt(i).findViewById(R.id.text_day);
            System.out.println("  joke: " + row.getText());
        }
    }

    /**
     * Builds the activity class named by the intent's component, so the intent must be explicit;
     * the printed title comes from the toolbar_text view when the layout has one, and from the
     * activity's title otherwise.
     */
    private static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = (TextView) activity.findViewById(R.id.toolbar_text);
        System.out.println("== " + screen.getSimpleName() + ": " + (title != null ? title.getText() : activity.getTitle()));
        return activity;
    }
}

