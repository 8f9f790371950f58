// Stand-in for Google Mobile Ads (com.google.android.gms.ads): ads never fill here.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
