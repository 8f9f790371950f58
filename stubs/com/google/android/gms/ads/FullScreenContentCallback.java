// Stand-in for Google Mobile Ads (com.google.android.gms.ads): ads never fill here.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
