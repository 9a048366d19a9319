/*
 * Tests MainActivity's drawer and what its entries lead to. Tab entries switch the pager and the
 * title, and Other Apps shows its grid. The contact line holds a mail link, and the rate entry
 * opens the store page. Share icons each target one package. The offline dialog appears at start,
 * and the back key moves between sections. Activities are started through startMain, and opened
 * intents are read with nextStarted().
 */
package com.ralnovio.hindi_jokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.GridView;
import android.widget.TextView;

import fragment.OtherAppsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** MainActivity's drawer, its prompts and its back key. */
public class MainActivityTest extends AppTest {

    @Test
    public void drawerOpensEachTabAndOtherAppsWithTheirTitles() {
        MainActivity main = startMain();
        String[] names = main.getResources().getStringArray(R.array.nav_array);
        int[] texts = {R.id.text_home, R.id.text_tomane, R.id.text_top_50, R.id.text_bookmark};
        // Entries are clicked from the last tab to the first, so every click moves the pager away
        // from where the previous one left it, and each check sees a real change.
        for (int tab = texts.length - 1; tab >= 0; tab--) {
            main.findViewById(texts[tab]).performClick();
            idle();
            assertEquals(tab, currentTab(main));
            assertEquals(names[tab], title(main));
        }

        main.findViewById(R.id.text_other_apps).performClick();
        idle();
        OtherAppsFragment otherApps = (OtherAppsFragment) main.getSupportFragmentManager().findFragmentByTag("tag");
        assertEquals(names[4], title(main));
        GridView grid = (GridView) otherApps.getView();
        // Other Apps reads the same Firebase list as the launcher, but its tap at position 2 opens
        // the stored link with no referrer appended.
        assertEquals("पहेलियाँ", grid.getAdapter().getItem(0));
        grid.performItemClick(null, 2, 2);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.hindi_shayari",
                nextStarted().getData().toString());

        // Left behind, the screen takes no part in apps that the service adds later.
        main.onBackPressed();
        idle();
        promoteOnTheService("कहानियाँ", "com.example.hindi_stories");
        // The grid still holds three entries after the new app was written, because onDestroyView
        // removed the fragment's listener.
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void contactUsAddressIsAMailLink() {
        MainActivity main = startMain();
        main.findViewById(R.id.text_contact).performClick();
        idle();
        assertEquals("Contact Us", title(main));
        TextView email = (TextView) main.findViewById(R.id.email);
        Spanned text = (Spanned) email.getText();
        ClickableSpan link = text.getSpans(0, 1, ClickableSpan.class)[0];
        // The span starts at the first character, and the text up to the span's end must be the
        // address.
        assertEquals("mail.team@quotes-app.example", text.subSequence(0, text.getSpanEnd(link)).toString());

        link.onClick(email);
        Intent chooser = nextStarted();
        // The mail intent is wrapped in a chooser and travels as its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mail.team@quotes-app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void rateEntryOpensThisAppsStorePage() {
        MainActivity main = startMain();
        main.findViewById(R.id.text_rate).performClick();
        assertEquals("market://details?id=com.ralnovio.hindi_jokes", nextStarted().getData().toString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.text_rate).performClick();
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareIconsSendTheLinkOrTheApkToTheirApp() {
        MainActivity main = startMain();
        int[] icons = {R.id.drawer_bottom_image1, R.id.drawer_bottom_image2, R.id.drawer_bottom_image3,
                R.id.drawer_bottom_image4, R.id.drawer_bottom_image5};
        String[] packages = {"com.whatsapp", "com.facebook.orca", "com.bsb.hike", "cn.xender", "com.lenovo.anyshare.gps"};
        String[] referrers = {"shrwts", "shrmsg", "shrhike"};
        for (int i = 0; i < icons.length; i++) {
            main.findViewById(icons[i]).performClick();
            Intent send = nextStarted();
            assertEquals(packages[i], send.getPackage());
            // The first three icons send text that ends in their own referrer. The last two send
            // this app's installed file, taken from sourceDir, as EXTRA_STREAM.
            if (i < referrers.length) {
                assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("&referrer=utm_source%3D" + referrers[i]));
            } else {
                assertEquals(Uri.fromFile(new File(main.getApplicationInfo().sourceDir)),
                        send.getParcelableExtra(Intent.EXTRA_STREAM));
            }
        }

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, the first icon's target app is missing, so a toast replaces
        // the start.
        main.findViewById(R.id.drawer_bottom_image1).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineStartOffersSettingsUntilCancelled() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself as offline, so each start shows the dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startMain();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());

        startMain();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // After the negative button, reset() clears the recorded dialog, so the null below means
        // the next start showed no dialog.
        ShadowAlertDialog.reset();
        startMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // Back from a category: JokeListsTest
    @Test
    public void backFinishesOnAMainSectionAndLeavesOtherAppsForCategories() {
        MainActivity main = startMain();
        main.findViewById(R.id.text_other_apps).performClick();
        idle();
        // Back from Other Apps goes to the tabbed screen on tab 1 without finishing. A second
        // back, now on a main section, finishes the activity.
        main.onBackPressed();
        idle();
        assertFalse(main.isFinishing());
        assertEquals(1, currentTab(main));

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
