package com.garvoza.TaipeiMetroTimeAndFare;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the Taipei screen as the host would and prints what the map is told.
 * Run by name: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        WebView page = MainActivity.webView;
        System.out.println("page: " + shadowOf(page).getLastLoadedUrl());
        PageRecorder.finishPage(page, true);
    }
}
