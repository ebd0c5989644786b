package com.garvoza.TaipeiMetroTimeAndFare;

/**
 * Adds the Facebook banner to the ad layout when onAdLoaded is called; the other callbacks do
 * nothing.
 */
class FacebookAdViewListener implements com.facebook.ads.AdListener
{
  final AdLoadListener adLoadListener;

  FacebookAdViewListener( AdLoadListener adLoadListener )
  {
    this.adLoadListener = adLoadListener;
  }

  @Override
  public void onAdClicked( com.facebook.ads.Ad ad )
  {
  }

  @Override
  public void onError( com.facebook.ads.Ad ad, com.facebook.ads.AdError adError )
  {
  }

  @Override
  public void onAdLoaded( com.facebook.ads.Ad ad )
  {
    // Removing first stops a repeated callback from adding the same view twice, which throws
    // IllegalStateException.
    adLoadListener.layout.removeView( adLoadListener.activity.facebookAdView );
    adLoadListener.layout.addView( adLoadListener.activity.facebookAdView );
  }

  @Override
  public void onLoggingImpression( com.facebook.ads.Ad ad )
  {

  }
}
