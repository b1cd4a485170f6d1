/*
 * Connects the download dialog's cancel and save buttons to onCancelClicked and onSaveClicked
 * through debouncing click listeners, and undoes that wiring in unbind.
 */
package com.qualerel.mediaplayer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerel.shared.R;

public class AudioBookDownloadDialog_ViewBinding implements Unbinder {
  private AudioBookDownloadDialog target;

  private View view7f0a00fc;

  private View view7f0a031b;

  @UiThread
  public AudioBookDownloadDialog_ViewBinding(AudioBookDownloadDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a missing button fails at bind time
    // instead of on a later click.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClicked'");
    view7f0a00fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, com.bokon.android.R.id.save_button, "method 'onSaveClicked'");
    view7f0a031b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Bindings can be cleared once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that capture the dialog, so the views
    // stop holding it.
    view7f0a00fc.setOnClickListener(null);
    view7f0a00fc = null;
    view7f0a031b.setOnClickListener(null);
    view7f0a031b = null;
  }
}
