/*
 * Shows a car-mode player for one audiobook: a large play/pause button, 30-second skip areas, the
 * title, and elapsed and remaining time over a seek bar whose thumb is hidden. It builds on
 * AudioBookActivity, using its media controller, playback state, metadata, progress dialog and
 * book. The overridden updatePlaybackState receives each playback state, sets the button icon,
 * tracks an error flag and then calls updateProgress. updateProgress sizes and moves the seek bar
 * in milliseconds and passes the position to onProgressChanged, which draws both time labels.
 * Clicks go to onClick, which turns them into transport-control calls.
 */
package com.qualerel.ui.audiobook.carplayer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bokon.android.R;
import com.qualerel.mediaplayer.playback.PlaybackManager;
import com.qualerel.reader.LibraryBook;
import com.qualerel.ui.audiobook.AudioBookActivity;
import com.qualerel.utils.TimeUtils;

import org.parceler.Parcels;

import timber.log.Timber;

public class CarPlayerAudioBookActivity extends AudioBookActivity implements View.OnClickListener {

    @BindView(R.id.car_audio_player_toolbar)
    Toolbar toolbar;

    @BindView(R.id.image_view_play_pause_car_player)
    ImageView playPauseButton;

    @BindView(R.id.view_forward_clickable_area_car_player)
    View forwardButton;

    @BindView(R.id.view_rewind_clickable_area_car_player)
    View rewindButton;

    @BindView(R.id.text_view_car_player_book_title)
    TextView bookTitle;

    @BindView(R.id.text_view_car_player_current_time)
    TextView currentTime;

    @BindView(R.id.text_view_car_player_remaining_time)
    TextView remainingTime;

    @BindView(R.id.seek_bar_car_player)
    SeekBar seekBarPlayback;


    /**
     * Set when a STATE_ERROR arrives and cleared by a later PLAYING or BUFFERING state. While it
     * is set, updateProgress is skipped, and the next play from paused or stopped first seeks back
     * one second from the seek bar position.
     */
    private boolean isInErrorState = false;

    /**
     * Parcels.wrap turns the book into a Parcelable so it can be stored in the intent as the
     * LIBRARY_BOOK extra.
     */
    public static Intent newIntent(Context context, LibraryBook audioBook) {
        Intent intent = new Intent(context, CarPlayerAudioBookActivity.class);
        intent.putExtra("LIBRARY_BOOK", Parcels.wrap(audioBook));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_audio_player_activity);

        // Binding must follow setContentView because the bound views are looked up in the layout
        // it inflates; setSupportActionBar then relies on the bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Set the action bar back button to look like an up button
        ActionBar actionBar = getSupportActionBar();


        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
            // Home shows a close icon, and onOptionsItemSelected finishes the activity when it is
            // pressed.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
        }

        playPauseButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        bookTitle.setOnClickListener(this);
        currentTime.setOnClickListener(this);
        remainingTime.setOnClickListener(this);

        // Hides the seek bar thumb. mutate gives this bar its own drawable so the zero alpha does
        // not reach other views that share the same drawable state.
        seekBarPlayback.getThumb().mutate().setAlpha(0);

        currentTime.setTypeface(Typeface.DEFAULT_BOLD);
        remainingTime.setTypeface(Typeface.DEFAULT_BOLD);

        // book comes from the parent class and may be null; in that case the title view keeps its
        // layout text.
        if(book != null) {
            bookTitle.setTypeface(Typeface.DEFAULT_BOLD);
            bookTitle.setText(book.getTitle());
        }

    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        // State and controls are read once per click. Either may be null, and a null value makes
        // the matching action do nothing.
        final PlaybackStateCompat stateObj = getPlaybackState();
        final MediaControllerCompat.TransportControls controls = getTransportControls();


        if (id == R.id.image_view_play_pause_car_player) {
            if (stateObj != null) {
                final int state = stateObj.getState();

                // STATE_NONE is grouped with the playing states, so a press then sends pause
                // rather than play; any state not listed here, such as STATE_ERROR, is only
                // logged.
                if (state == PlaybackStateCompat.STATE_STOPPED
                        || state == PlaybackStateCompat.STATE_PAUSED) {
                    if (controls != null) {
                        if(isInErrorState) {
                            // Example: after an error with seek bar progress 45000, pressing play
                            // seeks to 44000 and then plays; at progress 500 the target of -500 is
                            // clamped to 0.
                            final int seekTime = seekBarPlayback.getProgress() - 1000;
                            controls.seekTo(seekTime >= 0 ? seekTime : 0);
                        }
                        controls.play();
                    }
                } else if (state == PlaybackStateCompat.STATE_PLAYING
                                || state == PlaybackStateCompat.STATE_BUFFERING
                                || state == PlaybackStateCompat.STATE_NONE) {
                    if (controls != null) {
                        controls.pause();
                    }
                } else {
                    Timber.w("onClick with state %s", stateObj.getState());
                }
            }
        }
        else if (id == R.id.view_rewind_clickable_area_car_player) {
            if (controls != null) {
                // Negative seconds skip backwards; the forward branch below calls the same helper
                // with 30.
                PlaybackManager.sendSkipSecondsAction(controls, -30);
            }
        }
        else if (id == R.id.view_forward_clickable_area_car_player) {
            if (controls != null) {
                PlaybackManager.sendSkipSecondsAction(controls, 30);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {

            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void updatePlaybackState(PlaybackStateCompat state) {
        // The dialog is dismissed on every update and shown again below only for BUFFERING, so it
        // is visible only while the latest state is BUFFERING.
        progressDialog.dismiss();
        final int buttonColor = this.getButtonColor();

        // Only PLAYING shows the pause icon. NONE, PAUSED, STOPPED, BUFFERING and ERROR all show
        // play, each with the same tint, and any other state leaves the icon unchanged.
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_STOPPED:
                playPauseButton.setImageResource(R.drawable.play_icon);
                playPauseButton.setColorFilter(buttonColor);
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                playPauseButton.setImageResource(R.drawable.pause_icon);
                playPauseButton.setColorFilter(buttonColor);
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_ERROR:
                playPauseButton.setImageResource(R.drawable.play_icon);
                playPauseButton.setColorFilter(buttonColor);
                break;
        }

        if (state.getState() == PlaybackStateCompat.STATE_BUFFERING) {
            progressDialog.show();
        }
        // The flag is cleared only by a later PLAYING or BUFFERING state, so it survives the
        // paused or stopped states that onClick checks before seeking back.
        if (state.getState() == PlaybackStateCompat.STATE_ERROR) {
            this.showAudioBookError(state.getErrorCode());
            isInErrorState = true;
        }

        // The flag is cleared once playback plays or buffers again. Progress is not refreshed during an error,
        // so the seek bar keeps the last good position that a later play resumes from.
        if(state.getState() == PlaybackStateCompat.STATE_PLAYING
                || state.getState() == PlaybackStateCompat.STATE_BUFFERING){
            isInErrorState = false;
        }
        if(!isInErrorState){
            this.updateProgress();
        }
    }

    /**
     * One tint from navbar_icons_s is used for every play/pause icon.
     */
    private int getButtonColor() {
        Resources res = getResources();
        return res.getColor(R.color.navbar_icons_s);
    }

    @Override
    public void updateProgress() {
        // Without a playback state nothing is drawn, and both the bar and the labels keep their
        // previous values.
        if (getPlaybackState() == null) {
            return;
        }
        int duration;
        MediaMetadataCompat metaData = getMediaMetadata();

        // Without metadata or without a valid duration in it,
        // fall back to the duration of the current audiobook.
        if (metaData == null || !metaData.containsKey(MediaMetadataCompat.METADATA_KEY_DURATION)) {
            duration = -1;
        } else {
            // The metadata duration is in milliseconds, matching the seek bar units.
            duration =(int) metaData.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        }

        if (duration < 0) {
            // Example: with no metadata and a 3600-second book, the max becomes 3,600,000 ms. A
            // result of 0 leaves the seek bar max as it was.
            duration = this.getCurrentPlaybackDurationSec() * 1000;
        }

        final long currentPosition = this.getCurrentPlaybackPosMs();

        if (duration > 0) {
            seekBarPlayback.setMax(duration);
        }

        // A negative position leaves both the bar and the labels untouched.
        if (currentPosition >= 0) {
            seekBarPlayback.setProgress((int) currentPosition);
            onProgressChanged((int) currentPosition);
        }
    }

    /**
     * progress is in milliseconds and is cut to whole seconds before formatting.
     */
    public void onProgressChanged(int progress) {
        String totalDuration = TimeUtils.formatToUse(progress / 1000);
        currentTime.setText(totalDuration);
        long correctCurrenTimeForRemaining = progress;


        // The metadata may report a negative duration; in that case
        // the duration of the current audiobook is used instead.
        if (getSupportMediaController() != null &&
                getSupportMediaController().getMetadata() != null &&
                getSupportMediaController().getMetadata().containsKey(MediaMetadataCompat.METADATA_KEY_DURATION)) {
            // Remaining time is redrawn only when the metadata has a duration key. Unlike
            // updateProgress, a missing key leaves the old remaining text in place rather than
            // using the audiobook duration.
            long duration = getSupportMediaController().getMetadata().getLong(MediaMetadataCompat.METADATA_KEY_DURATION);

            if (duration < 0) {
                duration = this.getCurrentPlaybackDurationSec() * 1000;
            }

            if (duration > 0) {
                String sign = "-";
                long remaining = (duration - correctCurrenTimeForRemaining);
                // Example: a duration of 3,600,000 and progress of 1,000,000 leave 2,600,000 ms,
                // shown as "-" plus the formatted 2600 seconds. With 600 ms left, integer division
                // gives 0 and no sign is added.
                int intVal = (int) (remaining / 1000);

                // at the very end don't add a negative sign before the remaining time
                if (intVal == 0) {
                    sign = "";
                }
                String remainingDuration = sign + TimeUtils.formatToUse(intVal);
                remainingTime.setText(remainingDuration);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // With an existing connection this subscribes at once; otherwise only connect is called
        // here.
        if(mediaBrowser.isConnected()){
                this.subscribeToMediaBrowser();
        } else {
            // start it up!
            mediaBrowser.connect();
        }
    }

    @Override
    protected void onStop() {
        // Only delegates to the parent.
        super.onStop();
    }
}
