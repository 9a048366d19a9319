/*
 * Checks DatabaseAccess against the app's database: category reads, the total count, and the
 * bookmark table's replace-on-same-id and delete.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnovio.hindi_jokes.AppTest;
import com.ralnovio.hindi_jokes.Ukhane;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The queries and bookmark writes that every joke list rests on. */
public class DatabaseAccessTest extends AppTest {

    @Test
    public void categoryQueryReturnsOnlyThatCategoryAndTheCountSpansThemAll() {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        int total = 0;
        // Categories 1 to 4 are read, and getSize matching their sum means no joke lies outside
        // them.
        for (int category = 1; category <= 4; category++) {
            for (Object joke : db.getData(category)) {
                assertEquals(category, ((Ukhane) joke).type);
                total++;
            }
        }
        // An unknown category gives an empty list, not null.
        assertTrue(db.getData(99).isEmpty());
        assertEquals(total, db.getSize());
        db.close();
    }

    @Test
    public void bookmarkingAnIdAgainReplacesItsRowAndDeleteRemovesIt() {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        db.addFav(7, "पहला", 1, 2);
        // A second addFav with id 7 replaces the first row, so only its text and its like of 5
        // remain.
        db.addFav(7, "दूसरा", 5, 2);
        db.addFav(8, "तीसरा", 0, 3);
        assertEquals(Arrays.asList("दूसरा", "तीसरा"), quotes(db.getFav()));
        assertEquals(5, ((Ukhane) db.getFav().get(0)).like);
        // deleteFav takes the id as a String.
        db.deleteFav("7");
        assertEquals(Arrays.asList("तीसरा"), quotes(db.getFav()));
        db.close();
    }
}
