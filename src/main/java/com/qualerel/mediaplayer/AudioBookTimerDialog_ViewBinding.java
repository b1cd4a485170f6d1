/*
 * Assigns the timer dialog's recycler view and its two title text views from the inflated layout,
 * checking each view's type, and clears those fields on unbind.
 */
package com.qualerel.mediaplayer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokon.android.R;

public class AudioBookTimerDialog_ViewBinding implements Unbinder {
  private AudioBookTimerDialog target;

  @UiThread
  public AudioBookTimerDialog_ViewBinding(AudioBookTimerDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type, so binding fails
    // before onCreateView uses these fields.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.timer_control_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.timerControlTitle = Utils.findRequiredViewAsType(source, R.id.timer_control_title, "field 'timerControlTitle'", TextView.class);
    target.timerControlDescription = Utils.findRequiredViewAsType(source, R.id.timer_control_description, "field 'timerControlDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied to a local before the member is nulled so its fields can still be cleared;
    // a second unbind throws.
    AudioBookTimerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.timerControlTitle = null;
    target.timerControlDescription = null;
  }
}
