/*
 * Binds the dialog's four view fields by resource id when ButterKnife.bind runs in onCreateView,
 * and clears them again on unbind. Calling unbind a second time throws IllegalStateException.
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
import com.qualerel.reader.customviews.CircleImageView;

public class AudioBooksSpeedControlDialog_ViewBinding implements Unbinder {
  private AudioBooksSpeedControlDialog target;

  @UiThread
  public AudioBooksSpeedControlDialog_ViewBinding(AudioBooksSpeedControlDialog target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or if the view has a
    // different type.
    target.speedControlRecyclerView = Utils.findRequiredViewAsType(source, R.id.speed_control_recycler_view, "field 'speedControlRecyclerView'", RecyclerView.class);
    target.speedControlImage = Utils.findRequiredViewAsType(source, R.id.speed_control_image, "field 'speedControlImage'", CircleImageView.class);
    target.speedControlTitle = Utils.findRequiredViewAsType(source, R.id.speed_control_title, "field 'speedControlTitle'", TextView.class);
    target.speedControlDescription = Utils.findRequiredViewAsType(source, R.id.speed_control_description, "field 'speedControlDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioBooksSpeedControlDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.speedControlRecyclerView = null;
    target.speedControlImage = null;
    target.speedControlTitle = null;
    target.speedControlDescription = null;
  }
}
