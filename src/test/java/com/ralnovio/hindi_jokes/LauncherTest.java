/*
 * Tests the start of the app. The splash bar fills before LauncherActivity opens, and the start
 * button leads to MainActivity. The promoted-apps grid leaves out installed packages and opens
 * links with a referrer appended, including an app added after the launcher is recreated. The exit
 * dialog asks before finishing, and the rating prompt counter is reset only while the app is
 * unrated.
 */
package com.ralnovio.hindi_jokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Splash, start button, promoted apps grid, exit prompt. */
public class LauncherTest extends AppTest {

    @Test
    public void splashFillsTheBarThenOpensTheLauncher() throws Exception {
        // The splash needs real time to pass, so the loop sleeps 100 ms and idles the looper, for
        // up to 100 rounds (about 10 s), until a start has been recorded.
        SplashSccreenActivity splash = Robolectric.buildActivity(SplashSccreenActivity.class).setup().get();
        ProgressBar bar = (ProgressBar) splash.findViewById(R.id.progressBar);
        int shown = 0;
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            idle();
            // The bar only moves up in steps of 20.
            assertTrue(bar.getProgress() >= shown && bar.getProgress() % 20 == 0);
            shown = bar.getProgress();
            next = nextStarted();
        }
        assertEquals(100, bar.getProgress());
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startButtonOpensMainAfterTheInterstitial() {
        LauncherActivity launcher = start(LauncherActivity.class, null);
        launcher.findViewById(R.id.enter_txt).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void gridShowsUninstalledPromotedAppsNewestFirstAndOpensTheirLinks() throws Exception {
        // Marking this package as installed must drop its entry from the grid, which leaves two
        // promoted apps.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.hindi_quotes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        LauncherActivity launcher = start(LauncherActivity.class, null);
        GridView grid = (GridView) launcher.findViewById(R.id.grid_view);

        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("पहेलियाँ", grid.getAdapter().getItem(0));
        assertEquals("शायरी", grid.getAdapter().getItem(1));
        ImageView image = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.frame);
        // The image arrives later. The loop advances the looper by 50 ms and sleeps 20 ms, for up
        // to 250 rounds, until the ImageView has a drawable.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            idleFor(50);
            Thread.sleep(20);
        }
        assertNotNull(image.getDrawable());

        grid.performItemClick(null, 1, 1);
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The launcher opens the stored link with a '&referrer=' parameter appended. The Other
        // Apps screen in MainActivityTest opens the same kind of link unchanged.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.hindi_shayari&referrer=utm_source%3Dhindi_jokes",
                open.getData().toString());

        // With activity checking on, nothing resolves the link, so the click shows the toast
        // instead of starting an activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.performItemClick(null, 0, 0);
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAppPromotedAfterTheLauncherIsRecreatedOpensItsOwnLink() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        idle();
        // After recreation, the app promoted next must reach the new instance's grid at position
        // 3, and a tap there must open that app's link with the referrer added.
        launcher.recreate();
        idle();
        String link = promoteOnTheService("कहानियाँ", "com.example.hindi_stories");
        GridView grid = (GridView) launcher.get().findViewById(R.id.grid_view);
        assertEquals("कहानियाँ", grid.getAdapter().getItem(3));
        grid.performItemClick(null, 3, 3);
        assertEquals(link + "&referrer=utm_source%3Dhindi_jokes", nextStarted().getData().toString());
    }

    @Test
    public void backAsksBeforeExitingNoStaysYesFinishes() {
        LauncherActivity launcher = start(LauncherActivity.class, null);
        launcher.onBackPressed();
        idle();
        // The prompt is the latest dialog shown, and its message must match exactly.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("क्या आप अप्लिकेशन करना चाहते है ?",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // The negative button keeps the launcher open; the positive button, below, finishes it.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(launcher.isFinishing());

        launcher.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void promptCounterIsResetOnlyWhileTheAppIsUnrated() {
        // Starting the launcher resets 'cnt' to 0 unless 'Rate' is 'done', in which case the 3
        // stays.
        prefs().edit().putInt("cnt", 3).commit();
        start(LauncherActivity.class, null);
        assertEquals(0, prefs().getInt("cnt", -1));

        prefs().edit().putInt("cnt", 3).putString("Rate", "done").commit();
        start(LauncherActivity.class, null);
        assertEquals(3, prefs().getInt("cnt", -1));
    }
}
