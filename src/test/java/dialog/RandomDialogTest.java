/*
 * Tests RandomDialog as opened from the floating button on the Top 50 tab: the joke it shows comes
 * from list 1, share and bookmark act on that joke, and randomNumber reaches every index of list
 * 1.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.ralnovio.hindi_jokes.AppTest;
import com.ralnovio.hindi_jokes.MainActivity;
import com.ralnovio.hindi_jokes.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The floating button's random joke. */
public class RandomDialogTest extends AppTest {

    private static RandomDialog openFromTheFab() {
        MainActivity main = startMain();
        main.findViewById(R.id.text_top_50).performClick();
        idle();
        ((android.view.View) tabList(main, 2).getParent()).findViewById(R.id.fab).performClick();
        idle();
        return (RandomDialog) main.getFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void fabShowsACategoryOneJokeToShareAndBookmark() {
        RandomDialog dialog = openFromTheFab();
        String joke = text(dialog.getView(), R.id.random);
        assertTrue(quotes(jokes(1)).contains(joke));

        dialog.getView().findViewById(R.id.share).performClick();
        // The share text must be the joke followed by a newline.
        assertTrue(nextStarted().getStringExtra(Intent.EXTRA_TEXT).startsWith(joke + "\n"));
        CheckBox bookmark = (CheckBox) dialog.getView().findViewById(R.id.fav_check);
        bookmark.performClick();
        assertEquals("Added to Bookmark", ShadowToast.getTextOfLatestToast());
        // The first click puts the joke at the head of the bookmark list and the second click
        // removes it; each click is confirmed by its own toast.
        assertEquals(joke, quotes(jokes(12)).get(0));
        bookmark.performClick();
        assertEquals("Removed from Bookmark", ShadowToast.getTextOfLatestToast());
        assertTrue(jokes(12).isEmpty());
    }

    @Test
    public void randomIndexReachesEveryJoke() {
        RandomDialog dialog = openFromTheFab();
        List<Object> categoryOne = jokes(1);
        Set<Integer> picked = new HashSet<>();
        // 200 draws must hit every index of list 1 and nothing else: remove fails for an index
        // never drawn, and anything left in the set lies outside 0 to size − 1.
        for (int i = 0; i < 200; i++) {
            picked.add(dialog.randomNumber());
        }
        for (int index = 0; index < categoryOne.size(); index++) {
            assertTrue(picked.remove(index));
        }
        assertTrue(picked.isEmpty());
    }
}
