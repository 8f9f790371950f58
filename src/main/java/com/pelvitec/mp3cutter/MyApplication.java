package com.pelvitec.mp3cutter;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The application. It keeps the app open ad that the splash loads, and shows it when asked.
 */
public class MyApplication extends Application {
    private AppOpenAd appOpenAd;

    /**
     * Loads an app open ad, keeps it for showAdIfAvailable and passes the result on.
     */
    public void loadAppOpenAd(Activity activity, AppOpenAd.AppOpenAdLoadCallback loadCallback) {
        AppOpenAd.load(activity, getString(R.string.ads_id_app_open), new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadCallback.onAdLoaded(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                appOpenAd = null;
                loadCallback.onAdFailedToLoad(loadAdError);
            }
        });
    }

    /**
     * Shows the loaded ad once and completes when it is closed. With no ad it completes at once.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        if (appOpenAd == null) {
            onShowAdCompleteListener.onShowAdComplete();
            return;
        }
        AppOpenAd ad = appOpenAd;
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onShowAdCompleteListener.onShowAdComplete();
            }
        });
        ad.show(activity);
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
}
