package com.almemex.ds2.ijkplayer.common;

/**
 * What the ijk player screen does when its controller asks to pause or resume, and when the player
 * starts or stops buffering.
 */
public interface PlayerStateListener {
    void onBufferingStart();

    void onBufferingEnd();

    void onPlayerPause();

    void onPlayerResume();
}
