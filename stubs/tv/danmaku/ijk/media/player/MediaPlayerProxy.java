/*
 * Stand-in for the ijkplayer library's player wrapper (tv.danmaku.ijk.media.player.MediaPlayerProxy,
 * not served by any registry here): only what the app calls, the player it wraps.
 */
package tv.danmaku.ijk.media.player;

public class MediaPlayerProxy {
    protected final IMediaPlayer mBackEndMediaPlayer;

    public MediaPlayerProxy(IMediaPlayer backEndMediaPlayer) {
        mBackEndMediaPlayer = backEndMediaPlayer;
    }

    public IMediaPlayer getInternalMediaPlayer() {
        return mBackEndMediaPlayer;
    }
}
