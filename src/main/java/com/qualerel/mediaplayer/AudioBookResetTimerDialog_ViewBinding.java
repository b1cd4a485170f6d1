/*
 * Connects the reset dialog's reset and close buttons to onResetClicked and onCloseClicked through
 * debouncing click listeners, and removes them in unbind.
 */
package com.qualerel.mediaplayer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokon.android.R;

public class AudioBookResetTimerDialog_ViewBinding implements Unbinder {
  private AudioBookResetTimerDialog target;

  private View view7f0a02fd;

  private View view7f0a012a;

  @UiThread
  public AudioBookResetTimerDialog_ViewBinding(AudioBookResetTimerDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no such id, so a missing button fails as soon as
    // binding runs.
    view = Utils.findRequiredView(source, R.id.reset_button, "method 'onResetClicked'");
    view7f0a02fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClicked'");
    view7f0a012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the anonymous classes that hold the dialog, so the views no
    // longer keep it.
    view7f0a02fd.setOnClickListener(null);
    view7f0a02fd = null;
    view7f0a012a.setOnClickListener(null);
    view7f0a012a = null;
  }
}
