/*
 * Binds the mini player's four view fields by id and routes clicks on snackbar_view to its
 * onClick. unbind clears the fields and the click listener, and a second unbind throws
 * IllegalStateException.
 */
package com.qualerel.mediaplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokon.android.R;

public class AudioMiniPlayer_ViewBinding implements Unbinder {
  private AudioMiniPlayer target;

  private View snackbarView;

  @UiThread
  public AudioMiniPlayer_ViewBinding(AudioMiniPlayer target, View source) {
    this.target = target;

    View view;
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SeekBar.class);
    target.playPause = Utils.findRequiredViewAsType(source, R.id.play_pause_button, "field 'playPause'", ImageView.class);
    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.audio_book_title, "field 'bookTitle'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.audio_book_counter, "field 'bookAuthor'", TextView.class);
    // The view is kept in a field so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.snackbar_view, "method 'onClick'");
    snackbarView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run the
    // reset it posts after each accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioMiniPlayer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.playPause = null;
    target.bookTitle = null;
    target.bookAuthor = null;

    // Removing the listener also drops the listener's reference to target.
    snackbarView.setOnClickListener(null);
    snackbarView = null;
  }
}
