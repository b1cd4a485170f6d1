/*
 * Base screen for audiobook playback that reacts to the media browser's chapter list and drives
 * playback through transport controls inherited from BaseActivity. When chapters arrive,
 * onChildrenLoaded stores them and compares the book id in the first chapter's media id with the
 * book in the session metadata. If the two differ, or playback was idle on the first entrance, it
 * calls initViews and refreshLastListenLocation. That method observes the view model's last
 * location once and hands its seconds to seekToLocation, which sends playFromMediaId with a
 * position bundle and resubscribes. onStop resets the first-entrance flag so the idle check runs
 * again when the screen returns.
 */
package com.qualerel.ui.audiobook;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.qualerel.mediaplayer.others.AudioPlaybackService;
import com.qualerel.reader.BaseActivity;
import com.qualerel.shared.Event;
import com.qualerel.ui.MainActivity;
import com.qualerel.utils.BookUtils;
import com.qualerel.utils.Utils;
import com.qualerel.utils.gui.GuiUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class AudioBookActivity extends BaseActivity {
	public static final String LIBRARY_BOOK = "LIBRARY_BOOK";
	public static final String CHAPTER_NUMBER = "chapter_number";
	public static final String STARTED_FROM_NOTIFICATION = "STARTED_FROM_NOTIFICATION";

	/**
	 * Cleared and refilled in place on each non-empty chapter list, so any reference to this list
	 * stays valid.
	 */
	protected final List<MediaBrowserCompat.MediaItem> chapterMediaItems = new ArrayList<>();
	/**
	 * Set by the first onChildrenLoaded after creation or after onStop; only that call checks
	 * whether playback was playing or buffering.
	 */
	private boolean isFirstEntranceOfScreenHandled = false;

	private AudioBookViewModel audioBookViewModel;
	@Inject
	ViewModelProvider.Factory viewModelFactory;

	protected ProgressDialog progressDialog;

	/**
	 * Asks the view model for the saved position of the current archive item and seeks there once,
	 * passing autoPlay through to seekToLocation.
	 */
	private void refreshLastListenLocation(final boolean autoPlay) {
		final long id = book.getArchiveItem().getId();
		final LiveData<Event<AudioBookViewModel.BookLocation>> locationLD = audioBookViewModel.findLastListenLocation(id);

		locationLD.observe(this, new Observer<Event<AudioBookViewModel.BookLocation>>() {
			@Override
			public void onChanged(@Nullable Event<AudioBookViewModel.BookLocation> event) {
				if (event == null) {
					return;
				}

				AudioBookViewModel.BookLocation bookLocation = event.getContentIfNotHandled();
				if (bookLocation == null) {  // Already handled
					return;
				}

				seekToLocation(bookLocation.getSecondsInBook(), autoPlay);
				// The observer removes itself after the first location it uses, so later emissions
				// from the same LiveData do not seek again.
				removeObserver();
			}

			private void removeObserver() {
				locationLD.removeObserver(this);
			}
		});
	}

	@Override
	public void onBackPressed() {
		PlaybackStateCompat playbackState = getPlaybackState();
		// Without a playback state, or when paused, idle or in error, the playback service is stopped.
		if (playbackState == null ||
			playbackState.getState() == PlaybackStateCompat.STATE_PAUSED ||
			playbackState.getState() == PlaybackStateCompat.STATE_NONE ||
			playbackState.getState() == PlaybackStateCompat.STATE_ERROR) {
			Intent intent = new Intent(AudioBookActivity.this, AudioPlaybackService.class);
			stopService(intent);
		}

		// When this activity is the task root, back would leave the task empty, so MainActivity is
		// started in a cleared new task and this activity finishes.
		if (isTaskRoot()) {
			Intent intent = new Intent(AudioBookActivity.this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
		super.onBackPressed();
	}

	@Override
	protected void onChildrenLoaded(@NonNull final List<MediaBrowserCompat.MediaItem> children) {
		// An empty list is ignored and the previous chapters are kept. For a non-empty list, a
		// first media id such as "42_3" yields book id 42.
		if (children.size() == 0) {
			Timber.w("Children list is empty!");
			return;
		}
		chapterMediaItems.clear();
		chapterMediaItems.addAll(children);

		// The book id is the part of the media id before the first underscore
		long childrenBookId = Long.parseLong(children.get(0).getMediaId().substring(0, children.get(0).getMediaId().indexOf("_")));

		// Falls back to 0 when the session has no metadata or media id, so any loaded book then
		// counts as a different book.
		MediaMetadataCompat metadata = getMediaMetadata();
		long currentBookId = metadata != null && metadata.getDescription() != null && metadata.getDescription().getMediaId() != null
				? BookUtils.getBookId(metadata.getDescription().getMediaId()) : 0;

		// Only checked on the first entrance: whether the playback was not playing or buffering
		boolean wasNotPlaying = false;
		// On later calls wasNotPlaying stays false, so after the first entrance only a change of
		// book triggers a reload.
		if (!isFirstEntranceOfScreenHandled) {
			isFirstEntranceOfScreenHandled = true;

			PlaybackStateCompat playbackState = getPlaybackState();
			wasNotPlaying = playbackState == null || !(PlaybackStateCompat.STATE_PLAYING == playbackState.getState() || PlaybackStateCompat.STATE_BUFFERING == playbackState.getState());
		}

		// Reload the views and the last listen location when the played book differs from the loaded one,
		// or when the playback was not running.
		if (currentBookId != childrenBookId || wasNotPlaying) {
			initViews();

			// autoPlay is true only for a book change, for example a session id of 0 against a
			// loaded 42; for the same idle book the position is only sought, without playing.
			refreshLastListenLocation(currentBookId != childrenBookId);
		}
	}

	/**
	 * A non-positive position falls back to book.getLastPageOrSecond(), so 0 resumes from the
	 * stored value. The media id "-1" is sent together with the bundle, and the position travels
	 * in the bundle. Without autoPlay, the seek-only flag is added. Afterwards the activity
	 * subscribes to the media browser again.
	 */
	protected void seekToLocation(int absoluteBookPosition, boolean autoPlay) {
		Bundle bundle = new Bundle();
		bundle.putInt("com.qualerel.mediaplayer.playback.KEY_ABSOLUTE_BOOK_POSITION", (absoluteBookPosition > 0) ? absoluteBookPosition : book.getLastPageOrSecond());

		if (!autoPlay) {
			bundle.putBoolean("com.qualerel.mediaplayer.playback.KEY_REQUESTING_ONLY_SEEK", true);
		}

		getTransportControls().playFromMediaId(
				"-1",
				bundle
		);

		subscribeToMediaBrowser();
	}

	/**
	 * Empty here; an override runs each time onChildrenLoaded decides to reload, before the
	 * location refresh.
	 */
	protected void initViews() { }

	@Override
	public void showMessage(boolean error, String message) { }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses the injected factory, so viewModelFactory must already be set when onCreate runs.
		audioBookViewModel = ViewModelProviders.of(this, viewModelFactory).get(AudioBookViewModel.class);

		// Clears the progress repository's active ebook whenever this screen is created.
		bookProgressViewModel.getBookProgressRepository().clearActiveEbook();

		progressDialog = GuiUtils.showUndeterminedPD(this);
	}

	@Override
	protected void onMediaControllerConnected() {
		// The subscription waits until the media controller is connected.
		subscribeToMediaBrowser();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The sleep timer state is only queried while the app process is in the foreground
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		if (activityManager != null) {
			List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
			if (appProcessInfos != null && appProcessInfos.get(0).importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				startService(AudioPlaybackService.newSleepTimerQueryStateIntent(this));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Resetting here makes the next onChildrenLoaded after the screen returns run the
		// idle-playback check again.
		isFirstEntranceOfScreenHandled = false;
	}

	/**
	 * Any fragment already present under this class's tag is removed in the same transaction, so
	 * repeated calls replace a dialog of one class instead of stacking it. The transaction is
	 * added to the back stack, so back pops the dialog.
	 */
	protected void showDialog(DialogFragment newFragment) {
		String newFragmentTag = Utils.getFragmentTag(newFragment.getClass());

		FragmentManager frgManager = getSupportFragmentManager();
		FragmentTransaction transaction = frgManager.beginTransaction();
		Fragment fragment = frgManager.findFragmentByTag(newFragmentTag);

		if (fragment != null) {
			transaction.remove(fragment);
		}

		transaction.addToBackStack(null);
		newFragment.show(transaction, newFragmentTag);
	}
}
