/*
 * Hosts the main screen: a toolbar, a banner ad, a navigation drawer and a content frame.
 * selectItem swaps the fragment in that frame, sets the toolbar title from nav_array and closes
 * the drawer. onCreate does several things: it wires the drawer toggle and the rate and contact
 * entries, shows the offline alert, opens item 0 on a fresh start and schedules a daily broadcast
 * to NotificationReceiver. The fragment tag, "t" or "tag", is what onBackPressed reads to choose
 * between leaving the app and returning to a list.
 */
package com.ralnovio.hindi_jokes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import database.DatabaseAccess;

import fragment.ContactUsFragment;
import fragment.OtherAppsFragment;
import fragment.TabbedFragment;

import java.io.File;
import java.util.Calendar;

import notification.NotificationReceiver;

import sharedpreference.SharedPreferenceManager;

public class MainActivity extends ActionBarActivity {
    private String type;
    private String[] mNavigationTitles;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    RelativeLayout leftDrawer;
    DatabaseAccess db;
    int db_size;
    TextView rate;
    TextView contact;
    private String quote;

    private String like;

    private String id;
    private AdView mAdView;
    private InterstitialAd interstitial;


    SharedPreferenceManager shared;
    public AlarmManager alarmManager;
    Intent alarmIntent;
    PendingIntent pendingIntent;
    NetworkConnection ntwConnect;
    /**
     * Type codes that SingleRow compares with its "posi" extra to show bookmarks (12) or the top
     * 50 (13) instead of a category. Being instance fields, they are read there through a separate
     * MainActivity object.
     */
    public int VALUE_BOOKAMARK = 12;
    public int VALUE_TOP_50 = 13;

    TextView Title;
    private CharSequence mTitle;

    /**
     * Opens a market: URI built from this app's own package id. If no installed app handles it,
     * startActivity throws ActivityNotFoundException and a toast is shown instead.
     */
    static public void openAppInPlayStore(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Share text sent by the first three branches of shareClick, each of which appends its own
     * referrer suffix.
     */
    String link = "Hindi Jokes app - \n https://play.google.com/store/apps/details?id=com.ralnovio.hindi_jokes";

    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        db = DatabaseAccess.getInstance(this);
        leftDrawer = (RelativeLayout) findViewById(R.id.left_drawer1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        shared = new SharedPreferenceManager(getApplicationContext());

        ntwConnect = new NetworkConnection(this);
        // The alert shows only when no network is connected and "isFirst" in the "dialog"
        // preferences is still true, which is its default. Pressing Cancel in the alert stores
        // false, so it stops appearing. Pressing Settings leaves the flag true.
        if (!ntwConnect.isNetworkAvailable()
                && getSharedPreferences("dialog", MODE_PRIVATE).getBoolean("isFirst", true)) {
            ntwConnect.showSettingsAlert();
        }
        // The built-in action bar title is hidden below, so titles live in this TextView and every
        // change must go through setToolbarTitle.
        mTitle = getTitle();
        Title = (TextView) toolbar.findViewById(R.id.toolbar_text);
        Title.setText(mTitle);


        setSupportActionBar(toolbar);
        // db_size keeps what getSize returns at creation; nothing in this class refreshes it.
        db.open();
        db_size = db.getSize();


        // Titles are indexed by drawer position, so nav_array needs at least five entries for
        // positions 0 to 4.
        mNavigationTitles = getResources().getStringArray(R.array.nav_array);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.navigation_drawer);

        rate = (TextView) findViewById(R.id.text_rate);
        contact = (TextView) findViewById(R.id.text_contact);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Opening or closing the drawer invalidates the options menu, so the menu is rebuilt for
        // the new drawer state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.drawer_open,
                R.string.drawer_close
        ) {
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }
        };


        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerLayout.setDrawerShadow(R.drawable.shadow, Gravity.RIGHT);

        // After recreation the fragment manager restores the previous fragment, so position 0 is
        // loaded only on a fresh start.
        if (savedInstanceState == null) {

            selectItem(0);


        }

        // Runs on every creation and re-registers the same alarm rather than adding another one.
        notification();
        rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openAppInPlayStore(MainActivity.this);
                mDrawerLayout.closeDrawer(leftDrawer);
            }
        });
        // Contact Us is tagged "t" like the tabbed lists, so Back from it finishes the activity.
        contact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ContactUsFragment f = new ContactUsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, f, "t").commit();
                mDrawerLayout.closeDrawer(leftDrawer);
                setToolbarTitle("Contact Us");
            }
        });


    }

    /**
     * Each branch matches one view id and sends ACTION_SEND restricted by setPackage to a single
     * app. If that app is absent, startActivity throws and a toast names it. The first three
     * branches send the text link; the last two send this app's APK file.
     */
    public void shareClick(View v) {
        if (v.getId() == R.id.drawer_bottom_image1) {

            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("text/plain");
            whatsappIntent.setPackage("com.whatsapp");

            // Example: the text becomes link plus "&referrer=utm_source%3Dshrwts", where %3D is an
            // encoded "=", so the store URL carries utm_source=shrwts.
            String shareBody = link + "&referrer=utm_source%3Dshrwts";
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

            try {
                startActivity(whatsappIntent);
            } catch (Exception ex) {


                Toast.makeText(MainActivity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();


            }


        }
        if (v.getId() == R.id.drawer_bottom_image3) {
            Intent hikeIntent = new Intent(Intent.ACTION_SEND);
            hikeIntent.setType("text/plain");
            hikeIntent.setPackage("com.bsb.hike");

            String shareBody = link + "&referrer=utm_source%3Dshrhike";
            hikeIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

            try {
                startActivity(hikeIntent);
            } catch (Exception ex) {


                Toast.makeText(MainActivity.this, "Hike not Installed", Toast.LENGTH_SHORT).show();


            }

        }
        if (v.getId() == R.id.drawer_bottom_image2) {
            Intent facebookmessengerIntent = new Intent(Intent.ACTION_SEND);
            facebookmessengerIntent.setType("text/plain");
            facebookmessengerIntent.setPackage("com.facebook.orca");

            String shareBody = link + "&referrer=utm_source%3Dshrmsg";
            facebookmessengerIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

            try {
                startActivity(facebookmessengerIntent);
            } catch (Exception ex) {

                Toast.makeText(MainActivity.this, "Messenger not Installed", Toast.LENGTH_SHORT).show();

            }

        }
        if (v.getId() == R.id.drawer_bottom_image4) {

            String location_apk = this.getApplicationInfo().sourceDir;


            Intent xenderIntent = new Intent(android.content.Intent.ACTION_SEND);
            xenderIntent.setType("*/*");
            xenderIntent.setPackage("cn.xender");

            xenderIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri
                    .fromFile(new File(location_apk)));

            try {
                startActivity(xenderIntent);
            } catch (Exception ex) {


                Toast.makeText(MainActivity.this, "Xender not Installed", Toast.LENGTH_SHORT).show();


            }
        }
        if (v.getId() == R.id.drawer_bottom_image5) {

            String location_apk = this.getApplicationInfo().sourceDir;


            Intent shareItIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareItIntent.setType("*/*");
            shareItIntent.setPackage("com.lenovo.anyshare.gps");

            shareItIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri
                    .fromFile(new File(location_apk)));

            try {
                Bundle b = new Bundle();
                b.putString("Source", "ShareIt");
                startActivity(shareItIntent);
            } catch (Exception ex) {
                Toast.makeText(MainActivity.this, "ShareIt not Installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    int pos = 0;

    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);

        }
    }

    /**
     * Position 4 shows OtherAppsFragment tagged "tag". Any other position shows a new
     * TabbedFragment tagged "t", with the position in its "position" argument. Example:
     * selectItem(2) builds TabbedFragment(position 2) with title nav_array[2]. Each call replaces
     * the frame's content without using the back stack.
     */
    private void selectItem(int position) {

        Fragment fragment = null;
        pos = position;
        if (position == 4) {
            fragment = new OtherAppsFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, "tag").commit();

        } else {
            fragment = new TabbedFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, "t").commit();

        }


        setToolbarTitle(mNavigationTitles[position]);

        mDrawerLayout.closeDrawer(leftDrawer);
    }

    public void setToolbarTitle(String title) {


        mTitle = title;
        Title.setText(mTitle);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Maps drawer entries to positions: home 0, text_tomane 1, top 50 2, bookmark 3, other apps 4.
     * Any other id does nothing.
     */
    public void drawerItemClick(View v) {
        switch (v.getId()) {
            case R.id.text_home:
                selectItem(0);
                break;

            case R.id.text_tomane:

                selectItem(1);
                break;
            case R.id.text_other_apps:
                selectItem(4);

                break;
            case R.id.text_top_50:
                selectItem(2);

                break;
            case R.id.text_bookmark:
                selectItem(3);

                break;
        }

    }

    /**
     * The same request code 0 and the same Intent yield one PendingIntent under
     * FLAG_UPDATE_CURRENT, so setRepeating replaces any earlier alarm. The first trigger is today
     * at 21:30:00, or tomorrow if that time has passed. At 22:10 cal is after calendar and a day
     * is added; at 09:00 it is not. RTC_WAKEUP then wakes the device every INTERVAL_DAY.
     */
    void notification() {

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmIntent = new Intent(this, NotificationReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();

        Calendar cal = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        if (cal.after(calendar)) {
            Log.d("Hey", "Added a day");
            calendar.add(Calendar.DATE, 1);
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                pendingIntent);

        Log.d("Alarm", "Alarms set for everyday 10 am.");
    }

    /**
     * A fragment tagged "t" (a list or Contact Us) means Back finishes the activity. Otherwise
     * Other Apps is showing, and Back replaces it with the position 1 list tagged "t", so the next
     * Back exits.
     */
    @Override
    public void onBackPressed() {

        Fragment f = getSupportFragmentManager().findFragmentByTag("t");
        if (f != null) {
            finish();
        } else {

            Fragment fragment = new TabbedFragment();
            Bundle args = new Bundle();
            args.putInt("position", 1);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, "t").commit();

        }
    }

}
