package com.qualerel.reader;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bokon.android.R;
import com.google.android.material.snackbar.Snackbar;
import com.qualerel.bookProgressBar.BookProgressViewModel;
import com.qualerel.mediaplayer.AudioMiniPlayer;
import com.qualerel.mediaplayer.others.AudioPlaybackService;
import com.qualerel.reader.dialogs.RateAppDialog;
import com.qualerel.reader.dialogs.RenewUnlimitedDialog;
import com.qualerel.reader.dialogs.WarningInfoAlertDialog;
import com.qualerel.shared.Event;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.audiobook.AudioBookActivity;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.Constants;
import com.qualerel.utils.gui.GuiUtils;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.parceler.Parcels;

import timber.log.Timber;

/**
 * The base activity for this app. Connects to the audio playback service for the mini player,
 * shows the book status bar and styles the system bars. This base activity is used by the
 * different activities for this app.
 */
public abstract class BaseActivity extends AppCompatActivity implements MessageObserver, HasAndroidInjector {
    private static final String SAVED_INSTANCE_STATE = "SAVED_INSTANCE_STATE";
    /**
     * Period of the mini player progress update, in milliseconds.
     */
    private static final long BOOK_PROGRESS_UPDATE_INTERNAL = 1000;
    /**
     * Delay before the first progress update, in milliseconds.
     */
    private static final long BOOK_PROGRESS_UPDATE_INITIAL_INTERVAL = 100;

    // Mediabrowser protected members.
    protected MediaBrowserCompat mediaBrowser;
    protected final MediaControllerCompat.Callback mediaControllerCallback = new MediaControllerCallback(this);
    protected LibraryBook book;
    protected BookStatusBar bookStatusBar;
    protected boolean isSavedInstanceState = false;
    protected BookProgressViewModel bookProgressViewModel = null;

    @Inject
    ViewModelProvider.Factory viewModelFactory = null;
    @Inject
    public ConnectivityLiveData connectivityLiveData;
    @Inject
    public UserRepository userRepository;

    // Mediabrowser private members.
    private ScheduledExecutorService executorService = null;
    private final Handler handler = new Handler();
    private AudioMiniPlayer miniPlayerSnackbar;
    private ScheduledFuture<?> updateTaskFuture;
    // Current theme.
    private Constants.QualerelThemes theme = Constants.QualerelThemes.THEME_STORE;
    private boolean isActive = false;
    private RenewUnlimitedDialog.DialogViewModel renewUnlimitedViewModel = null;
    private RateAppDialog.DialogViewModel rateAppViewModel = null;

    @Inject
    DispatchingAndroidInjector<Object> dispatchingAndroidInjector;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context lets ViewPump take part in view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Connects to the {@link MediaSessionCompat} using a {@link MediaControllerCompat} and
     * registers a {@link MediaControllerCallback} for receiving asynchronous events back from
     * the underlying transport controls. It is called when the
     * {@link MediaBrowserCompat#onConnected()} event is called.
     *
     * @param token The MediaSession token.
     * @throws RemoteException This exception is thrown by the underlying
     *                         MediaSessionCompat
     */
    private void connectToSession(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat mediaController = null;

        // The controller is attached to the activity so that getSupportMediaController,
        // getPlaybackState and getTransportControls return non-null from now on.
        mediaController = new MediaControllerCompat(this, token);
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mediaControllerCallback);
        PlaybackStateCompat playbackState = mediaController.getPlaybackState();

        // AudioBookActivity drives its own UI from state and metadata; every other activity shows
        // the mini player instead.
        if (!(this instanceof AudioBookActivity)) {
            if (shouldShowControls()) {
                showPlaybackControls();
                if (miniPlayerSnackbar != null) {
                    miniPlayerSnackbar.onPlaybackStateChanged(mediaController.getPlaybackState());
                }
            } else {
                hidePlaybackControls();
            }
        } else {
            if (playbackState != null) {
                updatePlaybackState(playbackState);
            }
            onMetadataUpdated(mediaController.getMetadata());
        }

        // Buffering also starts the repeating update here. updatePlaybackState, by contrast, stops
        // it on buffering.
        if (playbackState != null && (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING ||
                playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING)) {
            scheduleCounterUpdate();
        }

        // Called last, so subclasses see the controller already attached and the controls already
        // shown or hidden.
        onMediaControllerConnected();
    }


    public int getCurrentPlaybackDurationSec() {
        PlaybackStateCompat playbackState = getPlaybackState();
        if (playbackState == null) {
            return -1;
        }
        Bundle state = playbackState.getExtras();
        if (state == null) {
            return -1;
        }
        // A missing key reads as 0, giving 0 seconds. Integer division truncates, so 125400 ms
        // becomes 125 s. The result is -1 when there is no playback state or it has no extras.
        return (int) (state.getLong("KEY_DURATION_MS") / 1000);
    }

    /**
     * Returns the current playback position.
     *
     * @return The position in milliseconds, or -1 if unknown.
     */
    public long getCurrentPlaybackPosMs() {
        MediaControllerCompat mediaController = getSupportMediaController();
        if (mediaController == null) {
            return -1;
        }
        PlaybackStateCompat playbackState = mediaController.getPlaybackState();
        if (playbackState == null) {
            return -1;
        }
        long currentPosition =
                playbackState.getPosition();
        return currentPosition;
    }

    /**
     * Returns the current playback position.
     *
     * @return The position in seconds, or -1 if unknown.
     */
    public long getCurrentPlaybackPosSec() {
        long value = getCurrentPlaybackPosMs();
        // The -1 "unknown" marker is passed through unchanged rather than divided. Otherwise 61999
        // ms becomes 61 s.
        return  value != -1 ? value / 1000 : -1;
    }

    public MediaMetadataCompat getMediaMetadata() {
        return getSupportMediaController() == null ? null : getSupportMediaController().getMetadata();
    }

    /**
     * Returns the current playback state for the media playback service.
     *
     * @return A {@link PlaybackStateCompat} of the media controller, or {@code null} if there is
     * no media controller.
     */
    public PlaybackStateCompat getPlaybackState() {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        return (controller == null) ? null : controller.getPlaybackState();
    }

    /**
     * Returns the media controller.
     * @return The media controller.
     */
    public MediaControllerCompat getSupportMediaController() {
        return MediaControllerCompat.getMediaController(this);
    }

    /**
     * Gets the current default theme.
     *
     * @return The theme name.
     */
    public Constants.QualerelThemes getThemeName() {
        return theme;
    }

    /**
     * Gets the transportcontrols (e.g. pause, play, stop, etc).
     * @return The transport controls.
     */
    public MediaControllerCompat.TransportControls getTransportControls() {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        return (controller == null) ? null : controller.getTransportControls();
    }

    /**
     * Hide/remove the actionbar from the UI.
     */
    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.hide();
    }

    /**
     * Hides audiobook playback mediacontrols (playback buttons and seekbar). Get also cleared curent
     * running UI progress update.
     */
    protected void hidePlaybackControls() {
        // Without a mini player nothing is stopped, including any scheduled progress update.
        if (miniPlayerSnackbar != null) {
            miniPlayerSnackbar.dismiss();
            stopCounterUpdate();
            updateProgress();
        }
    }

    /**
     * Returns if current activity is active.
     * @return True if the activity status is active, false otherwise.
     */
    public boolean isActive() {
        return isActive;
    }

    /**
     * Returns if the actvity is from saved instances.
     * @return True if the activity is received as saved instances.
     */
    public boolean isSavedInstanceState() {
        return this.isSavedInstanceState;
    }

    /**
     * Triggers an UI update to the miniplayer using the current playback state.
     */
    protected void miniPlayerSeekToPosition() {
        if (miniPlayerSnackbar == null || !miniPlayerSnackbar.isShown()) {
            return;
        }
        MediaControllerCompat mediaController = getSupportMediaController();
        if (mediaController == null) {
            return;
        }
        miniPlayerSnackbar.onPlaybackStateChanged(mediaController.getPlaybackState());
    }

    /**
     * The current network state has changed -> update top bar to show this.
     *
     * @param isInternetAvailable True for no access. False for having access.
     */
    public void networkStateChanged(final boolean isInternetAvailable) {
        // The indicator is visible for true; the observer in onCreate passes true when the device
        // is not connected.
        View view = findViewById(R.id.no_network_indicator);
        if (view != null) {
            view.setVisibility(isInternetAvailable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Android OnCreate callback. Set the UI stylings.
     *
     * @param savedInstanceState This bundle contains the best matching data which got saved last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSystemBarStyling();
        if (!(this instanceof SplashActivity)) {
            // An empty created time sends the user to the splash activity, which finishes this
            // one. The rest of onCreate still runs afterwards.
            if (TextUtils.isEmpty(((ReaderApplication) getApplication()).getCreatedTime())) {
                startSplashActivity();
            }
        }
        if (canShowMiniPlayer() || this instanceof AudioBookActivity) {
            Bundle intentExtras = new Bundle();
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("LIBRARY_BOOK")) {
                    Parcelable libraryBook = extras.getParcelable("LIBRARY_BOOK");
                    this.book = Parcels.unwrap(libraryBook);
                    // The book parcel is passed on to the playback service as the connection hints
                    // of the media browser.
                    intentExtras.putParcelable(AudioPlaybackService.KEY_LIBRARY_BOOK, libraryBook);
                }
            }
            // The book is unknown only when no LIBRARY_BOOK extra was given. The receiver
            // registered here stays registered until onDestroy.
            if (this.book == null) {
                // The current book is delivered asynchronously by the playback service.
                LocalBroadcastManager.getInstance(this).registerReceiver(currentBookReceiver,
                        new IntentFilter("KEY_CURRENT_BOOK"));
                startService(AudioPlaybackService.newQueryCurrentBookIntent(this));
            }
            // The media browser exists only for activities that show the mini player or are an
            // AudioBookActivity. Elsewhere it stays null.
            mediaBrowser = new MediaBrowserCompat(this, new ComponentName(this,
                    AudioPlaybackService.class), mediaBrowserCallback, intentExtras);
        }
        bookProgressViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(BookProgressViewModel.class);
        renewUnlimitedViewModel = ViewModelProviders.of(this)
                .get(RenewUnlimitedDialog.DialogViewModel.class);
        renewUnlimitedViewModel.renewRequestedLD.observe(this, renewUnlimitedObserver);
        rateAppViewModel = ViewModelProviders.of(this)
                .get(RateAppDialog.DialogViewModel.class);
        rateAppViewModel.actionEventLD.observe(this, rateAppObserver);
        userRepository.getStoreContentTypeLD().observe(this, new Observer<Constants.QualerelThemes>() {
            @Override
            public void onChanged(Constants.QualerelThemes themes) {
                if (themes == null) {
                    return;
                }

                setTheme(themes);
            }
        });
        connectivityLiveData.observe(this, new Observer<ConnectivityLiveData.Model>() {
            @Override
            public void onChanged(ConnectivityLiveData.Model model) {
                if (model == null) {
                    return;
                }

                networkStateChanged(!model.isConnected());
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering is done unconditionally; LocalBroadcastManager ignores a receiver that was
        // never registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(currentBookReceiver);
        // Stop the scheduled progress update.
        stopCounterUpdate();
        if (executorService!= null) {
            executorService.shutdown();
        }

        super.onDestroy();
    }

    /**
     * Set the styling for the bars of the OS (like the color, etc).
     */
    private void setupSystemBarStyling() {


        if ( ! mustStyleSystemBars()) {
            return;
        }


        View window = getWindow().getDecorView();
        // The light status bar icon flag needs API 23. Existing visibility flags are kept by
        // OR-ing the new flag in.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark status bar icons on the configured status bar color
            window.setSystemUiVisibility(window.getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int color = ContextCompat.getColor(this, R.color.status_bar);
            getWindow().setStatusBarColor(color);
        }
        // The light navigation bar flag and color need API 26.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setSystemUiVisibility(window.getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            int color = ContextCompat.getColor(this, R.color.navigation_bar);
            getWindow().setNavigationBarColor(color);
        }
    }

    /**
     * Callback from the Android OS when an menu item has been pressed etc. Use this override
     * to have custom behaviour per menu item if wanted.
     *
     * @param item The menuitem which has been pressed.
     * @return Always true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items carrying menu info come from a context menu and are routed there. The event is
        // always reported as consumed.
        if (item.getMenuInfo() != null) {
            super.onContextItemSelected(item);
        } else {
            super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The flag is true only between onSaveInstanceState and a following restore.
        isSavedInstanceState = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed and paired with the unregister in onPause, so the dialog
        // is never shown over a paused activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(bookTranscodingReceiver,
                new IntentFilter("ACTION_BOOK_TRANSCODING"));

        // The repository decides whether the reading thank-you dialog is due on this resume.
        boolean showThanksForSupporting = bookProgressViewModel
                .getBookProgressRepository().handleRateAppShowing();
        if (showThanksForSupporting) {
            RateAppDialog.show(getSupportFragmentManager(),
                    RateAppDialog.State.THANKS_READING);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bookTranscodingReceiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written so the saved bundle is never empty for this activity.
        outState.putBoolean(SAVED_INSTANCE_STATE, true);
        isSavedInstanceState = true;
    }

    /**
     * Android's lifecycle method onStart().
     * Called when the UI is being shown to the user. Connects to the {@link MediaBrowserCompat}
     * which initializes the {@link MediaSessionCompat} which is then connected to the mediaController.
     */
    @Override
    protected void onStart() {
        super.onStart();

        isActive = true;
        // Paired with the unregister in onStop, so payment notices reach only started activities.
        LocalBroadcastManager.getInstance(this).registerReceiver(paymentRequiredReceiver,
                new IntentFilter("ACTION_PAYMENT_REQUIRED"));

        if (canShowMiniPlayer()) {
            // Connect to the playback service and query it for the current book.
            mediaBrowser.connect();
            // The current book is queried again on every start; the answer arrives through
            // currentBookReceiver.
            startService(AudioPlaybackService.newQueryCurrentBookIntent(this));

            // Show the book status bar.
            ViewGroup viewContainer = (ViewGroup) null;
            // MainActivity hosts its bars in a different container than the other activities.
            if (this instanceof MainActivity) {
                viewContainer = findViewById(R.id.frame_layout_main_activity);
            } else {
                viewContainer = findViewById(R.id.main_content);
            }
            if (bookProgressViewModel.getBookProgressRepository().getActiveEbook().isValid()) {
                // The status bar is created once and reused. It is shown only when not already
                // shown or queued, so it never stacks.
                if (bookStatusBar == null) {
                    bookStatusBar = BookStatusBar.make(viewContainer, this);
                }
                if (!bookStatusBar.isShownOrQueued()) {
                    bookStatusBar.show();
                }
            } else {
                Timber.i("### onStart ... active ebook is not valid");
            }
        }
    }

    /**
     * Android's lifecycle method onStop().
     * Called when the UI is no longer visible to the user.
     * Disconnects the {@link MediaControllerCompat} from the {@link MediaSessionCompat} and then
     * disconnects the {@link MediaBrowserCompat} from the {@link androidx.media.MediaBrowserServiceCompat}.
     */
    @Override
    protected void onStop() {
        // The controller callback and browser connection are released on every stop; onStart
        // connects again.
        if (canShowMiniPlayer() || this instanceof AudioBookActivity) {
            Timber.i("### onStop");
            if (getSupportMediaController() != null) {
                getSupportMediaController().unregisterCallback(mediaControllerCallback);
            }
            if (mediaBrowser != null) {
                mediaBrowser.disconnect();
            }
            // Stop the scheduled progress update.
            stopCounterUpdate();
        }
        // Cleared after unregistering, so isActive is true only between onStart and onStop.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(paymentRequiredReceiver);
        isActive = false;
        super.onStop();
    }

    /**
     * Schedules the progress bar update task (once per second).
     */
    protected void scheduleCounterUpdate() {
        // Any earlier task is cancelled first, so at most one repeating update is scheduled per
        // activity.
        stopCounterUpdate();
        if (executorService == null) {
            executorService = Executors.newSingleThreadScheduledExecutor();
        }
        // After onDestroy has shut the executor down, nothing more is scheduled. Scheduling on a
        // shut-down executor would be rejected with an exception.
        if (executorService.isShutdown()) {
            return;
        }
        // The executor thread only posts to the main-thread handler, so the mini player is always
        // updated on the UI thread. The first run comes after 100 ms and then every 1000 ms. For
        // example, starting at t=0 gives updates at 100, 1100 and 2100 ms.
        updateTaskFuture =
                executorService.scheduleAtFixedRate(
                        () -> handler.post(updateProgressTask),
                        BOOK_PROGRESS_UPDATE_INITIAL_INTERVAL,
                        BOOK_PROGRESS_UPDATE_INTERNAL,
                        TimeUnit.MILLISECONDS);
    }

    /**
     * Stops any scheduled UI update of the progress bar.
     */
    protected void stopCounterUpdate() {
        if (updateTaskFuture != null) {
            // With false, a run already in progress is not interrupted. A post already queued on
            // the handler may still call updateProgress once after this.
            updateTaskFuture.cancel(false);
        }
    }

    /**
     * This callback should be overriden to implement each own theme behaviour. Invoke the current
     * implementation in the sub classes.
     *
     * @param theme The theme name to be set.
     */
    protected void setTheme(Constants.QualerelThemes theme) {
        this.theme = theme;
    }

    /**
     * Determines whether audiobook playback mediacontrols (playback buttons and seekbar) must be
     * shown to the user.
     */
    private boolean shouldShowControls() {
        if (!canShowMiniPlayer()) {
            return false;
        }
        PlaybackStateCompat playbackState = getPlaybackState();
        if (playbackState == null) {
            return false;
        }
        int state = playbackState.getState();
        // Any state other than stopped or none, including paused and error, keeps the mini player
        // visible.
        return (state != PlaybackStateCompat.STATE_STOPPED) &&
                (state != PlaybackStateCompat.STATE_NONE);
    }

    /**
     * Shows an error snackbar explaining user that current action is not allowed.
     *
     * @param errorCode 0 for a not connected error, any other value for a cast error.
     */
    public void showAudioBookError(int errorCode) {
        // The snackbar is indefinite, so it stays until the user taps OK.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                errorCode == 0 ? R.string.not_connected_book_action : R.string.error_message_cast,
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });
        // parseColor accepts the named color "cyan".
        snackbar.setActionTextColor(Color.parseColor("cyan"));
        snackbar.show();
    }

    /**
     * Shows a custom error box dialog and optionally set customized message.
     *
     * @param customErrorMessage If null, general error string will be presented.
     */
    public void showErrorBox(String customErrorMessage) {
        WarningInfoAlertDialog.showDialog(this,
                customErrorMessage != null ? customErrorMessage : getString(R.string.general_error),
                null,
                null
        );
    }

    /**
     * Shows an Android info alert dialog (not a toast).
     *
     * @param useHtmlDescription The dialog is shown only if true.
     * @param description The dialog description.
     */
    @Override
    public void showMessage(final boolean useHtmlDescription, final @NonNull String description) {
        if (!isFinishing()) {
            if (useHtmlDescription) {
                // Nothing is shown while the activity is finishing, or when useHtmlDescription is
                // false.
                new GuiUtils.GuiUtilsInfoAlertDialog(description).create(this, null);
            }
        }
    }

    /**
     * Shows audiobook playback mediacontrols (playback buttons and seekbar).
     */
    protected void showPlaybackControls() {
        // A visible mini player is kept; otherwise a new one is made and shown in the container
        // for this activity.
        if (miniPlayerSnackbar != null && miniPlayerSnackbar.isShown()) {
            return;
        }
        ViewGroup viewContainer = (ViewGroup) null;
        if (this instanceof MainActivity) {
            viewContainer = findViewById(R.id.frame_layout_main_activity);
        } else {
            viewContainer = findViewById(R.id.main_content);
        }
        miniPlayerSnackbar = AudioMiniPlayer.make(viewContainer, this);
        miniPlayerSnackbar.show();
    }

    /**
     * Starts the splash activity in a new task and finishes this activity.
     */
    private void startSplashActivity() {
        Intent intent = new Intent(this, SplashActivity.class);
        // A VIEW intent keeps its action and data, so the splash activity can still handle the
        // link.
        if (getIntent().getAction() != null && getIntent().getAction()
                .equals(Intent.ACTION_VIEW)) {
            // Keep the data of a VIEW intent for the splash activity
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(getIntent().getData());
        }
        // Clear the current running activities!
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Issue to mediabrowser: "once per connection" subscribe to update any new content avaialable.
     *
     */
    protected void subscribeToMediaBrowser() {
        // An unconnected browser has no root, so it is treated the same as an empty root and
        // nothing is subscribed.
        String root = mediaBrowser != null && mediaBrowser.isConnected() ?
                mediaBrowser.getRoot() : null;
        if (!TextUtils.isEmpty(root)) {
            if (mediaBrowser != null) {
                // Unsubscribing first keeps only one subscription on the root when this is called
                // again.
                mediaBrowser.unsubscribe(root);
                mediaBrowser.subscribe(root, subscriptionCallback);
            }
        }
    }

    /**
     * Schedules/unschedules the progress bar update task depending on the playback state and
     * updates the progress.
     *
     * @param playbackState The {@link PlaybackStateCompat}.
     */
    protected void updatePlaybackState(PlaybackStateCompat playbackState) {
        // Update progressbar and slider.
        switch (playbackState.getState()) {
            // The playback state must not be null here, since its state is read directly.
            case PlaybackStateCompat.STATE_PLAYING:
                scheduleCounterUpdate();
                break;
            // Buffering stops the repeating update, like pause and stop.
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_BUFFERING:
                stopCounterUpdate();
                break;
            // These states leave the current schedule as it is. States not listed do the same.
            case PlaybackStateCompat.STATE_FAST_FORWARDING:
            case PlaybackStateCompat.STATE_REWINDING:
            case PlaybackStateCompat.STATE_CONNECTING:
            case PlaybackStateCompat.STATE_ERROR:
                break;
        }

        // The progress is refreshed once in every state, even when the schedule was not changed.
        updateProgress();
    }

    /**
     * Updates the mini player with the current audiobook metadata and playback state.
     *
     */
    @SuppressWarnings("WeakerAccess")
    protected void updateProgress() {
        // Without a playback state, or without a visible mini player, this does nothing.
        if (getPlaybackState() == null) {
            return;
        }
        if (miniPlayerSnackbar != null && miniPlayerSnackbar.isShown()) {
            miniPlayerSnackbar.onMetadataUpdated(getMediaMetadata(), getPlaybackState());
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjector;
    }

    protected boolean canShowMiniPlayer() {
        return false;
    }

    /**
     * Override this to notify the user about the payment required.
     *
     */
    protected void handlePaymentRequired() {
    }

    /**
     * Override this in case the system bars must not be styled.
     *
     */
    boolean mustStyleSystemBars() {
        return true;
    }

    /**
     * Override this in case of that activity is interested to handle the loaded media items.
     *
     *
     * @param children The mediaitems.
     */
    protected void onChildrenLoaded(List<MediaBrowserCompat.MediaItem> children) {
    }

    /**
     * Override this in case of some extra actions are needed after the media controller has been
     * connected.
     *
     */
    protected void onMediaControllerConnected() {
    }

    /**
     * Override this in case of that activity is interested to track audio metadata properties.
     *
     * @param metadata The data.
     */
    protected void onMetadataUpdated(MediaMetadataCompat metadata) {
    }

    /**
     * Callback registered with the media controller. This receives information from MediaSession.
     */
    protected class MediaControllerCallback extends MediaControllerCompat.Callback {
        private Activity activity;

        MediaControllerCallback(Activity activity) {
            this.activity = activity;
        }

        /**
         * Called when the metadata for the playing book has changed.
         *
         * @param metadata The new metadata being played.
         */
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // The activity passed in decides the mode. An AudioBookActivity receives the metadata
            // directly; other activities update the mini player.
            if (activity instanceof AudioBookActivity) {
                onMetadataUpdated(metadata);
            } else {
                if (shouldShowControls()) {
                    showPlaybackControls();
                    if (miniPlayerSnackbar != null) {
                        miniPlayerSnackbar.onMetadataChanged(metadata);
                    }
                } else {
                    hidePlaybackControls();
                }
            }
        }

        /**
         * Called when the playback state for the playing book has changed.
         *
         * @param playbackState The new playback state being played.
         */
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
            if (activity instanceof AudioBookActivity) {
                updatePlaybackState(playbackState);
            } else {
                if (shouldShowControls()) {
                    showPlaybackControls();
                    // For activities other than AudioBookActivity, the progress schedule follows
                    // the state only while a mini player exists.
                    if (miniPlayerSnackbar != null) {
                        miniPlayerSnackbar.onPlaybackStateChanged(playbackState);
                        updatePlaybackState(playbackState);
                    }
                } else {
                    hidePlaybackControls();
                }
            }
        }
    }

    /**
     * Receives the broadcast notifying this app that payment is required.
     */
    private final BroadcastReceiver paymentRequiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handlePaymentRequired();
        }
    };

    /**
     * Completion of the "async" task to get current active book.
     */
    private final BroadcastReceiver currentBookReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without extras the previously known book is kept.
            Bundle data = intent.getExtras();
            if (data == null) {
                return;
            }
            Parcelable libraryBook = data.getParcelable("KEY_CURRENT_BOOK");
            book = Parcels.unwrap(libraryBook);
        }
    };

    /**
     * Receives the broadcast notifying this app that book transcoding is still in progress.
     */
    private final BroadcastReceiver bookTranscodingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WarningInfoAlertDialog.showDialog(
                    BaseActivity.this,
                    getString(R.string.http_unavailable_error_description),
                    getString(R.string.http_unavailable_error_title),
                    false,
                    view -> {
                        // Confirming the dialog closes this activity.
                        finish();
                    }
            );
        }
    };

    /**
     * Receive callbacks from the MediaBrowser. Connect to the MediaSession once the browser
     * has been connected.
     */
    private final MediaBrowserCompat.ConnectionCallback mediaBrowserCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            try {
                // The session token is valid only once the browser is connected, so the controller
                // is made here.
                connectToSession(mediaBrowser.getSessionToken());
            } catch (RemoteException e) {
                Timber.e(e);
                // If no controller can be made, the mini player is hidden rather than left without
                // a session.
                hidePlaybackControls();
            }
        }
    };

    /**
     * Receives updates from the mediabrowser with the active book (items).
     */
    private final MediaBrowserCompat.SubscriptionCallback subscriptionCallback =
            new MediaBrowserCompat.SubscriptionCallback() {
                @Override
                public void onChildrenLoaded(@NonNull String parentId,
                                             @NonNull List<MediaBrowserCompat.MediaItem> children) {
                    BaseActivity.this.onChildrenLoaded(children);
                }

                @Override
                public void onError(@NonNull String id) {
                    Toast.makeText(BaseActivity.this, R.string.error_alert, Toast.LENGTH_LONG).show();
                }
            };

    /**
     * Updates the mini player with the current playback progress. Posted once per second while
     * playing.
     */
    private final Runnable updateProgressTask = this::updateProgress;

    private Observer<Event<Boolean>> renewUnlimitedObserver = new Observer<Event<Boolean>>() {
        @Override
        public void onChanged(Event<Boolean> contentIfNotHandled) {
            if (contentIfNotHandled == null) {
                return;
            }
            // Consumes the event without further action.
            contentIfNotHandled.getContentIfNotHandled();
        }
    };

    private Observer<Event<Pair<Boolean, RateAppDialog.State>>> rateAppObserver = new Observer<Event<Pair<Boolean, RateAppDialog.State>>>() {
        @Override
        public void onChanged(Event<Pair<Boolean, RateAppDialog.State>> contentIfNotHandled) {
            if (contentIfNotHandled == null) {
                return;
            }
            // A null pair means the event was already handled, for example on redelivery after
            // recreation.
            Pair<Boolean, RateAppDialog.State> pair = contentIfNotHandled.getContentIfNotHandled();
            if (pair == null) {
                return;
            }
            boolean userWantsToRate = pair.first;
            // Reading thanks plus yes leads to the support thanks dialog. No on either thanks
            // dialog leads to the feedback dialog.
            if (userWantsToRate) {
                if (pair.second == RateAppDialog.State.THANKS_READING) {
                    RateAppDialog.show(getSupportFragmentManager(),
                            RateAppDialog.State.THANKS_SUPPORT);
                }
            } else {
                if (pair.second == RateAppDialog.State.THANKS_READING ||
                        pair.second == RateAppDialog.State.THANKS_SUPPORT) {
                    RateAppDialog.show(getSupportFragmentManager(),
                            RateAppDialog.State.SEND_FEEDBACK);
                }
            }
        }
    };
}
