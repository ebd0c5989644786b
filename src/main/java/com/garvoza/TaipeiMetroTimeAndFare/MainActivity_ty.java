/*
 * Shows the Taoyuan Airport MRT map in a WebView and keeps its fare/time button and its switcher
 * in step with AppState, redrawing the page through SecondaryScreenUpdater after each change.
 * onCreate wires the buttons and the script bridge first, then asks StationLoader to prepare the
 * data. Only when the loader calls back are the page client set and the asset page loaded, so the
 * first redraw runs after both the data and the page are ready. The WebView sits in a public
 * static field, which the tests replace with a recorder.
 */
package com.garvoza.TaipeiMetroTimeAndFare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.garvoza.TaipeiMetroTimeAndFare.callback.InitCallback;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * Taoyuan Airport MRT screen, opened from the Taipei map: a WebView map whose state lives in
 * AppState, a fare/time button and a switcher.
 */
public class MainActivity_ty extends Activity
{

  public static WebView webView;
  private ImageButton modeButton;
  private ImageButton switcherButton;

  View.OnClickListener modeClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick( View v )
    {
      // The mode flips first and the spans are redrawn next; the icon and toast are read after the
      // flip, so they describe the new mode.
      AppState.setFareMode( !AppState.isFareMode() );
      SecondaryScreenUpdater.updateSpans();
      modeButton.setImageResource( AppState.getModeIcon() );
      Toast.makeText( MainActivity_ty.this, AppState.getModeToastText(), Toast.LENGTH_SHORT ).show();
    }
  };
  View.OnClickListener switcherClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick( View v )
    {
      // The toast text names the change, so it is taken before mapMode flips.
      Toast.makeText( MainActivity_ty.this, AppState.getMapToastText(), Toast.LENGTH_SHORT ).show();
      AppState.setMapMode( !AppState.isMapMode() );
      // Showing the buttons needs both the station classes and the focus redrawn; hiding takes one
      // call.
      if ( AppState.isMapMode() )
      {
        SecondaryScreenUpdater.updateButtons();
        SecondaryScreenUpdater.updateFocusButton();
      }
      else
      {
        SecondaryScreenUpdater.hideButton();
      }
      switcherButton.setImageResource( AppState.getMapIcon() );
    }
  };

  @Override
  @SuppressLint( { "JavascriptInterface", "SetJavaScriptEnabled" } )
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_main_ty );
    webView = findViewById( R.id.webView1 );
    modeButton = findViewById( R.id.tickettime );
    modeButton.setOnClickListener( modeClickListener );
    modeButton.setImageResource( AppState.getModeIcon() );
    switcherButton = findViewById( R.id.switcher );
    switcherButton.setOnClickListener( switcherClickListener );
    switcherButton.setImageResource( AppState.getMapIcon() );
    // Script must be on for the page to reach the bridge registered below.
    webView.getSettings().setJavaScriptEnabled( true );
    webView.getSettings().setBuiltInZoomControls( true );
    // Registered before any page loads, so the page finds StationClick from its first script; its
    // click_ty method updates AppState for this screen.
    webView.addJavascriptInterface( new TaoyuanJsBridge( this ), "StationClick" );
    try
    {
      // If init throws either crypto exception before calling back, only a stack trace is printed
      // and no page is loaded, so the WebView stays blank.
      StationLoader.init( this, new InitCallback()
      {
        @Override
        public void onInitFinished( int result )
        {
          // The client is set inside the callback, so onPageFinished redraws only a page that was
          // loaded after the data existed.
          webView.setWebViewClient( new WebViewClient()
          {
            @Override
            public void onPageFinished( WebView view, String url )
            {
              SecondaryScreenUpdater.updateSpans();
              SecondaryScreenUpdater.updateButtons();
              SecondaryScreenUpdater.updateFocusButton();
            }
          } );
          webView.loadUrl( "file:///android_asset/taoyuanmetro.html" );
        }
      } );
    }
    catch ( NoSuchAlgorithmException e )
    {
      e.printStackTrace();
    }
    catch ( NoSuchPaddingException e )
    {
      e.printStackTrace();
    }
  }
}
