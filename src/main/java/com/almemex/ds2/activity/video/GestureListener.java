/*
 * Turns touch gestures on the full-screen video view into player actions. A tap goes to the
 * activity's playing or paused handler, vertical moves set the music stream volume, and horizontal
 * moves preview a seek target that lifting the finger commits. downTouch, onHorMove and upTouch
 * share seekPosition, so a drag seeks only on release, and only while playing with dragging
 * enabled. The quick go and back calls show the matching hint, which upTouch clears.
 */
package com.almemex.ds2.activity.video;

import android.media.AudioManager;
import android.util.Log;
import android.view.View;

import com.almemex.ds2.util.DateUtils;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.views.FullScreenVideoView;

class GestureListener implements FullScreenVideoView.OnTouchEventListener {
    final VideoPlayActivity activity;
    private int seekPosition;//拖拽结束时的位置，可能比当前进度大，也可能小
    private int dragOffset;//拖拽的偏移

    GestureListener(VideoPlayActivity activity) {
        this.activity = activity;
        this.seekPosition = 0;
        this.dragOffset = 0;
    }

    @Override
    public void onClick() {
        if (activity.videoView.isPlaying()) {
            activity.onTapWhilePlaying();
        } else {
            activity.onTapWhilePaused();
        }
    }

    @Override
    public void onVerMove(int distance) {
        int targetVolume;
        // The distance is negated so an upward move raises the volume; each 400 units of movement
        // is one volume step, and integer division drops smaller moves.
        distance = -distance;
        targetVolume = distance / 400;

        int volume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The result is clamped to 0..max; for example, volume 5, max 15 and distance -1200 give 5
        // + 3 = 8.
        if ((volume + targetVolume) >= max) {
            targetVolume = max;
        } else if ((volume + targetVolume) <= 0) {
            targetVolume = 0;
        } else {
            targetVolume += volume;
        }

        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
    }

    @Override
    public void onHorMove(int distance) {
        //设置当前时间
        if (activity.videoView.isPlaying()) {
            // A full screen-width swipe maps to 30 seconds; on a 1080-pixel screen a 540 move adds
            // 15000 ms to the current position, and the result is clamped to 0..duration.
            int endDragPosition = (int) (30000.0F / DeviceInfo.getScreenWidth(activity) * distance)
                    + activity.videoView.getCurrentPosition();
            if (endDragPosition <= 0) {
                endDragPosition = 0;
            } else if (endDragPosition >= activity.videoView.getDuration()) {
                endDragPosition = activity.videoView.getDuration();
            }
            Log.i("texts", "endDragPosition============" + endDragPosition);
            this.seekPosition = endDragPosition;
            activity.currentTimeText.setText(DateUtils.formatDuration(endDragPosition));

            //改变进度条的位置
            if (activity.videoView.getDuration() == 0) {
            } else {
                // This seek bar uses a 0–100 scale, and the zero-duration branch keeps the
                // division from dividing by zero.
                activity.progressSeekBar.setProgress(100 * endDragPosition / activity.videoView.getDuration());
            }
        }
    }

    @Override
    public void downTouch() {
        // Because seekPosition starts at the current position, a touch with no horizontal move
        // seeks back to where playback already is.
        this.seekPosition = activity.videoView.getCurrentPosition();
    }

    @Override
    public void upTouch() {
        if (activity.videoView.isPlaying() && activity.videoView.getEnableDrag()) {
            activity.videoView.seekTo(this.seekPosition);
        }
        activity.quickGoHint.setVisibility(View.GONE);
        activity.quickBackHint.setVisibility(View.GONE);
        activity.setSeekHintVisible(false);
        this.dragOffset = 0;
    }

    @Override
    public void onQuickGo() {
        if (activity.videoView.isPlaying()) {
            activity.quickGoHint.setVisibility(View.VISIBLE);
            activity.quickBackHint.setVisibility(View.GONE);
            activity.setSeekHintVisible(true);
        }
        return;
    }

    @Override
    public void onQuickBack() {
        if (activity.videoView.isPlaying()) {
            activity.quickGoHint.setVisibility(View.GONE);
            activity.quickBackHint.setVisibility(View.VISIBLE);
            activity.setSeekHintVisible(true);
        }
        return;
    }

}
