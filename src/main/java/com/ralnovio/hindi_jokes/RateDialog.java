/*
 * Shows a title-less dialog with a transparent background and yes/no buttons. Each button plays
 * the same press animation and dismisses the dialog after a delay: 500 ms for yes, 300 ms for no.
 * Yes also opens the store listing and stores "Rate" = "done"; the write is bracketed by connectDB
 * and closeDB.
 */
package com.ralnovio.hindi_jokes;

import android.app.DialogFragment;
import android.app.FragmentManager;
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

public class RateDialog extends DialogFragment {
    Button yes_btn;
    Button no_btn;
    Animation animation_btn;

    EmailDialog dialog;
    SharedPreferenceManager sfm;
    FragmentManager manager;

    /**
     * Like MainActivity's version, this opens this app's own id in the store.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the XML root are not applied; the dialog
        // places the view itself.
        View v = inflater.inflate(R.layout.rate_dialog, null, false);


        // requestFeature must run before window content is set, and the dialog's content is set
        // only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yes_btn = (Button) v.findViewById(R.id.yes_btn);
        no_btn = (Button) v.findViewById(R.id.no_btn);
        sfm = new SharedPreferenceManager(getActivity());
        yes_btn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(final View v) {
                animation_btn = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.btn_animation);
                v.startAnimation(animation_btn);
                // The Handler binds to the main looper, so the delayed runnable runs on the UI
                // thread, where dismiss and startActivity are allowed.
                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    public void run() {


                        dismiss();
                        openAppInPlayStore(getActivity());
                        sfm.connectDB();
                        sfm.setString("Rate", "done");
                        sfm.closeDB();

                    }
                }, 500);


            }
        });
        // No only closes the dialog and leaves "Rate" as it was.
        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                animation_btn = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.btn_animation);
                v.startAnimation(animation_btn);
                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    public void run() {


                        dismiss();


                    }
                }, 300);

            }
        });


        return v;
    }


}
