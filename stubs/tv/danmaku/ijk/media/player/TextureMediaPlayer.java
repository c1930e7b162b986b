/*
 * Stand-in for the ijkplayer library's TextureView player wrapper
 * (tv.danmaku.ijk.media.player.TextureMediaPlayer, not served by any registry here). It renders
 * nothing, so it is only the MediaPlayerProxy around the player it wraps.
 */
package tv.danmaku.ijk.media.player;

public class TextureMediaPlayer extends MediaPlayerProxy {

    public TextureMediaPlayer(IMediaPlayer mediaPlayer) {
        super(mediaPlayer);
    }
}
