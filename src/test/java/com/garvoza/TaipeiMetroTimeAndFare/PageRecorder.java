package com.garvoza.TaipeiMetroTimeAndFare;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebView that keeps (and may print) each URL that it is told to load, in the place of a
 * screen's page view: Robolectric runs no page script.
 */
class PageRecorder extends WebView {
    final List<String> calls = new ArrayList<String>();
    private final boolean print;

    PageRecorder(Context context, boolean print) {
        super(context);
        this.print = print;
    }

    @Override
    public void loadUrl(String url) {
        calls.add(url);
        if (print) {
            System.out.println(url);
        }
    }

    /**
     * Puts a recorder in the screen's static view and tells the page client of the page that it
     * has finished.
     */
    static PageRecorder finishPage(WebView page, boolean print) {
        PageRecorder recorder = new PageRecorder(page.getContext(), print);
        if (page == MainActivity.webView) {
            MainActivity.webView = recorder;
        } else {
            MainActivity_ty.webView = recorder;
        }
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        return recorder;
    }
}
