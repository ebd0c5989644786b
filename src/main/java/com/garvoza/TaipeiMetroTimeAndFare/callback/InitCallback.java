/*
 * A single callback that tells a screen its data is loaded; MainActivity_ty loads its page when it
 * fires.
 */
package com.garvoza.TaipeiMetroTimeAndFare.callback;

/**
 * Told by AppInitializer and StationLoader when a screen's data is ready.
 */
public interface InitCallback {
    void onInitFinished(int result);
}
