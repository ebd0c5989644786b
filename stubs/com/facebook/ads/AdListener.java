// Stand-in for the Facebook ad listener.
package com.facebook.ads;

public interface AdListener {
    void onAdClicked(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onLoggingImpression(Ad ad);
}
