package com.qualerel.mediaplayer.playback;

import android.support.annotation.IntDef;
import android.support.v4.media.session.MediaSessionCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Interface representing either Local or Remote Playback.
 */
public interface Playback {

    /**
     * Source-only int constants. NONE (-1) means no error.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ErrorType.NONE, ErrorType.NETWORK, ErrorType.CAST_SOURCE})
    @interface ErrorType {
        int NONE = -1;
        int NETWORK = 0;
        int CAST_SOURCE = 1;
    }

    void start();

    void stop(boolean notifyListeners);

    boolean isConnected();

    boolean isPlaying();

    /**
     * Position in milliseconds. LocalPlayback applies it once when it prepares an idle or stopped
     * player again, then clears it.
     */
    void setCurrentPosition(long p);

    long getCurrentStreamPosition();

    /**
     * In milliseconds. LocalPlayback returns -1000 when the duration is unknown.
     */
    long getCurrentMediaDuration();

    void updateLastKnownStreamPosition();

    void play(MediaSessionCompat.QueueItem item);

    void pause();

    void seekTo(long position);

    void setCallback(Callback callback);

    /**
     * Get the current <code>MediaSession</code> ID.
     */
    String getCurrentMediaId();

    void setCurrentMediaId(String mediaId);

    void requestStatus();

    void setState(int state);

    /**
     * @return one of the PlaybackStateCompat.STATE_* values
     */
    int getState();

    void setPlaybackSpeed(float speed);

    float getPlaybackSpeed();

    /**
     * LocalPlayback calls getStreamUrl after a recoverable player error, once it has stored the
     * position with setCurrentPosition.
     */
    interface Callback {
        /**
         * On current music completed.
         */
        void onCompletion();

        /**
         * on Playback status changed
         * Implementations can use this callback to update
         * playback state on the media sessions.
         */
        void onPlaybackStatusChanged(int state);

        /**
         * @param error to be added to the PlaybackState
         */
        void onError(@ErrorType int error);

        /**
         * @param mediaId being currently played
         */
        void setCurrentMediaId(String mediaId);

        void getStreamUrl();
    }
}
