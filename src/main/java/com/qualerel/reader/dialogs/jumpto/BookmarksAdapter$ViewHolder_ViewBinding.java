/*
 * Binds a BookmarksAdapter.ViewHolder to its row view. The constructor looks up four text views by
 * id and stores them in the holder, then attaches click listeners that call the holder's onClick
 * and onContextMenuClicked. unbind clears all of this and may be called only once.
 */
package com.qualerel.reader.dialogs.jumpto;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokon.android.R;

public class BookmarksAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookmarksAdapter.ViewHolder target;

  /**
   * Kept so unbind can remove the listener from the container view.
   */
  private View view7f0a013e;

  private View view7f0a0145;

  @UiThread
  public BookmarksAdapter$ViewHolder_ViewBinding(final BookmarksAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has the wrong type; the message
    // names the field it was meant for.
    target.pageNumber = Utils.findRequiredViewAsType(source, R.id.page_number, "field 'pageNumber'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.createOn = Utils.findRequiredViewAsType(source, R.id.created_on, "field 'createOn'", TextView.class);
    target.createOnDate = Utils.findRequiredViewAsType(source, R.id.created_on_date, "field 'createOnDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'onClick'");
    view7f0a013e = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap reaches the holder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.context_menu_btn, "method 'onContextMenuClicked'");
    view7f0a0145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContextMenuClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarksAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageNumber = null;
    target.text = null;
    target.createOn = null;
    target.createOnDate = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the old holder.
    view7f0a013e.setOnClickListener(null);
    view7f0a013e = null;
    view7f0a0145.setOnClickListener(null);
    view7f0a0145 = null;
  }
}
