/*
 * Exercises SingleRow, the joke pager, which opens from an intent naming a list and a row and
 * shows that row's joke with a page counter and share and bookmark controls. The tests reach it
 * four ways: directly, from a list tap in MainActivity, from the notification of the daily alarm
 * that MainActivity schedules, and after a like change pushed through Firebase. List 12 holds the
 * bookmarks, as each check after a bookmark click shows, so bookmark writes here and in
 * DatabaseAccess show up there.
 */
package com.ralnovio.hindi_jokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.firebase.client.Firebase;

import database.DatabaseAccess;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;

import viewpager_anim.ForegroundToBackgroundTransformer;

/** The joke pager and what opens it or changes it. */
public class SingleRowTest extends AppTest {

    /**
     * Puts the list number under "posi" and the zero-based row under "pos"; pager(2, 1) opens the
     * second joke of list 2, which the first test reads as page "2/3".
     */
    private static Intent pager(int list, int row) {
        return new Intent(RuntimeEnvironment.getApplication(), SingleRow.class)
                .putExtra("posi", list).putExtra("pos", row).putExtra("val", "app");
    }

    @Test
    public void pagerSwipesCountsSharesBookmarksAndCloses() throws Exception {
        SingleRow row = start(SingleRow.class, pager(2, 1));
        assertEquals("स्कूल", title(row));
        View page = shownPage(row);
        // The counter is one-based over the list's size, so row 1 of a three-joke list reads
        // "2/3".
        assertEquals("2/3", text(page, R.id.page_cnt));
        assertEquals(((Ukhane) jokes(2).get(1)).quote, text(page, R.id.single_sen));
        page.findViewById(R.id.share).performClick();
        // Only the start of the shared text is checked, so anything appended after the joke is
        // free to change.
        assertTrue(nextStarted().getStringExtra(Intent.EXTRA_TEXT).startsWith(text(page, R.id.single_sen)));
        ((CheckBox) page.findViewById(R.id.fav_check)).performClick();
        // The bookmark list must end up holding exactly row 1's joke, which also requires it to
        // start empty.
        assertEquals(quotes(jokes(2)).subList(1, 2), quotes(jokes(12)));

        ViewPager pager = (ViewPager) row.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        // Page changes settle on the main looper before the new page's counter is read; row 2 of
        // three reads "3/3".
        idle();
        assertEquals("3/3", text(shownPage(row), R.id.page_cnt));
        // ViewPager offers no getter for its transformer, so the private field is read by
        // reflection; the field name belongs to the support library, and the test breaks if it
        // changes.
        Field transformer = ViewPager.class.getDeclaredField("mPageTransformer");
        transformer.setAccessible(true);
        assertTrue(transformer.get(pager) instanceof ForegroundToBackgroundTransformer);

        // Pressing the toolbar's home item must finish the pager.
        shadowOf(row).clickMenuItem(android.R.id.home);
        assertTrue(row.isFinishing());
    }

    @Test
    public void transformerShrinksTheLeavingPageInPlace() {
        View page = shownPage(start(SingleRow.class, pager(1, 0)));
        // At position -0.5 the page is half scrolled out to the left; the expected scale of 0.8
        // and a translation of half the width cancel the pager's own shift, so the page shrinks
        // where it stood.
        new ForegroundToBackgroundTransformer().transformPage(page, -0.5f);
        assertEquals(0.8f, page.getScaleX(), 0.001f);
        assertEquals(page.getWidth() / 2f, page.getTranslationX(), 0.001f);
        // At 0.5 the page is the one coming in, and it stays at full size and untranslated.
        new ForegroundToBackgroundTransformer().transformPage(page, 0.5f);
        assertEquals(1f, page.getScaleX(), 0.001f);
        assertEquals(0f, page.getTranslationX(), 0.001f);
    }

    @Test
    public void fifthOpeningFromAListAsksForARatingThatLeadsToTheStoreOrMail() {
        // Presetting "cnt" to 4 makes the opening below the fifth, which is the opening that
        // brings up the rating dialog.
        prefs().edit().putInt("cnt", 4).commit();
        MainActivity main = startMain();
        main.findViewById(R.id.text_top_50).performClick();
        idle();
        ListView top50 = tabList(main, 2);
        // Tapping the first Top 50 row starts the pager; the captured intent is started twice
        // below to open the pager twice on the same list and row.
        top50.getChildAt(0).performClick();
        Intent fromList = nextStarted();
        SingleRow row = start(SingleRow.class, fromList);
        // The first yes accepts the rating prompt and the second leads on to the store link, after
        // which "Rate" is stored as "done".
        dialogButton(row, R.id.yes_btn);
        dialogButton(row, R.id.yes_btn);
        assertEquals("market://details?id=com.ralnovio.hindi_jokes", nextStarted().getData().toString());
        assertEquals("done", prefs().getString("Rate", ""));

        // Clearing "Rate" lets the dialog come back on the next opening.
        prefs().edit().putString("Rate", "").commit();
        row = start(SingleRow.class, fromList);
        dialogButton(row, R.id.no_btn);
        // Starting from 4, two openings and a no leave the count at 6.
        assertEquals(6, prefs().getInt("cnt", 0));
        dialogButton(row, R.id.yes_btn);
        // A yes with the feedback field still empty only shows a toast and starts nothing.
        assertEquals("Please enter proper keywords", ShadowToast.getTextOfLatestToast());
        ((EditText) row.getFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.editText))
                .setText("और चुटकुले चाहिए");
        dialogButton(row, R.id.yes_btn);
        // The mail intent arrives wrapped in EXTRA_INTENT of the started intent, the way a chooser
        // carries it, with the typed feedback as its text.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("और चुटकुले चाहिए", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The fragment tagged "dialog" is looked up on every call because each answer can replace the
     * dialog with the next one; idleFor(500) lets delayed work run before the next lookup.
     */
    private static void dialogButton(SingleRow row, int button) {
        row.getFragmentManager().findFragmentByTag("dialog").getView().findViewById(button).performClick();
        idleFor(500);
    }

    @Test
    public void dailyAlarmPostsARandomJokeThatOpensInThePager() throws Exception {
        MainActivity main = startMain();
        // MainActivity schedules the alarm when it starts, and the next scheduled alarm is read
        // back from the alarm service.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger is compared in minutes of the local day: 21 × 60 + 30 = 1290, which is
        // 21:30, repeating every day.
        assertEquals(21 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Sending the alarm's PendingIntent directly plays its firing, and idle then lets the
        // notification be posted.
        alarm.operation.send();
        idle();
        Notification notification = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        String joke = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The notification's text must be one joke of list 1.
        assertTrue(quotes(jokes(1)).contains(joke));
        // The notification's content intent must open the pager on that same joke.
        SingleRow row = start(SingleRow.class, shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals(joke, text(shownPage(row), R.id.single_sen));
    }

    @Test
    public void likeChangeFromTheServiceReachesBothTablesAndReloadsThePager() {
        Ukhane joke = (Ukhane) jokes(1).get(0);
        HashMap<String, Object> entry = new HashMap<>();
        entry.put("id", joke.id);
        entry.put("text", joke.quote);
        entry.put("like", String.valueOf(joke.like));
        entry.put("type", "1");
        // Writing the entry under the joke's id on the entries node delivers it to that node's
        // child listeners, and this is how the like change reaches the app here.
        Firebase remote = new Firebase("https://sample-db.example/entries/" + joke.id);
        remote.setValue(entry);
        ActivityController<SingleRow> screen = Robolectric.buildActivity(SingleRow.class, pager(1, 0)).setup();
        idle();
        DatabaseAccess db = DatabaseAccess.getInstance(screen.get());
        db.open();
        // Bookmarking the joke lets the test check that the change reaches the bookmark table as
        // well as list 1.
        db.addFav(Integer.parseInt(joke.id), joke.quote, joke.like, joke.type);
        db.close();
        ViewPager pager = (ViewPager) screen.get().findViewById(R.id.pager);
        // The adapter object is kept so that a reload can be detected by identity.
        Object before = pager.getAdapter();

        entry.put("like", "42");
        remote.setValue(entry);
        idle();
        // A like of 42 in both list 1 and list 12, together with a new adapter, shows that both
        // tables were written and the pager was rebuilt.
        assertEquals(42, ((Ukhane) jokes(1).get(0)).like);
        assertEquals(42, ((Ukhane) jokes(12).get(0)).like);
        assertNotSame(before, pager.getAdapter());

        // A closed pager is no longer rebuilt by the service's changes.
        screen.pause().stop().destroy();
        before = pager.getAdapter();
        entry.put("like", "43");
        remote.setValue(entry);
        idle();
        assertSame(before, pager.getAdapter());
    }
}
