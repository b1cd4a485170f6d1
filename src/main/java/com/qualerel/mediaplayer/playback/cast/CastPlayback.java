/*
 * Carries out Playback on a Cast receiver through the RemoteMediaClient of the Cast session
 * current at construction, so a session must exist then. Local fields mirror the remote side: the
 * media id, the last known position in ms and the playback state. start registers a status
 * callback and a one-second progress listener, and stop removes them. Status changes flow from
 * CastMediaClientCallback into updatePlaybackState and on to the Playback callback. Receiver
 * metadata is matched to local ids through an itemId in custom data. loadMedia builds a MediaInfo
 * from the AudioProvider track, and its load result either reports an error or asks for a new
 * stream URL once the source has expired.
 */
package com.qualerel.mediaplayer.playback.cast;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.bokon.android.R;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.qualerel.mediaplayer.model.AudioProvider;
import com.qualerel.mediaplayer.playback.Playback;
import com.qualerel.reader.reader.utils.Utils;
import com.qualerel.utils.gui.GuiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CastPlayback implements Playback {

    /**
     * Default content type; toCastMediaMetadata switches to the HLS type when Utils.isHlsStream
     * accepts the source.
     */
    private static final String MIME_TYPE_AUDIO = "audio/mpeg";
    private static final String MIME_TYPE_MPEGURL = "application/x-mpegURL";

    /**
     * Key under which the local media id travels in the receiver's custom data, read back by
     * setMetadataFromRemote.
     */
    private static final String ITEM_ID = "itemId";

    private final AudioProvider mMusicProvider;
    private final RemoteMediaClient mRemoteMediaClient;
    private final Context mAppContext;
    private final RemoteMediaClient.Callback mRemoteMediaClientCallback;
    private final RemoteMediaClient.ProgressListener progressListener;

    /**
     * May be null; every use checks first.
     */
    private Callback mCallback;
    /**
     * Last known position in ms: returned while disconnected and used as the start position when
     * media is loaded.
     */
    private long mCurrentPosition;
    private String mCurrentMediaId;
    private int mPlaybackState;
    private float playbackSpeed = 1.0f;

    public CastPlayback(AudioProvider mMusicProvider, Context context) {
        this.mMusicProvider = mMusicProvider;
        mAppContext = context.getApplicationContext();
        CastSession castSession = CastContext.getSharedInstance(mAppContext)
                .getSessionManager().getCurrentCastSession();
        mRemoteMediaClient = castSession.getRemoteMediaClient();
        mRemoteMediaClientCallback = new CastMediaClientCallback();
        // Updates are taken only while playing, so a position stored by pause or seekTo is not
        // replaced by progress reports for a stopped stream.
        progressListener = (progress, duration) -> {
            if(isPlaying()) // track progress only while playing
            mCurrentPosition = progress;
        };
    }

    @Override
    public long getCurrentMediaDuration() {
        return mRemoteMediaClient.getStreamDuration();
    }

    @Override
    public String getCurrentMediaId() {
        return mCurrentMediaId;
    }

    @Override
    public void setCurrentMediaId(String currentMediaId) {
        this.mCurrentMediaId = currentMediaId;
    }

    @Override
    public long getCurrentStreamPosition() {
        if (!isConnected()) {
            // Without a connected session the cached position stands in for the receiver's.
            return mCurrentPosition;
        }
        return (int)mRemoteMediaClient.getApproximateStreamPosition ();
    }

    @Override
    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    @Override
    public void setPlaybackSpeed(float playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
        // Kept locally so getPlaybackSpeed answers without asking the receiver, and also sent as
        // the remote playback rate.
        mRemoteMediaClient.setPlaybackRate(playbackSpeed);
    }

    @Override
    public int getState() {
        return mPlaybackState;
    }

    @Override
    public void setState(int mPlaybackState) {
        this.mPlaybackState = mPlaybackState;
    }

    @Override
    public boolean isConnected() {
        // Looked up on each call, so it reflects the session's state now, not at construction.
        CastSession castSession = CastContext.getSharedInstance(mAppContext)
                .getSessionManager().getCurrentCastSession();
        return (castSession != null && castSession.isConnected());
    }

    @Override
    public boolean isPlaying() {
        return isConnected() && mRemoteMediaClient.isPlaying();
    }

    /**
     * An unknown id does nothing. A new id resets the position to 0; the same id reloads from
     * mCurrentPosition, which lets pause and seek resume when the receiver has no media session.
     * Only pause loads without autoplay.
     */
    private  void loadMedia(String mediaId, boolean autoPlay) throws JSONException {

        MediaMetadataCompat track = mMusicProvider.getMusic(mediaId);
        if (track == null) {
            return;
        }
        if (!TextUtils.equals(mediaId, mCurrentMediaId)) {
            mCurrentMediaId = mediaId;
            mCurrentPosition = 0;
        }

        // Tags the load with the local id so a later metadata update can be matched back to it.
        JSONObject customData = new JSONObject();
        customData.put(ITEM_ID, mediaId);
        MediaInfo media = toCastMediaMetadata(track, customData);

        PendingResult<RemoteMediaClient.MediaChannelResult> result = mRemoteMediaClient.load(media,
                new MediaLoadOptions.Builder()
                        .setAutoplay(autoPlay)
                        .setPlayPosition(mCurrentPosition)
                        .build());
        // A failed load whose status code passes shouldShowError and whose source has not expired
        // gives onError(1); an expiration of 0, which getLong also returns when the key is absent,
        // counts as never expiring. Any other failure once the current time is at or past the
        // expiration asks the callback for a fresh stream URL. With expiration 0, a failure with
        // code 8 takes the first branch, and a failure with another code takes the second because
        // the current time is always at least 0.
        result.setResultCallback(mediaChannelResult -> {
            long expiration = track.getLong("__SOURCE_EXPIRES__");
            if  (mediaChannelResult.getStatus() != Status.RESULT_SUCCESS &&
                    shouldShowError(mediaChannelResult.getStatus().getStatusCode()) &&
                    (expiration == 0L || System.currentTimeMillis() < expiration)
            ) {
                if (mCallback != null) {
                    mCallback.onError(1);
                }

            }  else if (!mediaChannelResult.getStatus().isSuccess() && System.currentTimeMillis() >= expiration) {
                if (mCallback != null) {
                    mCallback.getStreamUrl();
                }
            }
        });
    }

    @Override
    public void pause() {
        try {
            // With a live media session the receiver is paused and the position recorded.
            // Otherwise the current id is loaded again without autoplay at mCurrentPosition.
            if (mRemoteMediaClient.hasMediaSession()) {
                mRemoteMediaClient.pause();
                mCurrentPosition = (int)mRemoteMediaClient.getApproximateStreamPosition ();
            } else {
                loadMedia(mCurrentMediaId, false);
            }
        } catch (JSONException e) {
            if (mCallback != null) {
                mCallback.onError(-1);
            }
        }
    }

    @Override
    public void play(MediaSessionCompat.QueueItem item) {
        try {
            String mediaId = item.getDescription().getMediaId();
            loadMedia(mediaId, true);
            // Reported as buffering at once; the real state arrives later through
            // updatePlaybackState.
            mPlaybackState = PlaybackStateCompat.STATE_BUFFERING;
            if (mCallback != null) {
                mCallback.onPlaybackStatusChanged(mPlaybackState);
            }
        } catch (JSONException e) {
            if (mCallback != null) {
                mCallback.onError(-1);
            }
        }
    }

    @Override
    public void requestStatus() {
        mRemoteMediaClient.requestStatus();
    }

    @Override
    public void seekTo(long position) {
        // With no media id only the position is stored. loadMedia uses it as the start only if the
        // id it loads matches mCurrentMediaId by then; a different id resets the position to 0.
        if (mCurrentMediaId == null) {
            mCurrentPosition = position;
            return;
        }
        try {
            if (mRemoteMediaClient.hasMediaSession()) {
                mRemoteMediaClient.seek(position);
                mCurrentPosition = position;
            } else {
                // Stored before the reload so loadMedia starts the same item from the new
                // position, with autoplay.
                mCurrentPosition = position;
                loadMedia(mCurrentMediaId, true);
            }
        } catch (JSONException e) {
            if (mCallback != null) {
                mCallback.onError(-1);
            }
        }
    }

    @Override
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Adopts the receiver's itemId when it differs from the local id, for example after the item
     * changed on the receiver. It tells the callback and refreshes the cached position; media
     * without that key is left alone.
     */
    private void setMetadataFromRemote() {
        try {
            MediaInfo mediaInfo = mRemoteMediaClient.getMediaInfo();
            if (mediaInfo == null) {
                return;
            }
            JSONObject customData = mediaInfo.getCustomData();
            if (customData != null && customData.has(ITEM_ID)) {
                String remoteMediaId = customData.getString(ITEM_ID);
                if (!TextUtils.equals(mCurrentMediaId, remoteMediaId)) {
                    mCurrentMediaId = remoteMediaId;
                    if (mCallback != null) {
                        mCallback.setCurrentMediaId(remoteMediaId);
                    }
                    updateLastKnownStreamPosition();
                }
            }
        } catch (JSONException e) {
            // Ignore if the remote state doesn't contain a JSON object with result
        }
    }

    @Override
    public void start() {
        mRemoteMediaClient.registerCallback(mRemoteMediaClientCallback);
        // Progress is reported every 1000 ms.
        mRemoteMediaClient.addProgressListener(progressListener, 1000);

    }

    @Override
    public void stop(boolean notifyListeners) {
        // Unhooked first, so status updates caused by the stop below no longer reach
        // updatePlaybackState; only this method's own STOPPED notice is sent.
        mRemoteMediaClient.unregisterCallback(mRemoteMediaClientCallback);
        mRemoteMediaClient.removeProgressListener(progressListener);
        mPlaybackState = PlaybackStateCompat.STATE_STOPPED;
        if (notifyListeners && mCallback != null) {
            mCallback.onPlaybackStatusChanged(mPlaybackState);
        }
        mRemoteMediaClient.requestStatus();

        mRemoteMediaClient.stop();
    }

    private MediaInfo toCastMediaMetadata(MediaMetadataCompat track, JSONObject customData) {
        // Null title or subtitle becomes an empty string. Both the icon and the art key get the
        // album-art URI formatted to cast_image_size.
        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        mediaMetadata.putString(MediaMetadata.KEY_TITLE,track.getDescription().getTitle() == null? "" : track.getDescription().getTitle().toString());
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, track.getDescription().getSubtitle() == null? "": track.getDescription().getSubtitle().toString());
        mediaMetadata.putString(MediaMetadata.KEY_ALBUM_ARTIST, track.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST));
        mediaMetadata.putString(MediaMetadata.KEY_ALBUM_TITLE, track.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
        mediaMetadata.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, GuiUtils.getFormatedImageUri(track.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI),(int) mAppContext.getResources().getDimension(R.dimen.cast_image_size)));
        mediaMetadata.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, GuiUtils.getFormatedImageUri(track.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI),(int) mAppContext.getResources().getDimension(R.dimen.cast_image_size)));

        String source;
        if(track != null) {
            // The stream URL stored under this key becomes the MediaInfo content id, and also
            // decides the content type.
            source = track.getString("__CAST_SOURCE__");

        } else {
            source = null;
        }
        String contentType = MIME_TYPE_AUDIO;
        if (Utils.isHlsStream(source)) {
            contentType = MIME_TYPE_MPEGURL;
        }
        return new MediaInfo.Builder(source)
                .setContentType(contentType)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(mediaMetadata)
                .setCustomData(customData)
                .build();
    }

    @Override
    public void updateLastKnownStreamPosition() {
        // Snapshot of the receiver's position, or the cached one when disconnected.
        mCurrentPosition = getCurrentStreamPosition ();
    }

    @Override
    public void setCurrentPosition(long mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
    }
    private void updatePlaybackState() {
        // Playing and paused also sync the media id from the receiver. Idle leaves mPlaybackState
        // unchanged: it signals completion for FINISHED and onError(0) for ERROR, and does nothing
        // for other idle reasons. States not listed are ignored.
        int state = mRemoteMediaClient.getPlayerState();
        int idleReason = mRemoteMediaClient.getIdleReason();
        switch (state) {
            case MediaStatus.PLAYER_STATE_PLAYING:
                mPlaybackState = PlaybackStateCompat.STATE_PLAYING;
                setMetadataFromRemote();
                if (mCallback != null) mCallback.onPlaybackStatusChanged(mPlaybackState);
                break;
            case MediaStatus.PLAYER_STATE_PAUSED:
                mPlaybackState = PlaybackStateCompat.STATE_PAUSED;
                setMetadataFromRemote();
                if (mCallback != null)  mCallback.onPlaybackStatusChanged(mPlaybackState);
                break;
            case MediaStatus.PLAYER_STATE_IDLE:
                if (idleReason == MediaStatus.IDLE_REASON_FINISHED) {

                        if (mCallback != null) mCallback.onCompletion();

                } else if (idleReason == MediaStatus.IDLE_REASON_ERROR)  {
                    if (mCallback != null) {
                        mCallback.onError(0);
                    }
                }
                break;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                mPlaybackState =  PlaybackStateCompat.STATE_BUFFERING;
                if (mCallback != null) mCallback.onPlaybackStatusChanged(mPlaybackState);
                break;
        }
    }

    /**
     * Only status and metadata updates are acted on; the other hooks are empty.
     */
    private class CastMediaClientCallback extends RemoteMediaClient.Callback {
        @Override
        public void onStatusUpdated() {
            CastPlayback.this.updatePlaybackState();
        }

        @Override
        public void onMetadataUpdated() {
            CastPlayback.this.setMetadataFromRemote();
        }

        @Override
        public void onQueueStatusUpdated() {

        }

        @Override
        public void onPreloadStatusUpdated() {

        }

        @Override
        public void onSendingRemoteMediaRequest() {

        }

        @Override
        public void onAdBreakStatusUpdated() {

        }
    }

    /**
     * Only status codes 8 and 2100 are reported as load errors.
     */
    private boolean shouldShowError(final int statusCode) {
        return statusCode == 8 || statusCode == 2100;
    }

}
