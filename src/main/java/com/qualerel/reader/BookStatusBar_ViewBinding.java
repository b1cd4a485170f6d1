/*
 * Connects BookStatusBar's fields and its expand-button click to the inflated views, and undoes
 * that connection in unbind. The constructor looks up each view by id in source; a missing view,
 * or one of the wrong type, fails at that point with the quoted field or method name in the error.
 * Clicks on the expand button go through a debouncing listener to onExpandClicked.
 */
package com.qualerel.reader;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BookStatusBar_ViewBinding implements Unbinder {
  private BookStatusBar target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View expandBtn;

  public BookStatusBar_ViewBinding(final BookStatusBar target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, com.bokon.android.R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, com.bokon.android.R.id.subtitle, "field 'subtitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.bokon.android.R.id.progress, "field 'progressBar'", SeekBar.class);
    View view;
    view = Utils.findRequiredView(source, com.bokon.android.R.id.expand_btn, "method 'onExpandClicked'");
    expandBtn = view;
    // DebouncingOnClickListener lets through only one of several clicks that arrive at nearly the
    // same time, so a double tap calls onExpandClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BookStatusBar target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.progressBar = null;

    // Removing the listener drops its captured reference to target.
    expandBtn.setOnClickListener(null);
    expandBtn = null;
  }
}
