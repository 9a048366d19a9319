/*
 * Starting screen that shows an animated start image, an interstitial ad and a grid of other apps
 * to promote. A child listener on a remote database location adds each promoted app's image, link
 * and name to three parallel lists, skipping apps already installed. A single-value listener then
 * reverses the lists and builds the grid adapter from them. Tapping the start image shows the
 * loaded ad or opens MainActivity, and back shows the ad or an exit question. The ad listener is
 * shared, so whichever of the start tap or back press set it last decides what closing the ad
 * does.
 */
package com.ralnovio.hindi_jokes;

import adapter.CrossPromotionAdapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import sharedpreference.SharedPreferenceManager;

public class LauncherActivity extends Activity {

    // Widgets
    ImageView txt_start;


    // Interstitial ad
    private InterstitialAd interstitial;

    // Animation
    private Animation animation_btn;

    // fireBase
    Firebase ref;
    ChildEventListener listener;
    GridView gridView;
    CrossPromotionAdapter adapter;

    // Array list
    ArrayList<String> AppName=new ArrayList<String>();
    /**
     * Kept per activity, like the other two lists, so a recreated activity starts afresh.
     */
    ArrayList<String> AppLink=new ArrayList<String>();
    /**
     * The three lists are parallel: index i in each describes the same app, because they are
     * appended together and reversed together.
     */
    ArrayList<String> ImageLink=new ArrayList<String>();

    // Db manager
    SharedPreferenceManager sfm;

    // Open a promoted app in the play store
    public void openAppInPlayStore(Context context, int position) {

        // A referrer parameter is joined with "&", so the stored link must already carry a query
        // string. The position is the grid index, which lines up with AppLink because the adapter
        // was built from the same reversed lists.
        Uri uri = Uri.parse(AppLink.get(position)+"&referrer=utm_source%3Dhindi_jokes");
        Intent gotoPlaystore = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(gotoPlaystore);
        } catch (ActivityNotFoundException anfe ) {
            Toast.makeText(context, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_activity);

        interstitial = new InterstitialAd(LauncherActivity.this);
        interstitial.setAdUnitId(getString(R.string.interstitial_id));
        // Loading starts here so the ad may be ready by the first tap, because isLoaded stays
        // false until it finishes.
        interstitial.loadAd(new AdRequest.Builder().build());

        animation_btn = AnimationUtils.loadAnimation(this,
                R.anim.button_scale_anim_main);

        txt_start=(ImageView)findViewById(R.id.enter_txt);
        txt_start.startAnimation(animation_btn);

        gridView=(GridView)findViewById(R.id.grid_view);

        ref=new Firebase("https://promo-links.example/hindi_links");
        sfm=new SharedPreferenceManager(getApplicationContext());

        // Existing children arrive here when the listener attaches, and later additions arrive
        // while it stays registered; changes, removals and moves are ignored.
        listener = ref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                HashMap <String,Object> hashMap = dataSnapshot.getValue(HashMap.class);

                String  url = hashMap.get("link").toString();
                // The package name is whatever follows the last "=": "details?id=com.example.app"
                // gives "com.example.app". A link without "=" yields the whole link, since
                // lastIndexOf returns -1.
                String packageName = url.substring(url.lastIndexOf("=")+1);

                Boolean isInstalled = isPackageInstalled(packageName, getApplicationContext());

                // Installed apps are left out, so only apps missing from the device reach the
                // lists.
                if(isInstalled){
                    System.out.println("IF CALLED");
                }else{

                    ImageLink.add(hashMap.get("img").toString());
                    AppLink.add(hashMap.get("link").toString());
                    AppName.add(hashMap.get("name").toString());

                }

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        // Fires once and builds the grid from whatever the child callbacks have added by then.
        // Reversing puts the last-added child first, so children A, B, C show as C, B, A.
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Collections.reverse(AppName);
                Collections.reverse(AppLink);
                Collections.reverse(ImageLink);

                adapter=new CrossPromotionAdapter(LauncherActivity.this,AppName,AppLink,ImageLink);
                gridView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        // On click listener
        txt_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                count++;
                if(count==1){

                    count=0;

                    // With a loaded ad, MainActivity starts only when the ad closes; otherwise it
                    // starts at once.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        Intent i=new Intent(LauncherActivity.this,MainActivity.class);
                        LauncherActivity.this.startActivity(i);
                    }

                    // This replaces any earlier listener, including the one set in onBackPressed.
                    // On close it opens MainActivity and loads a fresh ad so a later tap has one
                    // ready.
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent i=new Intent(LauncherActivity.this,MainActivity.class);
                            LauncherActivity.this.startActivity(i);
                            interstitial.loadAd(new AdRequest.Builder().build());
                        }
                    });

                }else{

                    Intent i = new Intent(LauncherActivity.this, MainActivity.class);
                    LauncherActivity.this.startActivity(i);

                }

            }
        });

        sfm.connectDB();
        // While "Rate" reads as the empty string, each launch resets "cnt", the counter that the
        // feedback dialog's no button increments.
        String rate=sfm.getString("Rate");

        if (rate.equals("")){
            System.out.println("RATE value : null");
            sfm.setInt("cnt",0);
        }
        sfm.closeDB();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openAppInPlayStore(LauncherActivity.this, i);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the child listener needs removing, because a single-value listener detaches after
        // firing once.
        ref.removeEventListener(listener);
    }

    // Check package installed or not
    public static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // The lookup succeeds only for an installed package; NameNotFoundException means it is
            // absent. The requested activity details go unused.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public int count =0;
    @Override
    public void onBackPressed() {

        // With an ad loaded, back shows it and the exit question waits until the ad closes.
        // Otherwise the question appears at once: its positive button finishes the activity and
        // its negative one only closes the dialog.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
        else{


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("बंद")
                    .setMessage("क्या आप अप्लिकेशन करना चाहते है ?")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("हां",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setNegativeButton("नाही",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.cancel();
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();

        }

        // This is set on every back press and replaces the start tap's listener, so afterwards
        // closing the ad shows the exit question instead of opening MainActivity. It also reloads
        // the ad for a later back press.
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {

                interstitial.loadAd(new AdRequest.Builder().build());

                AlertDialog.Builder builder = new AlertDialog.Builder(LauncherActivity.this);
                builder.setTitle("बंद")
                        .setMessage("क्या आप अप्लिकेशन करना चाहते है ?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("हां",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).setNegativeButton("नाही",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                interstitial.loadAd(new AdRequest.Builder().build());
                                dialog.cancel();
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();

            }
        });

    }

}
