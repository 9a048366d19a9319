/*
 * Drives MainActivity's lists through their views and checks them against the database read
 * through jokes(). Home holds category 1 in shuffled order. The category list opens a joke list
 * while counting taps in preferences. A joke row can share, bookmark and open the pager. The Top
 * 50, Bookmarks and rate card follow. Bookmarks land in the same database, so later reads of
 * jokes(12) see them.
 */
package com.ralnovio.hindi_jokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The Home, Categories, Top 50 and Bookmark tabs and their lists. */
public class JokeListsTest extends AppTest {

    /**
     * The toast texts expected after adding and after removing a bookmark.
     */
    private static final String ADDED = "\u092c\u0941\u0915\u092e\u093e\u0930\u094d\u0915 \u092e\u0947\u0902 \u091c\u094b\u095c\u093e";
    private static final String REMOVED = "\u092c\u0941\u0915\u092e\u093e\u0930\u094d\u0915 \u0938\u0947 \u0928\u093f\u0915\u093e\u0932\u093e";

    private static MainActivity openTab(int drawerText) {
        MainActivity main = startMain();
        // The drawer entry is clicked by its text view's id, and the resulting fragment change
        // runs on idle().
        main.findViewById(drawerText).performClick();
        idle();
        return main;
    }

    @Test
    public void homeShowsCategoryOneJokesAndOpensTheTappedOne() {
        MainActivity main = startMain();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.recycler_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < home.getChildCount(); i++) {
            shown.add(text(home.getChildAt(i), R.id.text_day));
        }
        List<String> categoryOne = quotes(jokes(1));
        // Home shuffles its jokes, so only the count and the set of quotes are compared, not their
        // order.
        assertEquals(categoryOne.size(), shown.size());
        assertEquals(new HashSet<>(categoryOne), new HashSet<>(shown));

        // Because of the shuffle, the check is that the pager opens on the text this row showed,
        // whatever that joke's index in category 1 is.
        home.getChildAt(2).findViewById(R.id.text_day).performClick();
        SingleRow row = start(SingleRow.class, nextStarted());
        assertEquals(shown.get(2), text(shownPage(row), R.id.single_sen));
    }

    // Also back from a category
    @Test
    public void categoriesOpenTheirJokesAndEveryThirdTapGoesThroughTheAd() {
        MainActivity main = openTab(R.id.text_tomane);
        String[] names = main.getResources().getStringArray(R.array.grid_array);
        for (int tap = 1; tap <= 3; tap++) {
            ListView categories = (ListView) main.findViewById(R.id.gridView);
            assertEquals(Arrays.asList(names), rows(categories, R.id.textView1));
            categories.performItemClick(null, 1, 1);
            // The tap counter is expected at tap % 3: 1, then 2, then 0 on the third tap, when the
            // count wraps.
            assertEquals(tap % 3, main.getSharedPreferences("my_count_pref", 0).getInt("my_count", -1));
            idle();
            View list = main.getSupportFragmentManager().findFragmentByTag("tag").getView();
            assertEquals(names[1], title(main));
            // Grid position 1 opens category 2, listed in database order, with names[1] as the
            // title.
            assertEquals(quotes(jokes(2)), rows((ListView) list.findViewById(R.id.listView), R.id.txt_Quote));

            // Back returns to the tabbed screen on the Categories tab (index 1), and the title
            // goes back to that tab's drawer name.
            main.onBackPressed();
            idle();
            assertEquals(1, currentTab(main));
            assertEquals(main.getResources().getStringArray(R.array.nav_array)[1], title(main));
        }
    }

    @Test
    public void jokeListSharesBookmarksAndOpensThePagerAtTheRow() {
        MainActivity main = openTab(R.id.text_tomane);
        ((ListView) main.findViewById(R.id.gridView)).performItemClick(null, 2, 2);
        idle();
        ListView list = (ListView) main.findViewById(R.id.listView);
        // Row 1 of category 3, which is opened by grid position 2.
        View row = list.getChildAt(1);
        Ukhane joke = (Ukhane) jokes(3).get(1);

        row.findViewById(R.id.btn_share).performClick();
        // The shared text must start with the quote and a newline; whatever follows is not
        // checked.
        assertTrue(nextStarted().getStringExtra(Intent.EXTRA_TEXT).startsWith(joke.quote + "\n"));
        CheckBox bookmark = (CheckBox) row.findViewById(R.id.fav_check);
        bookmark.performClick();
        assertEquals(ADDED, ShadowToast.getTextOfLatestToast());
        // The toggle is checked against the database: one bookmark after the first click, none
        // after the second.
        assertEquals(Arrays.asList(joke.quote), quotes(jokes(12)));
        bookmark.performClick();
        assertEquals(REMOVED, ShadowToast.getTextOfLatestToast());
        assertTrue(jokes(12).isEmpty());

        row.performClick();
        Intent open = nextStarted();
        // The opened intent carries the row index as 'pos' and the category as 'posi', and the tap
        // raises the 'cnt' preference from 0 to 1.
        assertEquals(1, open.getIntExtra("pos", -1));
        assertEquals(3, open.getIntExtra("posi", -1));
        assertEquals(1, prefs().getInt("cnt", 0));
    }

    @Test
    public void topFiftyTabListsTheTopFiftyTable() {
        MainActivity main = openTab(R.id.text_top_50);
        assertEquals(quotes(jokes(13)), rows(tabList(main, 2), R.id.txt_Quote));
    }

    @Test
    public void bookmarksTabIsFreshAfterABookmarkOnAnotherTab() {
        MainActivity main = openTab(R.id.text_top_50);
        ListView bookmarks = tabList(main, 3);
        assertEquals(0, bookmarks.getAdapter().getCount());
        ((CheckBox) tabList(main, 2).getChildAt(0).findViewById(R.id.fav_check)).performClick();

        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        idle();
        // The bookmark was set on Top 50's first row while the Bookmarks tab was already built and
        // empty. Moving to tab 3 must reload that tab, so it shows exactly that one quote.
        assertEquals(quotes(jokes(13)).subList(0, 1), rows(tabList(main, 3), R.id.txt_Quote));
    }

    @Test
    public void rateCardOpensTheStoreAndCloseHidesIt() {
        MainActivity main = openTab(R.id.text_top_50);
        View tab = (View) tabList(main, 2).getParent();
        View card = tab.findViewById(R.id.card);
        card.performClick();
        // A tap on the card records 'Rate' = 'done' before it opens the store page.
        assertEquals("done", prefs().getString("Rate", ""));
        assertEquals("market://details?id=com.ralnovio.hindi_jokes", nextStarted().getData().toString());

        // From here on, a start fails when no activity resolves the intent, so the second tap
        // falls back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        card.performClick();
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
        tab.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, card.getVisibility());
    }
}
