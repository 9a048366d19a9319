/*
 * Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt here): InterstitialAd
 * calls onAdClosed once a shown ad is closed.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
