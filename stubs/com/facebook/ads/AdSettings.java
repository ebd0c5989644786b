// Stand-in for the Facebook ad settings; nothing here needs a test device.
package com.facebook.ads;

/**
 * addTestDevice is empty; the SDK records the device.
 */
public final class AdSettings {
    public static void addTestDevice(String testDeviceId) {
    }
}
