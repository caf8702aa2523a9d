/*
 * Stand-in for the vivo ad SDK (it can't be had): the host activity's events that a playing
 * video takes.
 */
package com.vivo.ad.video;

public interface ActivityBridge {
    boolean onBackPressed();

    void onPause();

    void onResume();
}
