/*
 * Hosts the media session for audiobook playback as a MediaBrowserServiceCompat. onCreate wires a
 * QueueManager, a LocalPlayback and a PlaybackManager to the session. PlaybackManager reports back
 * through the PlaybackServiceCallback methods, which forward state to the session, the
 * notification and broadcasts. Other components drive the service with intents built by the static
 * factories; onStartCommand dispatches those, and any other intent goes to MediaButtonReceiver. A
 * Cast session listener swaps PlaybackManager between local and Cast playback, and mSessionExtras
 * carries the connected device name to the session.
 */
package com.qualerel.mediaplayer.others;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.mediaplayer.model.AudioProvider;
import com.qualerel.mediaplayer.playback.LocalPlayback;
import com.qualerel.mediaplayer.playback.PlaybackManager;
import com.qualerel.mediaplayer.playback.QueueManager;
import com.qualerel.mediaplayer.playback.cast.CastPlayback;
import com.qualerel.reader.LibraryBook;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity;
import com.qualerel.utils.SyncManager;
import com.qualerel.utils.Utils;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.functions.Function1;

import org.parceler.Parcels;

import timber.log.Timber;

public class AudioPlaybackService extends MediaBrowserServiceCompat implements PlaybackManager.PlaybackServiceCallback {

	/**
	 * Key under which clients put a wrapped LibraryBook in their root hints; onLoadChildren reads
	 * it back.
	 */
	public static final String KEY_LIBRARY_BOOK = AudioPlaybackService.class.getCanonicalName() + ".KEY_LIBRARY_BOOK";

	/**
	 * Private command names, reachable only through the static intent factories below.
	 */
	private static final String CMD_UPDATE_SLEEP_TIMER = "CMD_UPDATE_SLEEP_TIMER";
	private static final String CMD_QUERY_SLEEP_TIMER_STATE = "CMD_QUERY_SLEEP_TIMER_STATE";
	private static final String CMD_QUERY_CURRENT_BOOK = "CMD_QUERY_CURRENT_BOOK";

	private static final String KEY_SLEEP_CMD_TYPE = "KEY_SLEEP_CMD_TYPE";
	private static final String KEY_SLEEP_TIMER_MINUTES = "KEY_SLEEP_TIMER_MINUTES";

	public static final String ACTION_CMD = "com.qualerel.mediaplayer.ACTION_CMD";

	public static final String CMD_NAME = "CMD_NAME";
	public static final String CMD_PAUSE = "CMD_PAUSE";
	public static final String CMD_STOP = "CMD_STOP";

	/**
	 * Public broadcast action names and extra keys that listeners use to receive sleep timer,
	 * completion and current-book updates.
	 */
	public static final String KEY_SLEEP_TIMER_UPDATE = "KEY_SLEEP_TIMER_UPDATE";
	public static final String KEY_SLEEP_TIMER_SECONDS_LEFT = "KEY_SLEEP_TIMER_SECONDS_LEFT";
	public static final String KEY_SLEEP_TIMER_MODE = "SLEEP_TIMER_MODE";
	public static final String KEY_SLEEP_TIMER_INIT_MINUTES = "KEY_SLEEP_TIMER_INIT_MINUTES";
	public static final String KEY_SLEEP_TIMER_ENDED = "KEY_SLEEP_TIMER_ENDED";
	public static final String KEY_COMPLETED = "KEY_COMPLETED";
	public static final String KEY_CURRENT_BOOK = "KEY_CURRENT_BOOK";



	private MediaSessionCompat mediaSession;
	private SessionManager mCastSessionManager;
	private SessionManagerListener<CastSession> mCastSessionManagerListener;
	private MediaRouter mediaRouter;
	private PlaybackManager playbackManager;
	private MediaNotificationManager notificationManager;
	/**
	 * One bundle reused for all session extras. It holds KEY_CONNECTED_CAST while a Cast device is
	 * connected and is pushed to the session after every change.
	 */
	private Bundle mSessionExtras;

	// Dependency injection
	@Inject
	AudioProvider audioProvider;
	@Inject
	SyncManager syncManager;
	@Inject
	BookProgressRepository bookProgressRepository;

	public static Intent newStopServiceIntent(final Context context) {
		final Intent i = new Intent(context, AudioPlaybackService.class);
		i.setAction(ACTION_CMD);
		i.putExtra(CMD_NAME, CMD_STOP);
		return i;
	}

	/**
	 * Minutes are put only when sleepCmdType is 1. For other types onStartCommand reads the
	 * default of 0.
	 */
	public static Intent newSleepTimerIntent(final Context context, final int sleepCmdType, final int sleepTimerMinutes) {
		final Intent i = new Intent(context, AudioPlaybackService.class);
		i.setAction(ACTION_CMD);
		i.putExtra(CMD_NAME, CMD_UPDATE_SLEEP_TIMER);
		i.putExtra(KEY_SLEEP_CMD_TYPE, sleepCmdType);
		if (sleepCmdType == 1) {
			i.putExtra(KEY_SLEEP_TIMER_MINUTES, sleepTimerMinutes);
		}
		return i;
	}

	public static Intent newSleepTimerQueryStateIntent(final Context context) {
		final Intent i = new Intent(context, AudioPlaybackService.class);
		i.setAction(ACTION_CMD);
		i.putExtra(CMD_NAME, CMD_QUERY_SLEEP_TIMER_STATE);
		return i;
	}

	public static Intent newQueryCurrentBookIntent(final Context context) {
		final Intent i = new Intent(context, AudioPlaybackService.class);
		i.setAction(ACTION_CMD);
		i.putExtra(CMD_NAME, CMD_QUERY_CURRENT_BOOK);
		return i;
	}

	/**
	 * The Cast manager is null when Play services are unavailable. Passing true also stops casting
	 * on the receiver.
	 */
	@Override
	public void endCastSession() {
		if (mCastSessionManager != null) {
			mCastSessionManager.endCurrentSession(true);
		}
	}

	@Override
	public void onCompleted() {
		// Uses the global Context broadcast, unlike the current-book reply, which goes through
		// LocalBroadcastManager.
		sendBroadcast(new Intent(KEY_COMPLETED));
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Must run before audioProvider or syncManager is used below, since both are filled by
		// injection.
		AndroidInjection.inject(this);

		// The listener reads mediaSession and playbackManager, which are assigned only later in
		// this method. Its callbacks must not fire before onCreate finishes.
		final QueueManager queueManager = new QueueManager(audioProvider, new QueueManager.MetadataUpdateListener() {
			@Override
			public void onMetadataChanged(MediaMetadataCompat metadata) {
				mediaSession.setMetadata(metadata);
			}

			@Override
			public void onMetadataRetrieveError() {
				playbackManager.updatePlaybackState();
			}

			@Override
			public void onCurrentQueueIndexUpdated(int queueIndex) {
				playbackManager.handlePlayRequest();
			}

			@Override
			public void onQueueUpdated(String title, List<MediaSessionCompat.QueueItem> newQueue) {
				mediaSession.setQueue(newQueue);
				mediaSession.setQueueTitle(title);
			}
		});

		mediaRouter = MediaRouter.getInstance(getApplicationContext());
		mSessionExtras = new Bundle();
		setupCastListeners();

		final LocalPlayback localPlayback = new LocalPlayback(this, audioProvider);
		playbackManager = new PlaybackManager(this, audioProvider, queueManager, localPlayback, syncManager, this);

		// Start a new MediaSession
		mediaSession = new MediaSessionCompat(this, AudioPlaybackService.class.getSimpleName());
		// Lets the session receive media button events and transport control commands, which the
		// PlaybackManager callback handles.
		mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
		mediaSession.setCallback(playbackManager.getMediaSessionCallback());

		// Publishing the token is what lets browser clients connect to this session.
		setSessionToken(mediaSession.getSessionToken());

		// Publishes an initial playback state before any playback starts.
		playbackManager.updatePlaybackState();

		try {
			// Created last. A RemoteException is turned into IllegalStateException, so service
			// creation fails.
			notificationManager = new MediaNotificationManager(this);
		} catch (RemoteException e) {
			throw new IllegalStateException("Could not create a MediaNotificationManager", e);
		}
	}

	@Override
	public void onDestroy() {
		Timber.i("onDestroy");

		// Service is being killed, so make sure we release our resources
		playbackManager.handleStopRequest();
		notificationManager.stopNotification();

		if (mCastSessionManager != null) {
			mCastSessionManager.removeSessionManagerListener(mCastSessionManagerListener, CastSession.class);
		}

		mediaSession.release();

		// Clears the active audiobook record so other observers no longer see this book as
		// playing.
		bookProgressRepository.onClearedActiveAudioBook();
	}

	@Override
	public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
		// Every client gets the same root, with no extras and no package check.
		return new BrowserRoot("__ROOT__", null);
	}

	@Override
	public void onLoadChildren(@NonNull String parentMediaId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
		// Root hints belong to the currently connecting client; without a book, the children
		// already loaded are returned.
		final LibraryBook book = Parcels.unwrap(getBrowserRootHints().getParcelable(KEY_LIBRARY_BOOK));

		if (book == null) {
			// No book in the root hints: return the currently loaded children
			result.sendResult(audioProvider.getChildren());
		} else {
			// Records the requested book's archive id, id and title as the active audiobook.
			bookProgressRepository.updateAudioBook(new Function1<BookProgressRepository.ActiveAudioBook, BookProgressRepository.ActiveAudioBook>() {
				@Override
				public BookProgressRepository.ActiveAudioBook invoke(BookProgressRepository.ActiveAudioBook activeAudioBook) {
					return activeAudioBook.copy(book.getArchiveId(), book.getQualerel_id(), book.getTitle());
				}
			});

			Context context = getApplicationContext();
			Intent intent = NormalPlayerAudioBookActivity.newIntent(context, book);
			// Reusing request code 99 with FLAG_UPDATE_CURRENT replaces the extras of the existing
			// PendingIntent, so the session activity always opens the latest book.
			PendingIntent pi = PendingIntent.getActivity(context, 99 /*request code*/, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			mediaSession.setSessionActivity(pi);
			if (audioProvider.isInitializedForBook(book)) {
				result.sendResult(audioProvider.getChildren());
			} else {
				// detach() must come before the async load so the result can be sent later. It is
				// sent from the callback whatever the success flag is.
				result.detach();
				audioProvider.retrieveMediaAsync(success -> result.sendResult(audioProvider.getChildren()), book);
			}
		}
	}

	@Override
	public void onNotificationRequired() {
		notificationManager.startNotification();
	}

	@Override
	public void onPlaybackStart() {
		mediaSession.setActive(true);

		// Start the service so it keeps running while playback is active
		if ((notificationManager != null) && !notificationManager.isStarted()) {
			Intent intent = new Intent(getApplicationContext(), AudioPlaybackService.class);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				startForegroundService(intent);
				if (notificationManager != null) {
					notificationManager.startNotification();
				}
			} else {
				startService(intent);
			}
		}
	}

	@Override
	public void onPlaybackStateUpdated(final PlaybackStateCompat newState) {
		mediaSession.setPlaybackState(newState);
	}

	@Override
	public void onPlaybackStop() {
		mediaSession.setActive(false);
		// Service is no longer necessary. Will be started again if needed.
		stopForeground(false);
	}

	@Override
	public void onSleepTimerUpdate(int sleepTimerMode, int secondsLeft, int sleepTimerInitialMinutes) {
		// Sleep timer state goes out as a global broadcast with mode, seconds left and initial
		// minutes.
		final Intent intent = new Intent(KEY_SLEEP_TIMER_UPDATE);
		intent.putExtra(KEY_SLEEP_TIMER_MODE, sleepTimerMode);
		intent.putExtra(KEY_SLEEP_TIMER_SECONDS_LEFT, secondsLeft);
		intent.putExtra(KEY_SLEEP_TIMER_INIT_MINUTES, sleepTimerInitialMinutes);
		sendBroadcast(intent);
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		// Null intents are ignored.
		if (intent != null) {
			String action = intent.getAction();
			String command = intent.getStringExtra(CMD_NAME);
			if (ACTION_CMD.equals(action)) {
				if (CMD_PAUSE.equals(command)) {
					playbackManager.handlePauseRequest();
				} else if (CMD_STOP.equals(command)) {
					// Full teardown: leave the foreground, stop playback, remove the notification,
					// clear the metadata and stop the service. It returns early so nothing below
					// runs.
					stopForeground(true);
					playbackManager.handleStopRequest();
					notificationManager.stopNotification();
					mediaSession.setMetadata(null);
					stopSelf();
					return START_NOT_STICKY;
				} else if (CMD_UPDATE_SLEEP_TIMER.equals(command)) {
					// Missing extras default to 0, which matches intents built with a non-1
					// command type.
					final int sleepCmdType = intent.getIntExtra(KEY_SLEEP_CMD_TYPE, 0);
					final int sleepTimerMinutes = intent.getIntExtra(KEY_SLEEP_TIMER_MINUTES, 0);
					playbackManager.setSleepTimer(sleepCmdType, sleepTimerMinutes);
				} else if (CMD_QUERY_SLEEP_TIMER_STATE.equals(command)) {
					playbackManager.onSleepTimerStateQuery();
				} else if (CMD_QUERY_CURRENT_BOOK.equals(command)) {
					// Replies through LocalBroadcastManager, so only receivers in this process get
					// the current book.
					LocalBroadcastManager.getInstance(this)
							.sendBroadcast(new Intent(KEY_CURRENT_BOOK)
									.putExtra(KEY_CURRENT_BOOK, Parcels.wrap(audioProvider.getCurrentBook()))
							);
				}
			} else {
				// Intents without ACTION_CMD are treated as media button events for the session.
				MediaButtonReceiver.handleIntent(mediaSession, intent);
			}
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onTimerReachedEnd() {
		sendBroadcast(new Intent(KEY_SLEEP_TIMER_ENDED));
	}

	private void setupCastListeners() {
		// Without Play services the Cast fields stay null, which is why endCastSession and
		// onDestroy check them.
		if (Utils.isGooglePlayServicesAvailable(getApplicationContext())) {
			mCastSessionManager = CastContext.getSharedInstance(this).getSessionManager();
			mCastSessionManagerListener = new CastSessionManagerListener();
			mCastSessionManager.addSessionManagerListener(mCastSessionManagerListener, CastSession.class);
		}
	}

	private class CastSessionManagerListener implements SessionManagerListener<CastSession> {

		@Override
		public void onSessionEnded(CastSession session, int error) {
			// Removes the device name, detaches the router from the session and switches back to a
			// new LocalPlayback, passing false.
			mSessionExtras.remove("KEY_CONNECTED_CAST");
			mediaSession.setExtras(mSessionExtras);
			LocalPlayback playback = new LocalPlayback(AudioPlaybackService.this, audioProvider);
			mediaRouter.setMediaSessionCompat(null);
			playbackManager.switchToPlayback(playback, false);
		}

		@Override
		public void onSessionResumed(CastSession session, boolean wasSuspended) {
			// Same steps as onSessionStarted: publish the device name, attach the router and
			// switch to a new CastPlayback, passing true.
			mSessionExtras.putString("KEY_CONNECTED_CAST", session.getCastDevice().getFriendlyName());
			mediaSession.setExtras(mSessionExtras);
			CastPlayback playback = new CastPlayback(audioProvider, AudioPlaybackService.this);
			mediaRouter.setMediaSessionCompat(mediaSession);
			playbackManager.switchToPlayback(playback, true);
		}

		@Override
		public void onSessionSuspended(CastSession session, int reason) {
		}

		@Override
		public void onSessionStarted(CastSession session, String sessionId) {
			mSessionExtras.putString("KEY_CONNECTED_CAST", session.getCastDevice().getFriendlyName());
			mediaSession.setExtras(mSessionExtras);
			CastPlayback playback = new CastPlayback(audioProvider, AudioPlaybackService.this);
			mediaRouter.setMediaSessionCompat(mediaSession);
			playbackManager.switchToPlayback(playback, true);
		}

		@Override
		public void onSessionStarting(CastSession session) {
		}

		@Override
		public void onSessionStartFailed(CastSession session, int error) {
		}

		@Override
		public void onSessionEnding(CastSession session) {
			// Saves the current stream position before the session ends, ahead of onSessionEnded
			// replacing the playback.
			playbackManager.getPlayback().updateLastKnownStreamPosition();
		}

		@Override
		public void onSessionResuming(CastSession session, String sessionId) {
		}

		@Override
		public void onSessionResumeFailed(CastSession session, int error) {
		}
	}
}
