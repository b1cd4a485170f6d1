/*
 * Connects media-session transport controls to whichever Playback is active, keeps QueueManager in
 * step with it, and reports state, sleep-timer changes and completion to a
 * PlaybackServiceCallback. Requests run through handlePlayRequest, handlePauseRequest and
 * handleStopRequest, and Playback events come back through onCompletion, onError and
 * onPlaybackStatusChanged, which end in updatePlaybackState. Listening progress is queued on
 * SyncManager by sendStats on play, pause, stop, seek and completion, and also every 120 seconds
 * by a static timer whose countdown is guarded by timerLock. The book field is set only in
 * handlePlayRequest, so stats are sent only once a play request has found a book. switchToPlayback
 * swaps the Playback implementation and carries over the media id, position and play state.
 */
package com.qualerel.mediaplayer.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.QualerelUser;
import com.qualerel.mediaplayer.model.AudioProvider;
import com.qualerel.mediaplayer.playback.cast.CastPlayback;
import com.qualerel.mediaplayer.utils.SaveLocationHelper;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.SyncManager;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class PlaybackManager implements Playback.Callback {
	
	/**
	 * Key of the duration extra in each published PlaybackStateCompat; it is -1000 when the
	 * playback is not connected.
	 */
	public static final String KEY_DURATION_MS = "KEY_DURATION_MS";
	
	public static final String CUSTOM_ACTION_PLAYBACK_SPEED = "com.qualerel.mediaplayer.playback.CUSTOM_ACTION_PLAYBACK_SPEED";
	public static final String KEY_PLAYBACK_SPEED = "KEY_PLAYBACK_SPEED";
	
	/**
	 * Sent by sendSkipSecondsAction with a relative offset under the bundle key "SECONDS";
	 * onCustomAction must read the same key.
	 */
	private static final String CUSTOM_ACTION_SKIP_SECONDS = "com.qualerel.mediaplayer.playback.CUSTOM_ACTION_SKIP_SECONDS";
	/**
	 * Sent by sendSetPlaylistPositionAction with an absolute book position in seconds under the
	 * bundle key "POSITION".
	 */
	private static final String CUSTOM_ACTION_SET_PLAYLIST_POSITION = "com.qualerel.mediaplayer.playback.CUSTOM_ACTION_SET_PLAYLIST_POSITION";
	
	public static final String KEY_REQUESTING_ONLY_SEEK = "com.qualerel.mediaplayer.playback.KEY_REQUESTING_ONLY_SEEK";
	/**
	 * Extra read by onPlayFromMediaId to find the chapter when the media id is not a number.
	 */
	public static final String KEY_ABSOLUTE_BOOK_POSITION = "com.qualerel.mediaplayer.playback.KEY_ABSOLUTE_BOOK_POSITION";
	
	/**
	 * Number of one-second ticks between periodic stats sends; sendStats also scales it by
	 * playback speed to get the end of the reported range.
	 */
	private static final int sendToKeenAudiobooksInterval = 120;
	
	/**
	 * Static, so keenTimer and keenTime are shared by every PlaybackManager instance in the
	 * process.
	 */
	private static final Object timerLock = new Object();
	private static Timer keenTimer = null;
	private static int keenTime = 0;
	
	public interface PlaybackServiceCallback {
		void onPlaybackStart();

		void onNotificationRequired();

		void onPlaybackStop();

		void onPlaybackStateUpdated(PlaybackStateCompat newState);
		
		void onCompleted();

		void endCastSession();
		
		void onSleepTimerUpdate(int timerMode, int secondsToSleepTimeout, int initialSleepTimeMinutes);
		
		void onTimerReachedEnd();
	}
	
	private PlaybackServiceCallback serviceCallback;
	private QueueManager queueManager;
	private Playback playback;
	private MediaSessionCallback mediaSessionCallback;
	private AudioProvider audioProvider;
	private Context context;
	private SaveLocationHelper saveLocationHelper;
	
	/**
	 * Bound to the main looper, so work posted from timer threads and provider callbacks runs on
	 * the main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	
	private SleepTimer sleepTimer = new SleepTimer();
	
	/**
	 * Makes handleStopRequest a no-op until handlePlayRequest clears it again.
	 */
	private boolean stopped = false;

	private SyncManager syncManager;
	/**
	 * Set only by handlePlayRequest; every stats path except onSeekTo checks it for null first.
	 */
	private LibraryBook book;
	
	private enum PlaybackType {
		LOCAL,
		CAST
	}

	public PlaybackManager(PlaybackServiceCallback serviceCallback, AudioProvider audioProvider, QueueManager queueManager, Playback playback, SyncManager syncManager, Context context) {
		this.audioProvider = audioProvider;
		this.serviceCallback = serviceCallback;
		this.queueManager = queueManager;
		this.mediaSessionCallback = new MediaSessionCallback();
		this.playback = playback;
		this.playback.setCallback(this);
		saveLocationHelper = new SaveLocationHelper(this.playback, audioProvider);
		this.syncManager = syncManager;
		this.context = context;
	}

	public static void sendSkipSecondsAction(MediaControllerCompat.TransportControls transportControls, int seconds) {
		Bundle customActionBundle = new Bundle();
		customActionBundle.putInt("SECONDS", seconds);

		transportControls.sendCustomAction(PlaybackManager.CUSTOM_ACTION_SKIP_SECONDS, customActionBundle);
	}

	public static void sendSetPlaylistPositionAction(MediaControllerCompat.TransportControls transportControls, int position) {
		Bundle customActionBundle = new Bundle();
		customActionBundle.putInt("POSITION", position);

		transportControls.sendCustomAction(PlaybackManager.CUSTOM_ACTION_SET_PLAYLIST_POSITION, customActionBundle);
	}

	/**
	 * Cancels any running stats timer and stores startTime as the remaining countdown; a new timer
	 * starts only if playback is playing. Each tick, the first at delay 0, lowers keenTime by one,
	 * so a start of 120 reaches 0 after about 119 seconds.
	 */
	private void createKeenTimer(int startTime) {
		synchronized (timerLock) {
			if (keenTimer != null) {
				keenTimer.cancel();
				keenTimer.purge();
				keenTime = 0;
			}

			keenTime = startTime;
		}

		if (playback.isPlaying())
			keenTimer = new Timer("KeenTimer");
		else
			return;

		keenTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				synchronized (timerLock) {
					keenTime--;
					if (keenTime <= 0) {
						// On reaching zero the countdown is reset to the interval and this timer
						// is cancelled. The stats send and a new createKeenTimer call are posted
						// to the main thread, and the new timer takes whatever keenTime holds when
						// that post runs.
						keenTime = sendToKeenAudiobooksInterval;

						if (keenTimer != null) {
							keenTimer.cancel();
							keenTimer.purge();
						}

						// Send stats to Keen
						handler.post(() -> {
							sendStats(getPlayback().getCurrentMediaDuration(), book.getTracker_id(),
									book.getTracker_data(), book.getTracker_collection());
						});

						// Start a new timer for the next interval
						handler.post(() -> createKeenTimer(keenTime));
					}
				}
			}
		}, 0, 1000);
	}
	
	/**
	 * The five fixed actions are always offered; PAUSE is added while playing and PLAY otherwise.
	 */
	private long getAvailableActions() {
		long actions = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
				PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH | PlaybackStateCompat.ACTION_REWIND |
				PlaybackStateCompat.ACTION_FAST_FORWARD;

		actions |= (playback.isPlaying() ? PlaybackStateCompat.ACTION_PAUSE :
				PlaybackStateCompat.ACTION_PLAY);

		return actions;
	}
	
	public MediaSessionCompat.Callback getMediaSessionCallback() {
		return mediaSessionCallback;
	}
	public Playback getPlayback() {
		return playback;
	}

	/**
	 * Any implementation that is not LocalPlayback is treated as CAST.
	 */
	private PlaybackType getPlaybackType() {
		return (playback instanceof LocalPlayback) ? PlaybackType.LOCAL : PlaybackType.CAST;
	}
	
	/**
	 * Asks the provider to fetch media for the current book in the background; only on success,
	 * and then on the main thread, is the queue reset from the playback's current media id.
	 */
	@Override
	public void getStreamUrl() {
		audioProvider.retrieveMediaAsync(success -> {
			if (success) {
				handler.post( () -> {
					queueManager.setQueueFromMusic(false, playback.getCurrentMediaId(), true);
				});
			}
		}, book, true);
	}
	
	/**
	 * Stats are posted before the pause, sleepTimer is paused, and the stats countdown is reset to
	 * 0 so the next play request sends stats at once and restarts a full interval.
	 */
	public void handlePauseRequest() {
		Timber.d("handlePauseRequest: mState=" + playback.getState());

		// Send stats to Keen
		if (book != null) {
			handler.post(() -> {
				sendStats(getPlayback().getCurrentMediaDuration(), book.getTracker_id(), book.getTracker_data(),
						book.getTracker_collection());
			});
		}

		sleepTimer.pause();

		synchronized (timerLock) {
			if (keenTimer != null) {
				keenTimer.cancel();
				keenTimer.purge();
				keenTime = 0;
			}
		}

		playback.pause();
	}
	
	/**
	 * Returns quietly without a current queue item, though the stopped flag is cleared already.
	 * The book is fetched again on every call, so stats follow the provider's current book.
	 */
	public void handlePlayRequest() {
		stopped = false;
		
		MediaSessionCompat.QueueItem currentMusic = queueManager.getCurrentMusic();
		if (currentMusic == null) {
			return;
		}
		serviceCallback.onPlaybackStart();
		book = audioProvider.getCurrentBook();
		// A cast session is ended when the book does not enable Chromecast, before play() is
		// called on the current playback.
		if (playback instanceof CastPlayback && book != null && !book.isEnableChromeCast()) {
			serviceCallback.endCastSession();
		}
		playback.play(currentMusic);

		// A zero countdown means no interval is in progress (first play or after pause or stop),
		// so stats go out at once and a full interval starts; otherwise the remaining countdown
		// resumes. Both are posted and run after play() has been called.
		if (book != null) {
			// Send stats to Keen
			if (keenTime == 0) {
				handler.post(() -> {
					sendStats(getPlayback().getCurrentMediaDuration(), book.getTracker_id(),
									book.getTracker_data(), book.getTracker_collection());
				});
			}

			handler.post(() -> {
				createKeenTimer(keenTime == 0 ? sendToKeenAudiobooksInterval : keenTime);
			});
		}

		sleepTimer.start();
	}
	
	public void handleStopRequest() {
		if (stopped)
			return;
		
		// Stats are sent directly, not posted, so they are taken before playback.stop(true) runs.
		if (book != null) {
			sendStats(getPlayback().getCurrentMediaDuration(), book.getTracker_id(),
					book.getTracker_data(), book.getTracker_collection());
		}
		
		playback.stop(true);
		serviceCallback.onPlaybackStop();
		// Speed is reset to 1.0 on every stop, so a later play starts at normal speed.
		playback.setPlaybackSpeed(1.0f);

		updatePlaybackState();
		sleepTimer.release();
		
		synchronized (timerLock) {
			if (keenTimer != null) {
				keenTimer.cancel();
				keenTimer.purge();
				keenTime = 0;
			}
		}
		stopped = true;
	}
	
	@Override
	public void onCompletion() {
		// The media player finished playing the current song, so we go ahead
		// and start the next.
		if (book != null) {
			handler.post(() -> {
				sendStats(getPlayback().getCurrentMediaDuration(), book.getTracker_id(), book.getTracker_data(),
						book.getTracker_collection());
			});
		}
		
		// Moves to the next item only when the current one is not last and the queue accepts the
		// move; otherwise playback stops. onCompleted is reported in both cases.
		if (!queueManager.isLastTrack() && queueManager.skipQueuePosition(1)) {
			handlePlayRequest();
			queueManager.updateMetadata();
		} else {
			// If skipping was not possible, we stop and release the resources:
			handleStopRequest();
		}
		
		serviceCallback.onCompleted();
	}

	@Override
	public void onError(int error) {
		updatePlaybackState(error);
	}

	@Override
	public void onPlaybackStatusChanged(int state) {
		updatePlaybackState();
	}

	/**
	 * The timer is released before the pause, so the pause inside handlePauseRequest acts on a
	 * released timer; listeners then get the timer state, the playback state and the end notice in
	 * that order.
	 */
	private void onSleepTimeoutReached() {
		sleepTimer.release();
		handlePauseRequest();

		onSleepTimerStateQuery();
		updatePlaybackState();
		serviceCallback.onTimerReachedEnd();
	}
	
	public void onSleepTimerStateQuery() {
		serviceCallback.onSleepTimerUpdate(sleepTimer.getMode(),
				sleepTimer.getSecondsToSleepTimeout(), sleepTimer.getInitialSleepTimeMinutes());
	}
	
	/**
	 * Runs only with stored user credentials, a user id above 0 and a positive loc. It queues the
	 * book's current location plus a range end of 120 scaled by speed; at speed 1.5 the end is the
	 * location plus 180. If reading the speed throws IllegalStateException, the error is logged
	 * and nothing is queued.
	 */
	private void sendStats(final long loc, String tracker_id, String tracker_data, String tracker_collection) {
		QualerelUser user = null;
		OAuthCredentials oAuthCredentials;
		if (OAuthCredentials.hasUserCredentials(ReaderApplication.getAppContext())
				&& (oAuthCredentials = OAuthCredentials.getOAuthCredentials(ReaderApplication.getAppContext())).getUser() != null)
			user = oAuthCredentials.getUser();

		if (user != null && user.getId() > 0 && loc > 0) {
			double saveLocationFakeMax = loc;

			double currentPosition = saveLocationHelper.getCurrentLocationInBook();
			double interval = sendToKeenAudiobooksInterval;

			if (getPlayback() != null) {
				try {
					interval = getPlayback().getPlaybackSpeed() * sendToKeenAudiobooksInterval;
				} catch (IllegalStateException e) {
					Timber.e(e);
					return;
				}
			}

			double baseEndLocation = currentPosition + interval;

			int pct = saveLocationFakeMax < baseEndLocation ? -1 :
					(saveLocationFakeMax == baseEndLocation ? 0 : 1);

			// The cast applies before the division, so a loc of 3,600,000 ms is sent as 3600.
			syncManager.addDataToQueue(book.get_id(), currentPosition, baseEndLocation, (int) loc / 1000, null);
		}
	}

	@Override
	public void setCurrentMediaId(String mediaId) {
		queueManager.setQueueFromMusic(false, mediaId);
	}
	
	/**
	 * Replaces any existing timer; modes other than 0 and 1 are neither announced nor started
	 * here, and the sleepTimer.start() in handlePlayRequest starts them later.
	 */
	public void setSleepTimer(int timerMode, int sleepTimeMinutes) {
		Runnable sleepTimeoutReachedCallback = this::onSleepTimeoutReached;
		Runnable sleepTimerStateCallback = this::onSleepTimerStateQuery;
		
		sleepTimer.release();
		sleepTimer.init(timerMode, sleepTimeMinutes, sleepTimerStateCallback, sleepTimeoutReachedCallback);
		
		// Mode 0 turns the timer off, mode 1 runs it while playing
		if (timerMode == 0)
			serviceCallback.onSleepTimerUpdate(0, 0, 0);
		else if (timerMode == 1) {
			if (getPlayback().isPlaying())
				sleepTimer.start();
		}
	}
	
	/**
	 * State, position and media id are read from the old playback before it is stopped, because
	 * stop(true) may reset them. Throws IllegalArgumentException for a null argument.
	 */
	public void switchToPlayback(Playback playback, boolean resumePlay) {
		if (playback == null) {
			throw new IllegalArgumentException("Playback cannot be null");
		}
		
		int oldState = this.playback.getState();
		long pos = this.playback.getCurrentStreamPosition();
		String currentMediaId = this.playback.getCurrentMediaId();
		this.playback.stop(true);
		
		// Swapping the callback
		playback.setCallback(this);
		// The new playback gets this callback and the media id before start(), so its first events
		// reach this manager with the right item.
		playback.setCurrentMediaId(currentMediaId);
		playback.start();
		
		// Setting the playback
		this.playback = playback;
		// Rebuilt because the helper is created with a specific playback, and location reads must
		// come from the new one.
		saveLocationHelper = new SaveLocationHelper(this.playback, audioProvider);
		this.playback.requestStatus();
		
		// Restores the old state: buffering, connecting and paused all become paused. Playing
		// resumes only when resumePlay is set and a queue item exists; without resumePlay it
		// pauses, and with no item it stops. Any other state leaves the new playback as started.
		switch (oldState) {
		case PlaybackStateCompat.STATE_BUFFERING:
		case PlaybackStateCompat.STATE_CONNECTING:
			this.playback.pause();
			break;
		case PlaybackStateCompat.STATE_PAUSED:
			this.playback.pause();
			break;
		case PlaybackStateCompat.STATE_PLAYING:
			MediaSessionCompat.QueueItem currentMusic = queueManager.getCurrentMusic();
			if (resumePlay && currentMusic != null) {
				// Local playback also gets an explicit seekTo after play(), with a negative
				// position raised to 0.
				this.playback.setCurrentPosition(pos);
				this.playback.play(currentMusic);
				
				if (getPlaybackType() == PlaybackType.LOCAL)
					this.playback.seekTo(Math.max(pos, 0));
			} else if (!resumePlay) {
				this.playback.pause();
			} else {
				this.playback.stop(true);
			}
			break;
		case PlaybackStateCompat.STATE_ERROR:
		case PlaybackStateCompat.STATE_NONE:
		case PlaybackStateCompat.STATE_SKIPPING_TO_NEXT:
		case PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS:
		case PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM:
		case PlaybackStateCompat.STATE_STOPPED:
		default:
			break;
		}

	}
	
	public void updatePlaybackState() {
		updatePlaybackState(-1);
	}
	
	/**
	 * An error code of -1 means no error; any other value forces STATE_ERROR and is attached as
	 * the error code.
	 */
	private void updatePlaybackState(int error) {
		Timber.d("updatePlaybackState, playback state=" + playback.getState());

		// These stay -1 and -1000 when no connected playback exists, so clients see an unknown
		// position and a negative duration extra.
		long position = -1;
		long duration = -1000;
		if (playback != null && playback.isConnected()) {
			position = playback.getCurrentStreamPosition();
			duration = playback.getCurrentMediaDuration();
		}

		PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
				.setActions(getAvailableActions());

		int state = playback.getState();
		
		if (error != -1) {
			stateBuilder.setErrorMessage(error, null);
			state = PlaybackStateCompat.STATE_ERROR;
		}
		// The elapsedRealtime timestamp and the speed let media controllers extrapolate the
		// current position between updates.
		stateBuilder.setState(state, position, getPlayback().getPlaybackSpeed(),
				SystemClock.elapsedRealtime());
		
		Bundle bundle = new Bundle();
		bundle.putLong(PlaybackManager.KEY_DURATION_MS, duration);
		stateBuilder.setExtras(bundle);
		
		// Set the active music
		MediaSessionCompat.QueueItem currentMusic = queueManager.getCurrentMusic();
		if (currentMusic != null) {
			stateBuilder.setActiveQueueItemId(currentMusic.getQueueId());
		}

		serviceCallback.onPlaybackStateUpdated(stateBuilder.build());
		
		// A notification is requested only for playing, paused and error states.
		if (state == PlaybackStateCompat.STATE_PLAYING
				|| state == PlaybackStateCompat.STATE_PAUSED
				|| state == PlaybackStateCompat.STATE_ERROR) {
			serviceCallback.onNotificationRequired();
		}
	}
	
	/**
	 * Implementation of the Media Session Callbacks
	 *
	 */
	private class MediaSessionCallback extends MediaSessionCompat.Callback {

		/**
		 * Unknown actions are ignored; a speed action with no speed extra falls back to 1.0.
		 */
		@Override
		public void onCustomAction(String action, Bundle extras) {
			if (CUSTOM_ACTION_PLAYBACK_SPEED.equals(action)) {
				getPlayback().setPlaybackSpeed(extras.getFloat(KEY_PLAYBACK_SPEED, 1.0f));
				updatePlaybackState();
			} else if (CUSTOM_ACTION_SKIP_SECONDS.equals(action)) {
				int seconds = extras.getInt("SECONDS");
				MediaSessionCompat.QueueItem currentMusic = queueManager.getCurrentMusic();
				int currentChapter = currentMusic != null ? (int) currentMusic.getQueueId() : -1;
				int seconds1 = (int) (getPlayback().getCurrentStreamPosition() / 1000L);

				int position = (int) audioProvider.getPartialLengthTillChapter(currentChapter);

				// The absolute target in seconds is the book length before the current chapter
				// plus the offset inside it plus the skip; with 600, 45 and 30 it is 675, which
				// skipToBookPosition then clamps.
				int newPosition = position + seconds1 + seconds;
				skipToBookPosition(newPosition);
			} else if (CUSTOM_ACTION_SET_PLAYLIST_POSITION.equals(action)) {
				skipToBookPosition(extras.getInt("POSITION"));
			}
		}

		@Override
		public void onFastForward() {
			skipTrackFromHeadset(30);
		}
		
		@Override
		public void onPause() {
			handlePauseRequest();
		}
		
		@Override
		public void onPlay() {
			handlePlayRequest();
		}
		
		/**
		 * A numeric media id is taken as the chapter index and must be valid for getChildren();
		 * with it no seek happens, because seekPosition stays 0.
		 */
		@Override
		public void onPlayFromMediaId(String mediaId, Bundle extras) {
			int chapterNumber = -1;

			try {
				chapterNumber = Integer.parseInt(mediaId);
			} catch (NumberFormatException ignored) {
			}

			int position = 0;
			int seekPosition = 0;
			boolean requestingOnlySeek = false;

			if (extras != null) {
				position = extras.getInt(KEY_ABSOLUTE_BOOK_POSITION, 0);
				requestingOnlySeek = extras.getBoolean(KEY_REQUESTING_ONLY_SEEK, false);
			}

			List<MediaBrowserCompat.MediaItem> chapters = audioProvider.getChildren();

			// Determining the chapter we must continue to play
			if (chapterNumber < 0) {
				boolean haveFoundParent = false;

				// Finds the first chapter whose cumulative length exceeds the absolute position.
				// With lengths of 300 up to chapter 1 and 700 up to chapter 2, position 500 gives
				// chapter 1 and a seek of 200 seconds; a position beyond the whole book falls back
				// to chapter 0 with no seek.
				for (int i = 1; i <= chapters.size(); i++) {
					long partialSize = audioProvider.getPartialLengthTillChapter(i);

					if (partialSize == -1L) {
						// Chapter lengths unknown: seek within the first chapter
						seekPosition = position;
						break;
					}

					if (partialSize > position) {
						chapterNumber = i - 1;
						haveFoundParent = true;
						seekPosition = (int) (position - audioProvider.getPartialLengthTillChapter(chapterNumber));
						break;
					}
				}

				if (!haveFoundParent) {
					chapterNumber = 0;
				}
			}

			MediaSessionCompat.QueueItem currentMusic = queueManager.getCurrentMusic();
			String currentChapterId = currentMusic == null ? null : currentMusic.getDescription().getMediaId();

			String trackToPlay = chapters.get(chapterNumber).getMediaId();
			CharSequence currentPlayingTitle = "--";

			if (playback.isPlaying() && !Objects.equals(trackToPlay, currentChapterId) && currentMusic != null) {
				currentPlayingTitle = currentMusic.getDescription().getTitle();
			}
			
			queueManager.setQueueFromMusic(requestingOnlySeek, trackToPlay);
			
			// A seek-only request updates the queue without a play request, leaving the current
			// play state as it was.
			if (!requestingOnlySeek) {
				handlePlayRequest();
			}

			// Handling seeking within a track
			if (seekPosition != 0) {
				// Seconds are converted to milliseconds, and the seek goes through onSeekTo so
				// stats are also posted.
				onSeekTo(seekPosition * 1000);
			}
		}
		
		@Override
		public void onPlayFromSearch(String query, Bundle extras) {
		}
		
		/**
		 * Overrides the base handling without calling it, reporting every media button event as
		 * unhandled.
		 */
		@Override
		public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
			return false;
		}
		
		@Override
		public void onRewind() {
			skipTrackFromHeadset(-30);
		}
		
		@Override
		public void onSeekTo(long position) {
			playback.seekTo(position);

			// Send stats to Keen
			handler.post(() -> {
				// Posted with null tracker values and without the null check on book used by the
				// other stats paths.
				sendStats(getPlayback().getCurrentMediaDuration(), null, null, null);
			});
		}
		
		@Override
		public void onSkipToNext() {
			skip(1);
		}
		
		@Override
		public void onSkipToPrevious() {
			skip(-1);
		}
		
		@Override
		public void onSkipToQueueItem(long queueId) {
			// Only the current item and metadata change; no play request is made.
			queueManager.setCurrentQueueItem(queueId);
			queueManager.updateMetadata();
		}
		
		@Override
		public void onStop() {
			handleStopRequest();
		}
		
		/**
		 * The metadata is updated whether the move succeeded or playback was stopped.
		 */
		private void skip(int n) {
			if (queueManager.skipQueuePosition(n)) {
				handlePlayRequest();
			} else {
				handleStopRequest();
			}

			queueManager.updateMetadata();
		}

		/**
		 * Takes an absolute book position in seconds, clamps it between 0 and the whole book
		 * length, picks the chapter containing it and seeks to the remainder inside that chapter.
		 * If the book length is unknown (negative), the current media's duration in seconds is the
		 * upper bound.
		 */
		private void skipToBookPosition(int positionToSeekTo) {
			int maxPosition = (int) audioProvider.getPartialLengthTillChapter(queueManager.getCurrentQueueSize());
			if (maxPosition < 0) {
				maxPosition = (int) (playback.getCurrentMediaDuration() / 1000);
			}

			int clampedPosition = Math.min(Math.max(positionToSeekTo, 0), maxPosition);

			// Defaults to the last chapter for a position at or past the final cumulative length.
			// With lengths of 300 up to chapter 1 and 700 up to chapter 2, position 500 picks
			// index 1 and seeks to 200,000 ms.
			int currentChapterIndex = queueManager.getCurrentQueueSize() - 1;

			for (int i = 0; i < queueManager.getCurrentQueueSize(); i++) {
				long partialLength = audioProvider.getPartialLengthTillChapter(i + 1);
				if (partialLength == -1L) {
					// Chapter lengths unknown: stay within the current chapter
					MediaSessionCompat.QueueItem playingItem = queueManager.getCurrentMusic();
					if (playingItem != null)
						currentChapterIndex = (int) playingItem.getQueueId();
					break;
				}
				if (partialLength > clampedPosition) {
					currentChapterIndex = i;
					break;
				}
			}

			long remainingLength = clampedPosition - audioProvider.getPartialLengthTillChapter(currentChapterIndex);

			int i = 0;

			// Walks the provider's list to the chosen index; if the list is shorter than that
			// index, nothing is changed.
			for (MediaMetadataCompat song : audioProvider.getMusicsList()) {
				if (i != currentChapterIndex) {
					i++;
					continue;
				}

				MediaSessionCompat.QueueItem currentMusic = queueManager.getCurrentMusic();
				String currentMusicId = currentMusic == null ? null : currentMusic.getDescription().getMediaId();

				String songId = song.getDescription().getMediaId();
				boolean needsSkipping = true;

				// If either media id is unknown the queue item is always switched; otherwise only
				// when the ids differ, so seeking inside the playing chapter does not reload it.
				if (currentMusicId != null && songId != null)
					needsSkipping = !songId.equals(currentMusic.getDescription().getMediaId());

				if (needsSkipping) {
					queueManager.setCurrentQueueItem(false, songId);
					queueManager.updateMetadata();
				}

				playback.seekTo(remainingLength * 1000);

				if (book != null) {
					handler.post(() -> sendStats(getPlayback().getCurrentMediaDuration(),
							book.getTracker_id(), book.getTracker_data(), book.getTracker_collection())
					);
				}

				break;
			}
		}

		/**
		 * Fast forward and rewind move by 30 seconds through the same absolute book position used
		 * by the skip-seconds custom action.
		 */
		private void skipTrackFromHeadset(int seconds) {
			MediaSessionCompat.QueueItem currentMusic = queueManager.getCurrentMusic();
			int currentChapter = currentMusic != null ? (int) currentMusic.getQueueId() : -1;
			int currentOffset = (int) (getPlayback().getCurrentStreamPosition() / 1000L);

			int position = (int) audioProvider.getPartialLengthTillChapter(currentChapter);

			int newPosition = position + currentOffset + seconds;
			skipToBookPosition(newPosition);
		}
	}
}
