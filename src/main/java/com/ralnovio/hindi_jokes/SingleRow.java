/*
 * Shows one list of entries as swipeable pages under a toolbar title and a banner ad. onCreate
 * picks a type code and a start page, either from a notification flag in preferences or from the
 * launching Intent. viewpager() then loads the matching list from DatabaseAccess into a
 * ViewPagerAdapter at that page. While the activity is started, a Firebase listener writes changed
 * like counts into the local database and rebuilds the pager, and pos follows the selected page so
 * the rebuild returns to it.
 */
package com.ralnovio.hindi_jokes;

import adapter.ViewPagerAdapter;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import database.DatabaseAccess;

import java.util.ArrayList;
import java.util.HashMap;

import sharedpreference.SharedPreferenceManager;

import viewpager_anim.ForegroundToBackgroundTransformer;

public class SingleRow extends ActionBarActivity {
    SharedPreferenceManager sfm;
    private TextView Title;
    String value;
    int pos;
    Firebase ref;
    ChildEventListener listener;

    private String[] categories;
    ViewPager viewPager;
    PagerAdapter adapter;
    DatabaseAccess databaseAccess;
    private String quote;
    private String like;
    private String type1;
    private String id;
    FragmentManager manager;
    private InterstitialAd interstitial;
    MainActivity mainActivity;
    int type;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_row);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        databaseAccess = DatabaseAccess.getInstance(this);
        // This MainActivity is never started; it is only read for VALUE_BOOKAMARK and
        // VALUE_TOP_50, which field initializers set to 12 and 13.
        mainActivity = new MainActivity();
        ref = new Firebase("https://sample-db.example/entries");
        sfm = new SharedPreferenceManager(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        Title = (TextView) toolbar.findViewById(R.id.toolbar_text);
        categories = getResources().getStringArray(R.array.grid_array);

        sfm.connectDB();
        // A "noti" value of "ok" means the activity was opened from a notification. The page then
        // comes from "random_not", type 1 is used, and the flag is cleared so the next opening
        // reads the Intent.
        if (sfm.getString("noti").equals("ok")) {

            pos = sfm.getInt("random_not");
            type = 1;

            sfm.setString("noti", "");
        } else {
            // "posi" carries the type code, defaulting to 0; "pos" carries the start page; "val"
            // is kept in value.
            type = getIntent().getIntExtra("posi", 0);
            System.out.println("***TYPE VALUE " + type);
            pos = getIntent().getIntExtra("pos", 0);
            value = getIntent().getStringExtra("val");
            // Opened from a list: the fifth opening while the app is unrated asks for a rating.
            if (sfm.getInt("cnt") == 5 && sfm.getString("Rate").equals("")) {
                manager = getFragmentManager();
                new Dialog().show(manager, "dialog");
            }
        }
        sfm.closeDB();
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // Keeps pos on the selected page, which viewpager() restores after rebuilding the adapter.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                System.out.println("position*" + position);
                pos = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        viewpager();
    }

    /**
     * Up finishes the activity, and the event still goes to super afterwards.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            System.out.println("Home pressed");
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Type 12 loads bookmarks, 13 the top 50, and anything else a category. For a category, 0
     * becomes 1 and the title is categories[type - 1]; for example, type 3 shows grid_array[2]
     * with getData(3). Category codes must therefore stay between 1 and the length of grid_array.
     * The database is closed before the adapter is built.
     */
    void viewpager() {
        ArrayList<Object> elements = new ArrayList<Object>();
        databaseAccess.open();
        if (type == mainActivity.VALUE_BOOKAMARK) {

            Title.setText("Bookmark");
            elements = databaseAccess.getFav();
        } else if (type == mainActivity.VALUE_TOP_50) {
            Title.setText("Top 50");
            elements = databaseAccess.get_top_50();

        } else {
            if (type == 0)
                type = 1;
            Title.setText(categories[type - 1]);
            elements = databaseAccess.getData(type);
        }
        databaseAccess.close();
        adapter = new ViewPagerAdapter(getApplicationContext(), elements);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(pos);
        viewPager
                .setPageTransformer(true, new ForegroundToBackgroundTransformer());
    }

    protected void onStart() {
        super.onStart();
        // A listener is added on every onStart and removed again in onStop.
        listener = ref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChild) {

            }

            // The changed child must hold id, text, like and type. A missing key throws
            // NullPointerException and a non-numeric like throws NumberFormatException. Only id
            // and the parsed like reach updateData and updateFav before the pager is reloaded at
            // pos.
            @SuppressWarnings("unchecked")
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChild) {
                databaseAccess.open();
                HashMap<String, Object> map = dataSnapshot.getValue(HashMap.class);


                id = map.get("id").toString();
                quote = map.get("text").toString();
                like = map.get("like").toString();
                type1 = map.get("type").toString();
                databaseAccess.updateData(id, Integer.parseInt(like));

                databaseAccess.updateFav(id, Integer.parseInt(like));
                viewpager();
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        ref.removeEventListener(listener);
    }

}
