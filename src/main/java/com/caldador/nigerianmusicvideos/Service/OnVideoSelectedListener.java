/*
 * Receives the id of the video a user picked in a list, e.g. to start playback.
 */
package com.caldador.nigerianmusicvideos.Service;

public interface OnVideoSelectedListener {
    void onVideoSelected(String videoID);
}
