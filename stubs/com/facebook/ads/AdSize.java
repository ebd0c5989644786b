// Stand-in for the Facebook banner sizes; d is the 50 dp banner.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize d = new AdSize();
}
