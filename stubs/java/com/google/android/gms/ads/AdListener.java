/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves:
 * the listener InterstitialAd calls. Shows no ads.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
