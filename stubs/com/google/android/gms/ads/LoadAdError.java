// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the only error here is "no fill".
package com.google.android.gms.ads;

public class LoadAdError {
}
