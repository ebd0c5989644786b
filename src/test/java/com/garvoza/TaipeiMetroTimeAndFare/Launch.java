/*
 * Starts the Taipei screen as the framework would and prints the URL its WebView last loaded. It
 * then signals that the page has finished and prints each javascript: URL the screen sends to the
 * page.
 */
package com.garvoza.TaipeiMetroTimeAndFare;

import static org.robolectric.Shadows.shadowOf;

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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("page: " + shadowOf(MainActivity.webView).getLastLoadedUrl());
        // true makes the recorder print each call as it arrives.
        PageRecorder.finishPage(activity, true);
    }
}
