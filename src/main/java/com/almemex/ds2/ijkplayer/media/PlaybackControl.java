/*
 * Playback commands a player wrapper must offer, with seek positions in milliseconds.
 */
package com.almemex.ds2.ijkplayer.media;

public interface PlaybackControl {

    void start();

    void seekTo(int millis);

    void pause();

    void setVolume(int volume);

    void stop();

    void release();

    void reset();

}
