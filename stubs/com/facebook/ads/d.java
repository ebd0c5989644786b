// Stand-in for the Facebook ad settings; a adds a test device, which nothing here needs.
package com.facebook.ads;

public final class d {
    public static void a(String testDeviceId) {
    }
}
