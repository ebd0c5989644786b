// Stand-in for the AdMob ad request; it carries nothing, as no network is asked.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        /**
         * The id is ignored; the SDK's builder records it.
         */
        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
