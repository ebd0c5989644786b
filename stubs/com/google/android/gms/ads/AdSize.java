// Stand-in for the AdMob banner sizes; d is the smart banner.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize d = new AdSize();
}
