/*
 * Connects CarPlayerAudioBookActivity's view fields to the views in its layout by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. Each lookup is required: a missing id, or in the typed lookups
 * a view of another class, makes construction fail with the field named in the message.
 */
package com.qualerel.ui.audiobook.carplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokon.android.R;

public class CarPlayerAudioBookActivity_ViewBinding implements Unbinder {
  private CarPlayerAudioBookActivity target;

  public CarPlayerAudioBookActivity_ViewBinding(CarPlayerAudioBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarPlayerAudioBookActivity_ViewBinding(CarPlayerAudioBookActivity target, View source) {
    this.target = target;

    target.playPauseButton = Utils.findRequiredViewAsType(source, R.id.image_view_play_pause_car_player, "field 'playPauseButton'", ImageView.class);
    target.forwardButton = Utils.findRequiredView(source, R.id.view_forward_clickable_area_car_player, "field 'forwardButton'");
    target.rewindButton = Utils.findRequiredView(source, R.id.view_rewind_clickable_area_car_player, "field 'rewindButton'");
    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.text_view_car_player_book_title, "field 'bookTitle'", TextView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.text_view_car_player_current_time, "field 'currentTime'", TextView.class);
    target.remainingTime = Utils.findRequiredViewAsType(source, R.id.text_view_car_player_remaining_time, "field 'remainingTime'", TextView.class);
    target.seekBarPlayback = Utils.findRequiredViewAsType(source, R.id.seek_bar_car_player, "field 'seekBarPlayback'", SeekBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.car_audio_player_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CarPlayerAudioBookActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.playPauseButton = null;
    target.forwardButton = null;
    target.rewindButton = null;
    target.bookTitle = null;
    target.currentTime = null;
    target.remainingTime = null;
    target.seekBarPlayback = null;
    target.toolbar = null;
  }
}
