// Stand-in for the AdMob ad listener; d is told when an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void d() {
    }
}
