// Stand-in for the Facebook banner view: a plain placeholder that loads at once.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private AdListener adListener;

    /**
     * The placementId and adSize arguments are ignored here, while the SDK view uses them to
     * request its ad.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Facebook banner");
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Posts onAdLoaded to the listener set by then. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    /**
     * Empty here, while the SDK's destroy releases the ad.
     */
    public void destroy() {
    }
}
