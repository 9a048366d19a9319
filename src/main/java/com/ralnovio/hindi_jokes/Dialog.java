/*
 * Shows a title-less dialog on a transparent window with a yes and a no button and sends the user
 * on to a follow-up dialog. Each button plays the same animation, then after a short delay
 * dismisses this dialog and shows a non-cancelable one: yes opens RateDialog, no opens EmailDialog
 * and adds one to the "cnt" integer kept through SharedPreferenceManager. A static helper opens
 * this app's own store page.
 */
package com.ralnovio.hindi_jokes;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import sharedpreference.SharedPreferenceManager;

public class Dialog extends DialogFragment {

    // Widget view ref
    Button yes_btn, no_btn;

    // Fragment manager
    android.app.FragmentManager manager;

    // Dialog
    EmailDialog emailDialog;
    RateDialog rateDialog;

    // Animation for view
    Animation animation_btn;

    // Static method for open play store
    public static void openAppInPlayStore(Context context) {

        // Opens this app's own package id; the market scheme needs a store app to handle it.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent gotoPlaystore = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app can handle the intent, startActivity throws and the catch shows a
        // short toast instead of letting the app crash.
        try {
            context.startActivity(gotoPlaystore);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }

    // DB manager
    SharedPreferenceManager sfm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog, null, false);
        // requestFeature has to run before the window gets its content, which is why it is called
        // here while the view is still being built; the transparent background leaves only the
        // inflated layout visible.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        yes_btn=(Button)v.findViewById(R.id.yes_btn);
        no_btn=(Button)v.findViewById(R.id.no_btn);

        sfm=new SharedPreferenceManager(getActivity());

        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                animation_btn = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.btn_animation);
                view.startAnimation(animation_btn);

                // The 500 ms delay lets the button animation play before this dialog disappears
                // and RateDialog takes its place.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        dismiss();
                        manager=getFragmentManager();
                        rateDialog=new RateDialog();
                        rateDialog.show(manager, "dialog");
                        // Back presses and outside touches will not close the follow-up dialog.
                        rateDialog.setCancelable(false);
                    }
                },500);
            }
        });

        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                animation_btn = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.btn_animation);
                view.startAnimation(animation_btn);

                // After a shorter 300 ms delay this dialog is replaced by EmailDialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        dismiss();
                        manager=getFragmentManager();
                        emailDialog=new EmailDialog();
                        emailDialog.show(manager, "dialog");
                        emailDialog.setCancelable(false);

                        // Read, add one, write back between connectDB and closeDB: a stored 2
                        // becomes 3. LauncherActivity sets this value back to 0 at launch while
                        // "Rate" reads as empty.
                        sfm.connectDB();
                        int cnt=sfm.getInt("cnt");
                        sfm.setInt("cnt", cnt+1);
                        sfm.closeDB();
                    }
                },300);
            }
        });



        return v;
    }

}
