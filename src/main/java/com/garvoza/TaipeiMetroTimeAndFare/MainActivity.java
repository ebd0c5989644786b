/*
 * Main screen: a WebView shows a bundled map page, and five image buttons switch display
 * preferences kept in AppPreferences, with MainScreenUpdater redrawing the page. onCreate starts a
 * banner whose listener falls back to a second ad network, binds the buttons, configures the
 * WebView and calls AppInitializer.init; the page loads only from the init callback, and each
 * finished load redraws the spans and buttons. The static view fields are reassigned on every
 * onCreate and are read by the listeners and static helpers. Settings are saved on pause, destroy
 * and Back.
 */
package com.garvoza.TaipeiMetroTimeAndFare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garvoza.TaipeiMetroTimeAndFare.callback.InitCallback;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class MainActivity extends Activity
{

  /**
   * These fields stay null until onCreate assigns them, so the static click helpers below must not
   * run before then.
   */
  public static WebView webView;
  public static ImageButton ticketTimeButton;
  public static ImageButton ticketTypeButton;
  public static ImageButton switcherButton;
  public static ImageButton mapButton;
  /**
   * Static, so it survives new activity instances; it stays 4 until a ticket-type click matches
   * one of the known types.
   */
  private static int fareType = 4;
  private static TaoyuanJsBridge jsBridge;
  private static ImageButton lockButton;
  /**
   * AdLoadListener reads this field to add the banner to the ad layout once it loads.
   */
  com.google.android.gms.ads.AdView adView;
  /**
   * Null until the banner first fails to load; AdLoadListener creates or replaces it, and onResume
   * prefers it over adView.
   */
  com.facebook.ads.AdView facebookAdView;

  /**
   * While the map is hidden, a click only shows it again. Otherwise each click flips between fare
   * and time display, redraws spans and focus, and moves the selected button only while the
   * departure is unlocked.
   */
  View.OnClickListener ticketTimeClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick( View v )
    {
      if ( !AppPreferences.isMapVisible() )
      {
        AppPreferences.setMapVisible( true );
        refreshButtons();
        return;
      }
      if ( AppPreferences.isShowFare() )
      {
        AppPreferences.setShowFare( false );
        MainScreenUpdater.updateSpans();
        MainScreenUpdater.updateFocusButton();
        if ( !AppPreferences.isDepartureLocked() )
        {
          MainScreenUpdater.updateSelectedButton();
        }
      }
      else
      {
        AppPreferences.setShowFare( true );
        MainScreenUpdater.updateSpans();
        MainScreenUpdater.updateFocusButton();
        if ( !AppPreferences.isDepartureLocked() )
        {
          MainScreenUpdater.updateSelectedButton();
        }
      }
      // Icon and toast are read after the flip, so they describe the new mode.
      ticketTimeButton.setImageResource( AppPreferences.getFareIcon() );
      Toast.makeText( MainActivity.this, AppPreferences.getFareToast(), Toast.LENGTH_SHORT ).show();
    }
  };
  /**
   * Unlocking also redraws the buttons; locking only stores the flag.
   */
  View.OnClickListener lockClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick( View v )
    {
      if ( AppPreferences.isDepartureLocked() )
      {
        AppPreferences.setDepartureLocked( false );
        refreshButtons();
      }
      else
      {
        AppPreferences.setDepartureLocked( true );
      }
      lockButton.setImageResource( AppPreferences.getDepartureLockIcon() );
      Toast.makeText( MainActivity.this, AppPreferences.getDepartureLockText(), Toast.LENGTH_SHORT ).show();
    }
  };
  /**
   * Ignored while the map is hidden; otherwise asks the user before opening the departure
   * station's geo URI in another app.
   */
  View.OnClickListener mapClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick( View v )
    {
      if ( !AppPreferences.isMapVisible() )
      {
        return;
      }
      Intent intent = new Intent( Intent.ACTION_VIEW );
      intent.setData( Uri.parse( StationGeoLookup.getGeoUri() ) );
      showMapDialog( intent );
    }
  };
  View.OnClickListener ticketTypeClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick( View v )
    {
      if ( !AppPreferences.isMapVisible() )
      {
        return;
      }
      // Picking a ticket type also forces the fare display on, so the fare icon is refreshed as
      // well.
      AppPreferences.setShowFare( true );
      ticketTimeButton.setImageResource( AppPreferences.getFareIcon() );
      // Easy card maps to 1 and one-way and senior/disabled map to 2; any other type keeps the
      // earlier value.
      if ( AppPreferences.getTicketType().equals( AppPreferences.getEasyCardType() ) )
      {
        fareType = 1;
      }
      if ( AppPreferences.getTicketType().equals( AppPreferences.getOneWayTicketType() ) )
      {
        fareType = 2;
      }
      if ( AppPreferences.getTicketType().equals( AppPreferences.getSeniorDisabledType() ) )
      {
        fareType = 2;
      }
      AppPreferences.setTicketTypeIndex( fareType );
      ticketTypeButton.setImageResource( AppPreferences.getTicketColor() );
      MainScreenUpdater.updateSpans();
      Toast.makeText( MainActivity.this, AppPreferences.getTicketToast(), Toast.LENGTH_SHORT ).show();
    }
  };
  /**
   * Hiding the map makes the four other buttons ignore clicks; switcherButton is never disabled,
   * so the map can always be shown again.
   */
  View.OnClickListener switcherClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick( View v )
    {
      if ( AppPreferences.isMapVisible() )
      {
        disableClicks();
        AppPreferences.setMapVisible( false );
        switcherButton.setImageResource( AppPreferences.getMapIcon() );
        refreshButtons();
      }
      else
      {
        enableClicks();
        AppPreferences.setMapVisible( true );
        refreshButtons();
        switcherButton.setImageResource( AppPreferences.getMapIcon() );
      }
      Toast.makeText( MainActivity.this, AppPreferences.getMapToast(), Toast.LENGTH_SHORT ).show();
    }
  };

  /**
   * Yes starts the intent only when some installed activity can handle it, so on a device without
   * one nothing happens. No just closes the dialog.
   */
  private void showMapDialog( final Intent intent )
  {
    AlertDialog.Builder builder = new AlertDialog.Builder( this );
    builder.setTitle( getString( R.string.mapdialog ) );
    // The departure station ID indexes the station name list.
    builder.setMessage( getString( R.string.mapdialog1 ) + " " + AppPreferences.getStationNames().get( AppPreferences.getDepartureStationId() ) + " " + getString( R.string.mapdialog2 ) );
    builder.setPositiveButton( getString( R.string.mapdialogYES ), new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick( DialogInterface dialog, int which )
      {
        if ( intent.resolveActivity( getPackageManager() ) != null )
        {
          startActivity( intent );
        }
      }
    } );
    builder.setNegativeButton( getString( R.string.mapdialogNO ), new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick( DialogInterface dialog, int which )
      {
        dialog.dismiss();
      }
    } );
    builder.create().show();
  }

  /**
   * These static entry points only forward to the private helpers and use the static button fields
   * that onCreate sets.
   */
  static void disableClicks()
  {
    disableButtons();
  }

  static void enableClicks()
  {
    enableButtons();
  }

  private static void disableButtons()
  {
    ticketTimeButton.setClickable( false );
    ticketTypeButton.setClickable( false );
    mapButton.setClickable( false );
    lockButton.setClickable( false );
  }

  /**
   * A hidden map hides the buttons, otherwise buttons and focus are redrawn.
   */
  private void refreshButtons()
  {
    if ( !AppPreferences.isMapVisible() )
    {
      MainScreenUpdater.hideButton();
      return;
    }
    else
    {
      MainScreenUpdater.updateButtons();
      MainScreenUpdater.updateFocusButton();
    }
  }

  private static void enableButtons()
  {
    ticketTimeButton.setClickable( true );
    ticketTypeButton.setClickable( true );
    mapButton.setClickable( true );
    lockButton.setClickable( true );
  }

  // Percentage scale that fits a 2031-pixel-wide page to the screen width
  private int computeInitialScale()
  {
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics( metrics );
    int displayWidth = metrics.widthPixels;
    int desiredWidth = 2031;
    // Converting to double first avoids integer division, which would give 0 for any screen
    // narrower than 2031 pixels.
    double currentWidth = displayWidth;
    // The cast truncates: a 1080-pixel display gives 1080 / 2031 × 100 = 53.17, so the scale is
    // 53.
    return (int) ( currentWidth / desiredWidth * 100.0D );
  }

  /**
   * Stored settings are restored first, so that all four icons match them.
   */
  private void refreshIcons()
  {
    AppInitializer.restoreSettings( this );
    lockButton.setImageResource( AppPreferences.getDepartureLockIcon() );
    ticketTypeButton.setImageResource( AppPreferences.getTicketColor() );
    ticketTimeButton.setImageResource( AppPreferences.getFareIcon() );
    switcherButton.setImageResource( AppPreferences.getMapIcon() );
  }

  @Override
  @SuppressLint( { "JavascriptInterface", "SetJavaScriptEnabled", "NewApi" } )
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    // The layout must be inflated before any findViewById. The ad layout goes to the listener,
    // which adds the banner only once it loads.
    setContentView( R.layout.activity_main );
    LinearLayout layout = findViewById( R.id.ADS );
    adView = new com.google.android.gms.ads.AdView( this );
    adView.setAdUnitId( "YOUR_ADMOB_AD_UNIT_ID" );
    adView.setAdSize( com.google.android.gms.ads.AdSize.SMART_BANNER );
    com.google.android.gms.ads.AdRequest.Builder adBuilder = new com.google.android.gms.ads.AdRequest.Builder();
    adBuilder.addTestDevice( "YOUR_TEST_DEVICE_ID" );
    com.google.android.gms.ads.AdRequest adRequest = adBuilder.build();
    adView.loadAd( adRequest );
    adView.setAdListener( new AdLoadListener( this, layout ) );

    webView = findViewById( R.id.webView1 );
    ticketTimeButton = findViewById( R.id.tickettime );
    ticketTimeButton.setOnClickListener( ticketTimeClickListener );
    lockButton = findViewById( R.id.lockButton );
    lockButton.setOnClickListener( lockClickListener );
    mapButton = findViewById( R.id.map );
    mapButton.setOnClickListener( mapClickListener );
    ticketTypeButton = findViewById( R.id.tickettype );
    ticketTypeButton.setOnClickListener( ticketTypeClickListener );
    switcherButton = findViewById( R.id.switcher );
    switcherButton.setOnClickListener( switcherClickListener );

    // This scale, together with the wide viewport and overview mode, fits the page to the screen
    // width when it opens.
    webView.setInitialScale( computeInitialScale() );
    webView.getSettings().setLoadWithOverviewMode( true );
    webView.getSettings().setUseWideViewPort( true );
    webView.getSettings().setSupportZoom( true );
    webView.getSettings().setBuiltInZoomControls( true );
    // setDisplayZoomControls exists only from API 11, hence the check; pinch zoom still works
    // while the on-screen zoom controls are hidden.
    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
    {
      webView.getSettings().setDisplayZoomControls( false );
    }
    webView.setLongClickable( false );
    // JavaScript is enabled and the bridge is exposed as StationClick, so scripts in the page can
    // call the bridge's annotated methods.
    jsBridge = new TaoyuanJsBridge( this );
    webView.getSettings().setJavaScriptEnabled( true );
    webView.addJavascriptInterface( jsBridge, "StationClick" );
    try
    {
      // The WebViewClient is set and the page is loaded only after initialization reports back, so
      // the first redraw runs in onPageFinished. The result code is ignored.
      AppInitializer.init( this, new InitCallback()
      {

        @Override
        public void onInitFinished( int result )
        {
          webView.setWebViewClient( new WebViewClient()
          {
            @Override
            public void onPageFinished( WebView view, String url )
            {
              MainScreenUpdater.updateSpans();
              refreshButtons();
            }
          } );
          webView.loadUrl( "file:///android_asset/taipeimetro.html" );
        }
      } );
      refreshIcons();
    }
    catch ( NoSuchAlgorithmException e )
    {
      // If init throws either cipher exception, refreshIcons and the page load are skipped, and
      // only the stack trace is printed.
      e.printStackTrace();
    }
    catch ( NoSuchPaddingException e )
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy()
  {
    // Settings are saved before the ad views are destroyed; Back runs the same steps in onKeyDown.
    AppInitializer.saveSettings();
    if ( adView != null )
    {
      adView.destroy();
    }
    if ( facebookAdView != null )
    {
      facebookAdView.destroy();
    }
    super.onDestroy();
  }

  // Back tears everything down, returns to the home screen and ends the process
  @Override
  public boolean onKeyDown( int keyCode, KeyEvent event )
  {
    if ( keyCode == KeyEvent.KEYCODE_BACK )
    {
      AppInitializer.saveSettings();
      if ( adView != null )
      {
        adView.destroy();
      }
      if ( facebookAdView != null )
      {
        facebookAdView.destroy();
      }
      super.onDestroy();
      // The home intent brings the launcher to the front before finish and System.exit end the
      // activity and the process. Code after exit never runs.
      Intent intent = new Intent( Intent.ACTION_MAIN );
      intent.addCategory( Intent.CATEGORY_HOME );
      intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
      startActivity( intent );
      finish();
      System.exit( 0 );
    }
    // Every other key keeps its default handling.
    return super.onKeyDown( keyCode, event );
  }

  @Override
  public void onPause()
  {
    // Saving on every pause keeps the settings stored even if the process is later killed without
    // onDestroy.
    AppInitializer.saveSettings();
    if ( adView != null )
    {
      adView.pause();
    }
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Only one banner is revived. Once the fallback view exists it is reloaded and takes
    // precedence; otherwise the paused AdMob view is resumed.
    AppInitializer.restoreSettings();
    if ( facebookAdView != null )
    {
      facebookAdView.loadAd();
    }
    else if ( adView != null )
    {
      adView.resume();
    }
  }
}
