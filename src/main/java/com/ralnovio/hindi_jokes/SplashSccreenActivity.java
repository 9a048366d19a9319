/*
 * Shows a progress bar that a background thread raises by 20 each second, then opens
 * LauncherActivity and finishes. Updates reach the bar through a Handler created with the activity
 * on the main thread, so setProgress runs on the UI thread. The five steps (20, 40, 60, 80, 100)
 * take about five seconds, plus a 300 ms pause before launch.
 */
package com.ralnovio.hindi_jokes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.google.android.gms.ads.InterstitialAd;

public class SplashSccreenActivity extends AppCompatActivity {
    InterstitialAd interstitial;
    ProgressBar progressBar;
    int progressBarStatus ;
    Handler progressBarHandler = new Handler();
    int progressBarValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_sccreen);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBarStatus = 0;

        new Thread(new Runnable() {
            public void run() {
                while (progressBarStatus < 100) {
                    progressBarStatus+=20;
                    try {
                        // An interrupt only prints the trace; counting continues.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The runnable reads progressBarStatus when it runs, not when it is posted.
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressBarStatus);
                        }
                    });
                }
                // Progress completed. Open the launcher screen.

                if(progressBarStatus >= 100){

                    try {
                        Thread.sleep(300);
                        // Left with back meanwhile: the launcher is not opened.
                        if (isFinishing()) return;
                        Intent i = new Intent(getBaseContext(), LauncherActivity.class);
                        startActivity(i);
                        finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).start();




    }


}
