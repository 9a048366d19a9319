package com.ralnovio.hindi_jokes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void drawerNavigation() {
        MainActivity main = startMain();
        int[] ids = {R.id.text_tomane, R.id.text_top_50, R.id.text_bookmark, R.id.text_other_apps, R.id.text_home};
        for (int id : ids) {
            main.findViewById(id).performClick();
            idle();
            System.out.println("TITLE " + title(main) + " " + main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        }
    }
}
