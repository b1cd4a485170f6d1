/*
 * Plays audio queue items through one ExoPlayer instance, choosing between a downloaded MP3, a
 * cached folder of HLS segments and the remote stream URL found in the provider's metadata. play()
 * builds or rebuilds the player and requests audio focus. It takes a Wi-Fi lock and a timed wake
 * lock, then hands off to configurePlayerState(), which plays, ducks or pauses according to the
 * focus state. The focus listener calls back into configurePlayerState(), and the
 * headphones-unplugged receiver sends a pause command to the playback service. Player events are
 * turned into PlaybackStateCompat values for the Callback; errors judged recoverable keep the
 * position and ask the callback for a fresh stream URL.
 */
package com.qualerel.mediaplayer.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.qualerel.mediaplayer.model.AudioProvider;
import com.qualerel.mediaplayer.others.AudioPlaybackService;
import com.qualerel.reader.reader.utils.Utils;
import com.qualerel.utils.BookUtils;

import java.io.File;

import timber.log.Timber;

/**
 * A class that implements local media playback using ExoPlayer.
 */
public final class LocalPlayback implements Playback {


    /**
     * Volume factor used while another app holds focus but allows ducking; VOLUME_NORMAL is
     * restored once focus returns.
     */
    public static final float VOLUME_DUCK = 0.2f;
    public static final float VOLUME_NORMAL = 1.0f;

    /**
     * Looked up by media ID: play() reads the source URL and download path from it, and
     * canRecoverFromError() reads the source and its expiry time.
     */
    private final AudioProvider audioProvider;

    // Type of audio focus we have:
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    private static final int AUDIO_FOCUSED = 2;

    private final Context context;
    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;
    /**
     * Written by tryToGetAudioFocus(), giveUpAudioFocus() and the focus listener, and read only by
     * configurePlayerState() to choose between playing, ducking and pausing.
     */
    private int currentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
    private final AudioManager audioManager;
    private SimpleExoPlayer exoPlayer;
    /**
     * Static, so one SimpleCache is shared by every instance; cacheFolder records the folder it
     * was opened on, so play() can tell whether to reuse it or replace it.
     */
    private static SimpleCache cache;
    private static File cacheFolder;
    private final ExoPlayerEventListener eventListener = new ExoPlayerEventListener();

    // Whether to return STATE_NONE or STATE_STOPPED when exoPlayer is null
    private boolean exoPlayerNullIsStopped = false;

    private Playback.Callback callback;
    /**
     * Set by play() and by a transient focus loss during playback; configurePlayerState() consumes
     * it by starting playback and clearing it. While set, isPlaying() reports true even though the
     * player has not started yet.
     */
    private boolean playOnFocusGain;
    /**
     * Compared with the incoming item's ID in play() to decide whether the player must be prepared
     * again; its first underscore-separated part is used as the book ID.
     */
    private String currentMediaId;

    /**
     * Only a remembered value; it is reset to 1.0 whenever play() creates a new player.
     */
    private float playSpeed = 1.0f;
    /**
     * Position in milliseconds, kept while there is no player to seek; play() applies it once when
     * it resumes a stopped player and then sets it back to 0.
     */
    private long currentPosition = 0;

    /**
     * The locks are only created here; play() acquires them and releaseResources() releases them.
     */
    public LocalPlayback(Context context, AudioProvider audioProvider) {
        this.context = context.getApplicationContext();
        this.audioProvider = audioProvider;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        // A full Wi-Fi lock keeps the radio awake for streaming while the screen is off.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "LocalPlayback_lock");

        PowerManager powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "localplayback:lock");
    }

    @Override
    public void start() {
    }

    @Override
    public void stop(boolean notifyListeners) {
        // Focus is abandoned and the noisy receiver unregistered before the player is released
        // with releasePlayer=true, after which getState() reports STATE_STOPPED instead of
        // STATE_NONE.
        giveUpAudioFocus();
        unregisterAudioNoisyReceiver();
        releaseResources(true);
    }

    @Override
    public void setCurrentPosition(long p) {
        this.currentPosition = p;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public void requestStatus() {
    }

    @Override
    public void setState(int state) {
    }

    @Override
    public int getState() {
        // Mapping: idle gives stopped, ended gives paused, and ready gives playing or paused
        // depending on playWhenReady. With no player, the result is STATE_NONE until the first
        // release and STATE_STOPPED afterwards.
        if (exoPlayer == null) {
            return exoPlayerNullIsStopped ? PlaybackStateCompat.STATE_STOPPED : PlaybackStateCompat.STATE_NONE;
        }
        switch (exoPlayer.getPlaybackState()) {
            case ExoPlayer.STATE_IDLE:
                return PlaybackStateCompat.STATE_STOPPED;
            case ExoPlayer.STATE_BUFFERING:
                return PlaybackStateCompat.STATE_BUFFERING;
            case ExoPlayer.STATE_READY:
                return exoPlayer.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING :
                        PlaybackStateCompat.STATE_PAUSED;
            case ExoPlayer.STATE_ENDED:
                return PlaybackStateCompat.STATE_PAUSED;
            default:
                return PlaybackStateCompat.STATE_NONE;
        }
    }

    @Override
    public boolean isPlaying() {
        // Also true while play() is still waiting on focus, so the noisy receiver can pause a
        // start that has not happened yet.
        return playOnFocusGain || (exoPlayer != null && exoPlayer.getPlayWhenReady());
    }

    @Override
    public void updateLastKnownStreamPosition() {}

    @Override
    public long getCurrentStreamPosition() {
        return exoPlayer != null ? exoPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getCurrentMediaDuration() {
        // ExoPlayer returns the negative C.TIME_UNSET when the length is unknown. That case and
        // the no-player case (-1) both come out as -1000, while a known 300000 ms is returned
        // unchanged.
        long duration = exoPlayer != null ? exoPlayer.getDuration() : -1;
        return duration < 0 ? -1000 : duration;
    }

    @Override
    public void play(MediaSessionCompat.QueueItem item) {
        // Set before focus is requested, so that configurePlayerState() at the end of play()
        // starts playback when focus is granted.
        playOnFocusGain = true;
        tryToGetAudioFocus();
        registerAudioNoisyReceiver();
        String mediaId = item.getDescription().getMediaId();
        // TextUtils.equals treats two nulls as equal, so a null ID only counts as a change when
        // the stored ID is not null.
        boolean mediaChanged = !TextUtils.equals(mediaId, currentMediaId);
        if (mediaChanged) {
            currentMediaId = mediaId;
        }

        // An idle player, for example after an error, or the same media after stop() released the
        // player, is prepared again and its position is restored below.
        boolean resumeStopped = exoPlayer == null ? !mediaChanged : exoPlayer.getPlaybackState() == ExoPlayer.STATE_IDLE;
        // Traces: new media rebuilds; the same media after stop() (player null) rebuilds and
        // restores the position; the same media with an idle player after an error is prepared
        // again; the same media while buffering or ready skips straight to the locks and focus
        // handling.
        if (mediaChanged || exoPlayer == null || resumeStopped) {
            // Media is changed, or remake player here.
            releaseResources(false);

            // The releaseResources(false) call above drops only the locks, keeping the player; the
            // locks are acquired again at the end of play().
            String streamUrl = null;
            String localStoragePath = null;
            File file = null;
            MediaMetadataCompat metadataCompat = audioProvider.getMusic(item.getDescription().getMediaId());
            if (metadataCompat != null) {
                streamUrl = metadataCompat.getString("__SOURCE__");
                if (!TextUtils.isEmpty(streamUrl)) {
                    // Only spaces are percent-encoded before Uri.parse, so "a b.mp3" becomes
                    // "a%20b.mp3" and other characters pass through as they are.
                    streamUrl = streamUrl.replaceAll(" ", "%20");
                }
            }
            // The player is created once and reused across media changes. Passing false to
            // setAudioAttributes leaves focus handling to this class's own AudioManager calls.
            if (exoPlayer == null) {
                exoPlayer = ExoPlayerFactory.newSimpleInstance(context);
                exoPlayer.addListener(eventListener);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(C.CONTENT_TYPE_SPEECH)
                        .setUsage(C.USAGE_MEDIA)
                        .build();
                exoPlayer.setAudioAttributes(audioAttributes, false);
                playSpeed = 1.0f;
                exoPlayer.setPlaybackParameters(new PlaybackParameters(1.0f, 1.0f));
            }

            if (metadataCompat != null) {
                localStoragePath = metadataCompat.getString("__CUSTOM_METADATA_BOOK_DOWNLOADED_PATH__");
            }
            if (!TextUtils.isEmpty(localStoragePath)) {
                // HLS books read segments from "<path>/segments", while other books use
                // "<path>/<first ID part>.mp3". For example, path "/d/b" and ID "42_3" give
                // "/d/b/42.mp3".
                if (Utils.isHlsStream(streamUrl)) {
                    localStoragePath += "/segments";
                } else {
                    String[] items = mediaId.split("_");
                    localStoragePath = String.format("%s/%s.mp3", localStoragePath, items[0]);
                }
            }

            if (!TextUtils.isEmpty(localStoragePath)) {
                file = new File(localStoragePath);
            }

            // Prefer to play from local storage
            DataSource.Factory sourceFactory;
            // The cache factory is used only when the folder exists and its path contains
            // "/segments". Otherwise the default factory reads file or HTTP URIs directly.
            if (file != null && file.exists() && file.getAbsolutePath().contains("/segments")) {
                // SimpleCache locks its folder per instance, so one cache is kept while the folder
                // stays the same and released when another folder is opened.
                if (!file.equals(cacheFolder)) {
                    if (cache != null) {
                        cache.release();
                    }
                    cache = new SimpleCache(file, new NoOpCacheEvictor());
                    cacheFolder = file;
                }
                // Segments already in the cache folder are read from disk, and anything missing is
                // fetched over HTTP with the user agent "android".
                sourceFactory = new CacheDataSourceFactory(cache, new DefaultHttpDataSourceFactory("android"));
            } else {
                sourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context,
                        "com.bokon.android"), null);
            }

            String streamPath = streamUrl;
            // A non-HLS item with a download path is played from that path; HLS items keep the
            // remote playlist URL, whose segments the cache factory may serve locally.
            if (file != null && !Utils.isHlsStream(streamUrl)) {
                streamPath = file.getAbsolutePath();
            }

            // With neither a URL nor a path, nothing is prepared, and the player stays idle until
            // the next play().
            if (!TextUtils.isEmpty(streamPath)) {
                MediaSource mediaSource = getMediaSourceFromStream(sourceFactory, Uri.parse(streamPath));
                exoPlayer.prepare(mediaSource);

                // When resuming a stopped player, restore the last known position
                long whereToStart = exoPlayer.getCurrentPosition();
                // A position the player still holds takes priority. Otherwise the saved
                // currentPosition is applied and cleared, so a later resume does not jump back to
                // it again.
                if (resumeStopped) {
                    if (whereToStart > 0) {
                        exoPlayer.seekTo(whereToStart);
                    } else if (currentPosition > 0) {
                        exoPlayer.seekTo(currentPosition);
                        currentPosition = 0;
                    }
                }
            }
        }

        // In case the player was fresh or not, keep the states are in sync
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
        if (!wakeLock.isHeld()) {
            // The wake lock has a 10-minute timeout, so it lapses on its own if not released; it
            // is acquired only when not already held.
            wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        }

        // If focus was refused, this goes on to pause(), which releases the locks just taken.
        configurePlayerState();
    }

    @Override
    public void pause() {
        if (exoPlayer != null) {
            // The player, its media and its position are kept, so play() of the same item only has
            // to reacquire the locks and focus.
            exoPlayer.setPlayWhenReady(false);
        }

        // Only the locks are released here, not the player.
        releaseResources(false);
        unregisterAudioNoisyReceiver();
    }

    /**
     * With no player, for example after stop(), the position is kept for the next play().
     */
    @Override
    public void seekTo(long position) {
        Timber.d("seekTo called with " + position);
        // Seeking on a live player also makes sure the noisy receiver is registered.
        if (exoPlayer != null) {
            registerAudioNoisyReceiver();
            exoPlayer.seekTo(position);
        } else {
            currentPosition = position;
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public String getCurrentMediaId() {
        return currentMediaId;
    }

    @Override
    public void setCurrentMediaId(String mediaId) {
        this.currentMediaId = mediaId;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // Applied at once when a player exists, but a newly created player resets the speed to
        // 1.0.
        this.playSpeed = speed;
        if (exoPlayer != null) {
            exoPlayer.setPlaybackParameters(new PlaybackParameters(speed, 1.0f));
        }
    }

    @Override
    public float getPlaybackSpeed() {
        return playSpeed;
    }

    private void tryToGetAudioFocus() {
        Timber.d("tryToGetAudioFocus");
        // Uses the stream-based request for full, lasting focus; any result other than granted
        // counts as no focus.
        int result = audioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            currentAudioFocusState = AUDIO_FOCUSED;
        } else {
            currentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    private void giveUpAudioFocus() {
        Timber.d("giveUpAudioFocus");
        // The state is reset only when the system confirms the abandon request.
        if (audioManager.abandonAudioFocus(mOnAudioFocusChangeListener)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            currentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    /**
     * Reconfigures the player according to audio focus settings and starts/restarts it. This method
     * starts/restarts the ExoPlayer instance respecting the current audio focus state. So if we
     * have focus, it will play normally; if we don't have focus, it will either leave the player
     * paused or set it to a low volume, depending on what is allowed by the current focus settings.
     * This method assumes exoPlayer is valid.
     */
    private void configurePlayerState() {
        Timber.d("configurePlayerState. currentAudioFocusState=" + currentAudioFocusState);
        // pause() here also drops the locks and the noisy receiver but leaves playOnFocusGain set,
        // so a later focus gain still resumes playback.
        if (currentAudioFocusState == AUDIO_NO_FOCUS_NO_DUCK) {
            // We don't have audio focus and can't duck, so we have to pause
            pause();
        } else {
            registerAudioNoisyReceiver();
            if (currentAudioFocusState == AUDIO_NO_FOCUS_CAN_DUCK) {
                // We're permitted to play, but only if we 'duck', ie: play softly
                exoPlayer.setVolume(VOLUME_DUCK);
            } else {
                exoPlayer.setVolume(VOLUME_NORMAL);
            }

            // If we were playing when we lost focus, we need to resume playing.
            if (playOnFocusGain) {
                // Cleared after use, so repeated focus changes do not restart a track the user
                // paused.
                exoPlayer.setPlayWhenReady(true);
                playOnFocusGain = false;
            }
        }
    }

    /**
     * Releases resources used by the service for playback, which is mostly just the WiFi lock for
     * local playback. If requested, the ExoPlayer instance is also released.
     *
     * @param releasePlayer Indicates whether the player should also be released
     */
    private void releaseResources(boolean releasePlayer) {
        Timber.d("releaseResources. releasePlayer=" + releasePlayer);

        // Release the player
        if (releasePlayer && exoPlayer != null) {
            // Along with nulling the player, getState() switches to STATE_STOPPED and any pending
            // resume on focus gain is dropped.
            exoPlayer.release();
            exoPlayer.removeListener(eventListener);
            exoPlayer = null;
            exoPlayerNullIsStopped = true;
            playOnFocusGain = false;
        }

        if (wifiLock.isHeld()) {
            wifiLock.release();
        }

        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    Timber.d("onAudioFocusChange. focusChange=" + focusChange);
                    // A permanent loss leaves playOnFocusGain untouched, so a later gain resumes
                    // only if a play() was already pending; a transient loss records whether the
                    // player was playing.
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            currentAudioFocusState = AUDIO_FOCUSED;
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            // Audio focus was lost, but it's possible to duck (i.e.: play quietly)
                            currentAudioFocusState = AUDIO_NO_FOCUS_CAN_DUCK;
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            // Lost audio focus, but will gain it back (shortly), so note whether
                            // playback should resume
                            currentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
                            playOnFocusGain = exoPlayer != null && exoPlayer.getPlayWhenReady();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            // Lost audio focus, probably "permanently"
                            currentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
                            break;
                    }

                    // With no player, only the state is recorded, and the next play() applies it.
                    if (exoPlayer != null) {
                        // Update the player state based on the change
                        configurePlayerState();
                    }
                }
            };

    private final BroadcastReceiver audioNoisyReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                        Timber.d("Headphones disconnected.");
                        // The pause is sent as a command to AudioPlaybackService instead of
                        // calling pause() directly, so it follows the service's command path.
                        if (isPlaying()) {
                            // Ask the playback service to pause
                            Intent i = new Intent(context, AudioPlaybackService.class);
                            i.setAction("com.qualerel.mediaplayer.ACTION_CMD");
                            i.putExtra("CMD_NAME", "CMD_PAUSE");
                            LocalPlayback.this.context.startService(i);
                        }
                    }
                }
            };

    /**
     * Guards against registering twice or unregistering a receiver that is not registered; the
     * latter makes unregisterReceiver throw.
     */
    private boolean audioNoisyReceiverRegistered;
    private final IntentFilter mAudioNoisyIntentFilter =
            new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    private void registerAudioNoisyReceiver() {
        if (!audioNoisyReceiverRegistered) {
            context.registerReceiver(audioNoisyReceiver, mAudioNoisyIntentFilter);
            audioNoisyReceiverRegistered = true;
        }
    }

    private void unregisterAudioNoisyReceiver() {
        if (audioNoisyReceiverRegistered) {
            context.unregisterReceiver(audioNoisyReceiver);
            audioNoisyReceiverRegistered = false;
        }
    }

    private final class ExoPlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // ENDED is reported as completion rather than as a status; the other states go out as
            // their getState() mapping.
            switch (playbackState) {
                case Player.STATE_ENDED:
                    if (callback != null) {
                        callback.onCompletion();
                    }
                    break;
                case Player.STATE_BUFFERING:
                case Player.STATE_IDLE:
                case Player.STATE_READY:
                    if (callback != null) {
                        callback.onPlaybackStatusChanged(getState());
                    }
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            String what;
            switch (error.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    what = error.getSourceException().getMessage();
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    what = error.getRendererException().getMessage();
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    what = error.getUnexpectedException().getMessage();
                    break;
                default:
                    what = "Unknown: " + error;
            }

            Timber.w("ExoPlayer error: what=" + what);
            if (callback != null) {
                // A recoverable error saves the player's position through setCurrentPosition() and
                // asks the callback for a new stream URL, so the next play() can resume from where
                // it failed.
                boolean canRecovery = canRecoverFromError(error);
                if (!canRecovery) {
                    callback.onError(Playback.ErrorType.NETWORK);
                } else {
                    // Re-acquire the resource
                    setCurrentPosition(exoPlayer.getCurrentPosition());
                    callback.getStreamUrl();
                }
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            if (callback != null) {
                callback.onPlaybackStatusChanged(getState());
            }
        }
    }

    /**
     * Recoverable means either a remote "http" source for a book that is in the library, or an
     * HTTP 401 whose source expiry time has passed. For example, an expiry of 1000 with a current
     * time of 2000 returns true.
     */
    private boolean canRecoverFromError(ExoPlaybackException error) {
        MediaMetadataCompat metadataCompat = audioProvider.getMusic(currentMediaId);

        // Stays -1 unless the error is an HTTP response-code failure, so the 401 branch applies
        // only to those errors.
        int status = -1;
        if (error.type == ExoPlaybackException.TYPE_SOURCE && error.getSourceException() instanceof HttpDataSource.InvalidResponseCodeException) {
            status = ((HttpDataSource.InvalidResponseCodeException) error.getSourceException()).responseCode;
        }

        // Remote streams of books in the library can always be re-requested
        boolean hasDownloadBook = false;
        if (!TextUtils.isEmpty(currentMediaId)) {
            // The part before the first underscore is parsed as the book's numeric ID, so "42_3"
            // checks book 42.
            String[] mediaIds = currentMediaId.split("_");
            hasDownloadBook = BookUtils.isBookInLibrary(context, Long.parseLong(mediaIds[0]));
        }
        if (metadataCompat != null && !TextUtils.isEmpty(metadataCompat.getString("__SOURCE__")) && metadataCompat.getString("__SOURCE__").startsWith("http") && hasDownloadBook) {
            return true;
        } else if (metadataCompat != null && status == 401) {
            long expired = metadataCompat.getLong("__SOURCE_EXPIRES__");
            return System.currentTimeMillis() >= expired;
        }
        return false;

    }

    private MediaSource getMediaSourceFromStream(DataSource.Factory dataSourceFactory, Uri uri) {
        // The type is inferred from the URI: HLS playlists get an HlsMediaSource, and everything
        // else goes to the extractor source, including types that have no case of their own.
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_HLS:
                // Chunkless preparation lets the player prepare from the playlist alone, without
                // loading segments first.
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .setAllowChunklessPreparation(true)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
            default:
                return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }
    }
}
