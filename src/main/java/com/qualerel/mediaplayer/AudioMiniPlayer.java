/*
 * Shows the current audiobook as a bottom bar that stays until dismissed. It holds the title and
 * subtitle from media-session metadata, a read-only seek bar for progress, and a play/pause button
 * that drives the session's transport controls. Instances come from make, which attaches a
 * CallBack. When the bar is shown, the callback starts observing the book-progress LiveData; when
 * it is dismissed, the callback stops. In both cases it publishes the bar height to the view
 * model. Tapping the bar opens the full player, or an offline error, based on the latest observed
 * holder.
 */
package com.qualerel.mediaplayer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokon.android.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.qualerel.bookDownload.DownloadState;
import com.qualerel.bookDownload.openError.BookOpenErrorDialog;
import com.qualerel.bookProgressBar.BookProgressViewModel;
import com.qualerel.bookProgressBar.BookProgressViewModel.AudioBookProgressHolder;
import com.qualerel.mediaplayer.others.AudioPlaybackService;
import com.qualerel.reader.BaseActivity;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity;
import com.qualerel.utils.BookUtilsKt;
import com.qualerel.utils.gui.NonDismissableBottomBar;
import com.qualerel.utils.gui.SimpleContentViewCallback;

import timber.log.Timber;

/**
 * Audio version of the mini Player.  Used for displaying Audiobook info when the main player gets minimised
 */
public class AudioMiniPlayer extends NonDismissableBottomBar {

    @BindView(R.id.progress)
    SeekBar progress;

    @BindView(R.id.play_pause_button)
    ImageView playPause;

    @BindView(R.id.audio_book_title)
    TextView bookTitle;

    /**
     * Bound to audio_book_counter; every update writes the metadata subtitle here.
     */
    @BindView(R.id.audio_book_counter)
    TextView bookAuthor;


    /**
     * These four fields are set by register and cleared by unregister, so they are non-null only
     * between a show and the next dismissal.
     */
    private FragmentManager fragmentManager;
    private BaseActivity activity;
    private BookProgressViewModel viewModel;
    private LifecycleOwner lifecycleOwner;

    /**
     * Latest progress holder from the view model, null until the LiveData first emits; unregister
     * stops updates but keeps the last value.
     */
    private AudioBookProgressHolder model;
    private Observer<AudioBookProgressHolder> activeBookObserver =
            (AudioBookProgressHolder activeBook) -> model = activeBook;

    /**
     * Private: make supplies the inflated content and attaches the callback that registers and
     * unregisters the bar.
     */
    private AudioMiniPlayer(ViewGroup parent, View content, BaseTransientBottomBar.ContentViewCallback contentViewCallback, BaseActivity act) {
        super(parent, content, contentViewCallback);

        View view = getView();
        view.setBackgroundColor(parent.getResources().getColor(R.color.book_status_bar_background));
        ButterKnife.bind(this, view);
        view.setPadding(0, 0, 0, 0);
        bookAuthor.setTypeface(Typeface.DEFAULT_BOLD);
        bookTitle.setTypeface(Typeface.DEFAULT_BOLD);

        activity = act;

        // Only the play/pause id has a case, so clicks from any other view fall through the
        // switch.
        View.OnClickListener onClickListener = v -> {
            MediaControllerCompat mediaController = activity.getSupportMediaController();
            if (mediaController == null) {
                Timber.d("media-controller == null; returning");
                return;
            }

            final PlaybackStateCompat playbackState = mediaController.getPlaybackState();
            // A missing playback state counts as STATE_NONE, so the first tap plays.
            int actionState = playbackState != null ? playbackState.getState() : PlaybackStateCompat.STATE_NONE;

            switch (v.getId()) {
                case R.id.play_pause_button:
                    // Paused, stopped or idle starts playback; playing, buffering or connecting
                    // pauses; any other state, such as an error, leaves the tap without effect.
                    if (actionState == PlaybackStateCompat.STATE_PAUSED ||
                            actionState == PlaybackStateCompat.STATE_STOPPED ||
                            actionState == PlaybackStateCompat.STATE_NONE) {

                        playMedia();

                    } else if (actionState == PlaybackStateCompat.STATE_PLAYING ||
                            actionState == PlaybackStateCompat.STATE_BUFFERING ||
                            actionState == PlaybackStateCompat.STATE_CONNECTING) {
                        pauseMedia();
                    }
                    break;
            }
        };

        playPause.setOnClickListener(onClickListener);

        // Fills the text from the controller's metadata when it is present; otherwise the layout's
        // text stays until the first metadata update.
        MediaControllerCompat mediaController = activity.getSupportMediaController();
        if ((mediaController != null) && (mediaController.getMetadata() != null) && (mediaController.getMetadata().getDescription() != null)) {
            bookTitle.setText(mediaController.getMetadata().getDescription().getTitle());
            bookAuthor.setText(mediaController.getMetadata().getDescription().getSubtitle());
        }
        progress.setPadding(0, 0, 0, 0);
        // The seek bar only displays progress; updateProgress is what moves it.
        progress.setEnabled(false);
    }

    public static AudioMiniPlayer make(final @NonNull ViewGroup parent, final @NonNull BaseActivity activity) {
        final ViewModelProvider.Factory factory = ReaderApplication.getAppComponent().provideViewModelFactory();
        // Scoped to the activity, so the bar shares the view model instance that the activity's
        // other users get from the same provider.
        final BookProgressViewModel bookProgressViewModel = new ViewModelProvider(activity, factory).get(BookProgressViewModel.class);

        final View content = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.audio_controller_bar, parent, false);
        SimpleContentViewCallback callback = new SimpleContentViewCallback(content);
        AudioMiniPlayer ret = new AudioMiniPlayer(parent, content, callback, activity);

        // An indefinite duration keeps the bar up until something dismisses it.
        ret.setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE);

        final CallBack ourBarCb = new CallBack(activity, bookProgressViewModel);
        ret.addCallback(ourBarCb);

        // Every layout pass reports the content height to the callback, which ignores unchanged
        // heights; for example, top 1800 and bottom 1960 give 160.
        content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                              @Override
                                              public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                                  final int height = bottom - top;
                                                  ourBarCb.onBarLaidOut(height);
                                              }
                                          }
        );

        return ret;
    }

    /**
     * Observing with the activity as lifecycle owner also drops the observer when the activity is
     * destroyed.
     */
    private void register(@NonNull final FragmentManager fm, @NonNull final LifecycleOwner lifecycleOwner, @NonNull final BookProgressViewModel viewModel) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        fragmentManager = fm;
        viewModel.getAudioBookProgressLD().observe(lifecycleOwner, activeBookObserver);
    }

    private void unregister() {
        // Returns early when register has not run since the last unregister.
        if (viewModel == null) {
            return;
        }

        viewModel.getAudioBookProgressLD().removeObserver(activeBookObserver);
        lifecycleOwner = null;
        viewModel = null;
        fragmentManager = null;
    }

    /**
     * The generated binding attaches this to snackbar_view through a debouncing listener.
     */
    @OnClick(R.id.snackbar_view)
    void onClick() {
        startFullPlayer();
    }

    /**
     * Refreshes the icon, the text and the progress from one playback state; a null state is
     * ignored.
     */
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }

        int actionState = state.getState();
        final boolean playIcon;
        switch (actionState) {
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
                playIcon = true;
                break;
            case PlaybackStateCompat.STATE_ERROR:
                // An error reports its code through the activity and shows the pause icon.
                activity.showAudioBookError(state.getErrorCode());
                playIcon = false;
                break;
            default:
                playIcon = false;
        }

        // The same tint is applied to both icons on every update.
        int colorWhite = ReaderApplication.getAppContext().getResources().getColor(R.color.dark);
        if (playIcon) {
            playPause.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_play_icon_new));
        } else {
            playPause.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_pause_icon_new));
        }
        playPause.setColorFilter(colorWhite);

        // The text comes from the activity's current metadata rather than from the state; that
        // metadata may be null, which updateProgress handles.
        MediaMetadataCompat metadata = activity.getMediaMetadata();
        if (metadata != null) {
            bookTitle.setText(metadata.getDescription().getTitle());
            bookAuthor.setText(metadata.getDescription().getSubtitle());
        }

        updateProgress(metadata, state);
    }

    private void playMedia() {
        // Looks the controller up from the activity each time; without a controller the request is
        // dropped.
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(activity);
        if (mediaController != null) {
            mediaController.getTransportControls().play();
        }
    }

    private void pauseMedia() {
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(activity);
        if (mediaController != null) {
            mediaController.getTransportControls().pause();
        }
    }

    /**
     * Refreshes only the text; null metadata is ignored.
     */
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        if (metadata == null) {
            return;
        }

        bookTitle.setText(metadata.getDescription().getTitle());
        bookAuthor.setText(metadata.getDescription().getSubtitle());
    }

    /**
     * Moves the seek bar only, and only when both arguments are present.
     */
    public void onMetadataUpdated(@Nullable MediaMetadataCompat mediaMetadata,
                                  @Nullable PlaybackStateCompat playbackState) {
        if (mediaMetadata == null || playbackState == null) {
            return;
        }

        updateProgress(mediaMetadata, playbackState);
    }

    private void startFullPlayer() {
        if (model == null) {
            Timber.d("model is not initialised; returning");
            return;
        }

        // Opens the full player when the item is fully downloaded or the device has internet;
        // otherwise it shows the not-saved-for-offline dialog. For example, a half-downloaded book
        // with no connection gets the dialog.
        if((DownloadState.COMPLETED != model.getItemDownloadState()) && !model.getHasInternet()){
            BookOpenErrorDialog.showAudioBookNotSavedForOffline(fragmentManager, model.getItem().getId());
        } else {
            // NormalPlayerAudioBookActivity takes the legacy LibraryBook type, so the item is
            // mapped first.
            LibraryBook libraryBook = BookUtilsKt.mapToLegacyItem(model.getItem());

            Intent intent = NormalPlayerAudioBookActivity.newIntent(activity, libraryBook);
            activity.startActivity(intent);
        }
    }


    private void updateProgress(MediaMetadataCompat metadata, PlaybackStateCompat state) {
        final int currentDurationMs;
        if (metadata == null) {
            // -1 marks missing metadata so the fallback below takes over.
            currentDurationMs = -1;
        } else {
            // getLong returns 0 when the key is absent, so a zero duration also falls back to
            // the state extras. A duration above Integer.MAX_VALUE ms (about 24.8 days)
            // overflows the cast.
            currentDurationMs = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        }

        int currentPlaybackDurationMs;
        // Without a duration in the metadata, fall back to the one in the playback state extras
        if (currentDurationMs <= 0) {
            currentPlaybackDurationMs = getCurrentPlaybackDurationMs(state);
        } else {
            currentPlaybackDurationMs = currentDurationMs;
        }


        // PlaybackStateCompat.getPosition gives the position at the state's last update, not a
        // value advanced by elapsed time.
        long currentPlaybackPositionMs = getCurrentPlaybackPosMs(state);

        // Non-positive values leave the bar's previous max and progress in place. Example: a
        // metadata duration of 0 and extras KEY_DURATION_MS of 3600000 set the max to 3600000; a
        // position of 90000 then puts the thumb at a fortieth of the bar.
        if (currentPlaybackDurationMs > 0) {
            progress.setMax(currentPlaybackDurationMs);
        }
        if (currentPlaybackPositionMs >= 0) {
            progress.setProgress((int) currentPlaybackPositionMs);
        }
    }

    private int getCurrentPlaybackDurationMs(PlaybackStateCompat state) {
        if (state == null) {
            return -1;
        }
        Bundle extras = state.getExtras();
        if (extras == null) {
            return -1;
        }
        // getLong gives 0 when the key is absent, and updateProgress treats that as unknown.
        int playbackDuration = (int) extras.getLong("KEY_DURATION_MS");
        return playbackDuration;
    }

    private long getCurrentPlaybackPosMs(PlaybackStateCompat state) {
        if (state == null) {
            return -1;
        }
        long playbackPosition = state.getPosition();
        return playbackPosition;
    }

    /**
     * Ties the bar's show and dismiss events to view model registration and to the published bar
     * height.
     */
    private static class CallBack extends BaseTransientBottomBar.BaseCallback<NonDismissableBottomBar> {
        /**
         * Last laid-out height in pixels; 0 until the first layout.
         */
        private int currentBarHeight = 0;
        private boolean isBarShowing = false;

        BaseActivity activity;
        BookProgressViewModel viewModel;

        public CallBack(BaseActivity activity, BookProgressViewModel viewModel) {
            this.activity = activity;
            this.viewModel = viewModel;
        }

        @Override
        public void onShown(NonDismissableBottomBar bottomBar) {
            ((AudioMiniPlayer) bottomBar).register(activity.getSupportFragmentManager(), activity, viewModel);
            isBarShowing = true;
            onHeightRefreshed();
        }

        @Override
        public void onDismissed(NonDismissableBottomBar bottomBar, int event) {
            ((AudioMiniPlayer) bottomBar).unregister();
            // Only swipe and action dismissals stop playback; any other dismissal just
            // unregisters.
            if ((event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_SWIPE) || (event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION)) {// Stops playback and the playback service
                MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(activity);
                if (mediaController != null) {
                    mediaController.getTransportControls().stop();
                }

                activity.startService(AudioPlaybackService.newStopServiceIntent(activity));
            }
            // Cleared before the refresh so that onHeightRefreshed publishes 0 for the hidden bar.
            isBarShowing = false;
            onHeightRefreshed();
        }

        void onBarLaidOut(int height) {
            // Equal heights are dropped, so repeated layout passes publish nothing new.
            if (currentBarHeight == height) {
                Timber.i("BookStatusBar#onBarLaidOut dropped because the height is unchanged");
                return;
            }
            currentBarHeight = height;
            onHeightRefreshed();

            if (isBarShowing) {
                viewModel.setAudioBookProgressBarHeight(currentBarHeight);
            }
        }

        /**
         * Example: a bar shown before its first layout (height 0) publishes nothing; a later
         * layout of 160 publishes 160; a dismissal publishes 0 but keeps 160 stored.
         */
        private void onHeightRefreshed() {
            // Rule: a showing bar publishes only a positive height, and a hidden bar publishes
            // only 0, whatever its last laid-out height.
            if ((isBarShowing && currentBarHeight > 0) || !isBarShowing) {
                viewModel.setAudioBookProgressBarHeight(isBarShowing ? currentBarHeight : 0);
            }
        }
    }
}
