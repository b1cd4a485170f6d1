/*
 * Binds AudioBookTimerControlViewHolder's views. The constructor looks up the timer text and
 * checkmark by id, fails if either is missing, and attaches a debouncing click listener to the
 * parent view that calls onItemClicked. unbind clears the fields and the listener, and it may run
 * only once.
 */
package com.qualerel.ui.audiobook;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokon.android.R;

public class AudioBookTimerControlViewHolder_ViewBinding implements Unbinder {
  private AudioBookTimerControlViewHolder target;

  /**
   * The parent view is kept so that unbind can detach its click listener.
   */
  private View view2131362502;

  @UiThread
  public AudioBookTimerControlViewHolder_ViewBinding(final AudioBookTimerControlViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.timerText = Utils.findRequiredViewAsType(source, R.id.timer_text, "field 'timerText'", TextView.class);
    target.timerCheckmark = Utils.findRequiredViewAsType(source, R.id.timer_checkmark, "field 'timerCheckmark'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.parent, "method 'onItemClicked'");
    view2131362502 = view;
    // The debouncing listener collapses rapid repeated taps into a single onItemClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioBookTimerControlViewHolder target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timerText = null;
    target.timerCheckmark = null;

    view2131362502.setOnClickListener(null);
    view2131362502 = null;
  }
}
