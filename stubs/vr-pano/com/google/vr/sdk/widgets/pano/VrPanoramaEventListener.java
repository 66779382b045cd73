package com.google.vr.sdk.widgets.pano;

/**
 * Stand-in of Google VR's VrPanoramaEventListener for this project: the callbacks the app
 * overrides, each doing nothing by default.
 */
public class VrPanoramaEventListener {

    public void onLoadSuccess() {
    }

    public void onLoadError(String errorMessage) {
    }

    public void onClick() {
    }

    public void onDisplayModeChanged(int newDisplayMode) {
    }
}
