/*
 * Records the URLs a screen sends to its page so tests can check them without running script. Each
 * helper installs a fresh recorder into the screen's static webView before acting, so calls holds
 * only what that one action sent. The real view stays in the layout and keeps its page client and
 * last loaded URL.
 */
package com.garvoza.TaipeiMetroTimeAndFare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebView that keeps (and may print) each URL that it is told to load, in the place of a
 * screen's page view: Robolectric runs no page script.
 */
class PageRecorder extends WebView {
    /**
     * Package-visible so tests read it directly; the URLs are kept in the order they were sent.
     */
    final List<String> calls = new ArrayList<String>();
    private final boolean print;

    private PageRecorder(Activity activity, boolean print) {
        super(activity);
        this.print = print;
    }

    @Override
    public void loadUrl(String url) {
        calls.add(url);
        if (print) {
            System.out.println(url);
        }
    }

    /** Puts a new recorder in the static page view of the activity's screen. */
    static PageRecorder install(Activity activity, boolean print) {
        PageRecorder recorder = new PageRecorder(activity, print);
        // Any activity that is not MainActivity_ty is taken to be the Taipei screen.
        if (activity instanceof MainActivity_ty) {
            MainActivity_ty.webView = recorder;
        } else {
            MainActivity.webView = recorder;
        }
        return recorder;
    }

    /** Tells the page client of the screen's page that the page has finished. */
    static PageRecorder finishPage(Activity activity, boolean print) {
        // Looked up before install, so this is the real view that holds the client and the last
        // URL, not the recorder.
        WebView page = (WebView) activity.findViewById(R.id.webView1);
        PageRecorder recorder = install(activity, print);
        // Calling the client that the screen set plays the part of the page finishing; the redraws
        // it triggers land in the new recorder.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        return recorder;
    }

    static PageRecorder click(Activity activity, int buttonId) {
        PageRecorder recorder = install(activity, false);
        // performClick runs the listener at once, on this thread.
        activity.findViewById(buttonId).performClick();
        return recorder;
    }

    static int icon(Activity activity, int buttonId) {
        // Gives the resource id the button's current drawable was created from, so tests can
        // compare it with R.drawable values.
        return shadowOf(((ImageButton) activity.findViewById(buttonId)).getDrawable()).getCreatedFromResId();
    }
}
