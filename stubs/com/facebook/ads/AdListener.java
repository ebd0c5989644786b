// Stand-in for the Facebook ad listener: a is a click, b a loaded ad, c an impression.
package com.facebook.ads;

public interface AdListener {
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);
}
