package com.garvoza.TaipeiMetroTimeAndFare;

import android.widget.LinearLayout;

/**
 * Holds the activity and ad container so both banner listeners can reach them.
 */
class AdLoadListener extends com.google.android.gms.ads.AdListener
{
  final MainActivity activity;
  final LinearLayout layout;

  AdLoadListener( MainActivity activity, LinearLayout layout )
  {
    this.activity = activity;
    this.layout = layout;
  }

  // Falls back to a Facebook banner when the AdMob banner fails to load
  @Override
  public void onAdFailedToLoad( int errorCode )
  {
    // Every failure replaces the Facebook view; the one before it is taken out and destroyed.
    if ( activity.facebookAdView != null )
    {
      layout.removeView( activity.facebookAdView );
      activity.facebookAdView.destroy();
    }
    activity.facebookAdView = new com.facebook.ads.AdView( activity, "YOUR_FACEBOOK_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50 );
    com.facebook.ads.AdSettings.addTestDevice( "YOUR_FACEBOOK_TEST_DEVICE_ID" );
    activity.facebookAdView.loadAd();
    activity.facebookAdView.setAdListener( new FacebookAdViewListener( this ) );
  }

  @Override
  public void onAdLoaded()
  {
    super.onAdLoaded();
    // Removing first keeps repeated onAdLoaded calls from adding the view twice, so the layout
    // holds one copy.
    layout.removeView( activity.adView );
    layout.addView( activity.adView );
  }
}
