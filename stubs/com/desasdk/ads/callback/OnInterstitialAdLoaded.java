// Stand-in for the maker's SDK com.desasdk: reports a loaded interstitial.
package com.desasdk.ads.callback;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public interface OnInterstitialAdLoaded {
    void onAdLoaded(InterstitialAd interstitialAd);
}
