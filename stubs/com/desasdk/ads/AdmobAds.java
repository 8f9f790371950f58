// Stand-in for the maker's SDK com.desasdk: AdMob banners and interstitials through the Google
// Mobile Ads stand-in, where no ad ever fills.
package com.desasdk.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.desasdk.ads.callback.OnInterstitialAdLoaded;
import com.desasdk.controller.AppController;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdmobAds {

    /** Shows a banner in the container; the container collapses once purchased or when no ad fills. */
    public static void loadAdmobBanner(Activity activity, ViewGroup container, String adUnitId) {
        if (!AppController.enableShowAds(activity)) {
            collapse(container);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(getAdSize(activity));
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                collapse(container);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Zero height rather than GONE, so views placed above the container keep their place. */
    private static void collapse(ViewGroup container) {
        container.removeAllViews();
        container.getLayoutParams().height = 0;
        container.requestLayout();
    }

    public static AdSize getAdSize(Activity activity) {
        return AdSize.BANNER;
    }

    /** No interstitial ever fills here, so the callback is never called. */
    public static void loadAdmobInterstitial(Activity activity, OnInterstitialAdLoaded onInterstitialAdLoaded) {
    }
}
