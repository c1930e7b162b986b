/*
 * Helpers that reach the IjkMediaPlayer behind a generic IMediaPlayer so track calls can be made
 * on it. asIjkMediaPlayer accepts either a direct IjkMediaPlayer or one held inside a
 * MediaPlayerProxy. The three track methods route through it and do nothing, or return -1, when it
 * finds no such player. describePlayer builds a short label from the player's class, and for a
 * TextureMediaPlayer also from the class it wraps.
 */
package com.almemex.ds2.ijkplayer.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.MediaPlayerProxy;
import tv.danmaku.ijk.media.player.TextureMediaPlayer;

public class MediaPlayerUtils {

    /**
     * Returns the simple class name. A TextureMediaPlayer wrapping an IjkMediaPlayer gives
     * "TextureMediaPlayer <IjkMediaPlayer>", and one wrapping nothing gives "TextureMediaPlayer
     * <null>".
     */
    public static String describePlayer(IMediaPlayer player) {
        if (player == null) {
            return "null";
        } else {
            if (player instanceof TextureMediaPlayer) {
                StringBuilder info = new StringBuilder();
                info.append("TextureMediaPlayer <");
                IMediaPlayer mp = ((TextureMediaPlayer)player).getInternalMediaPlayer();
                if (mp == null) {
                    info.append("null>");
                } else {
                    info.append(mp.getClass().getSimpleName());
                    info.append(">");
                }
                return info.toString();
            } else {
                return player.getClass().getSimpleName();
            }
        }
    }

    /**
     * Only one level of wrapping is removed, so a proxy whose inner player is itself a proxy
     * yields null.
     */
    public static IjkMediaPlayer asIjkMediaPlayer(IMediaPlayer player) {
        if (player == null)
            return null;

        if (player instanceof IjkMediaPlayer) {
            return (IjkMediaPlayer)player;
        } else if (player instanceof MediaPlayerProxy
                && ((MediaPlayerProxy)player).getInternalMediaPlayer() instanceof IjkMediaPlayer) {
            return (IjkMediaPlayer)((MediaPlayerProxy)player).getInternalMediaPlayer();
        } else {
            return null;
        }
    }

    public static void selectTrack(IMediaPlayer mp, int track) {
        IjkMediaPlayer ijkMediaPlayer = MediaPlayerUtils.asIjkMediaPlayer(mp);
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.selectTrack(track);
        }
    }

    public static void deselectTrack(IMediaPlayer mp, int track) {
        IjkMediaPlayer ijkMediaPlayer = MediaPlayerUtils.asIjkMediaPlayer(mp);
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.deselectTrack(track);
        }
    }

    /**
     * Returns -1 when mp is null or not backed by an IjkMediaPlayer; otherwise returns the
     * player's own answer for trackType.
     */
    public static int getSelectedTrack(IMediaPlayer mp, int trackType) {
        IjkMediaPlayer ijkMediaPlayer = MediaPlayerUtils.asIjkMediaPlayer(mp);
        if (ijkMediaPlayer == null) {
            return -1;
        }
        return ijkMediaPlayer.getSelectedTrack(trackType);
    }

}
