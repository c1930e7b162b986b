/*
 * Stand-in for the ijkplayer library's native player (tv.danmaku.ijk.media.player.IjkMediaPlayer, not
 * served by any registry here). It decodes and renders nothing: it keeps a play clock instead, so the
 * ijk screen runs through prepare, start, pause, seek, position, duration, completion and its
 * listeners. The clip's length is the source's "duration" query parameter in ms (the stub server
 * adds it to its video URLs, e.g. ".../media/v1.mp4?duration=252000"); a source without one fails to
 * prepare with MEDIA_ERROR_IO, as an unreadable stream would. Nothing is fetched, so it reports
 * 100 % buffered once prepared and never sends buffering info. Callbacks arrive on the main looper;
 * the clock is SystemClock.uptimeMillis(), so Robolectric's clock drives it in tests. A clip has no
 * tracks here: selecting or deselecting one changes nothing, and no track is ever selected (-1).
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private long duration;
    private boolean prepared;
    private boolean playing;
    /** Position when the clock last stopped or was set (ms). */
    private long basePosition;
    /** uptimeMillis when playing last started. */
    private long startedAt;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            long length = parseDuration(dataSource);
            if (length <= 0) {
                if (onErrorListener != null) {
                    onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_IO, 0);
                }
                return;
            }
            duration = length;
            prepared = true;
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
        }
    };

    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            playing = false;
            basePosition = duration;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    static long parseDuration(String source) {
        try {
            String d = Uri.parse(source).getQueryParameter("duration");
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // Nothing is rendered.
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        if (dataSource != null) {
            throw new IllegalStateException("data source already set");
        }
        dataSource = uri.toString();
    }

    @Override
    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        handler.post(prepareTask);
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (basePosition >= duration) {
            basePosition = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completionTask, duration - basePosition);
    }

    @Override
    public void pause() {
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completionTask);
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long msec) {
        if (!prepared) {
            return;
        }
        boolean wasPlaying = playing;
        pause();
        basePosition = Math.max(0, Math.min(msec, duration));
        if (wasPlaying) {
            start();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        return Math.min(duration, basePosition + SystemClock.uptimeMillis() - startedAt);
    }

    @Override
    public long getDuration() {
        return prepared ? duration : 0;
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public void reset() {
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(completionTask);
        dataSource = null;
        prepared = false;
        playing = false;
        basePosition = 0;
        duration = 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void selectTrack(int track) {
    }

    public void deselectTrack(int track) {
    }

    public int getSelectedTrack(int trackType) {
        return -1;
    }
}
