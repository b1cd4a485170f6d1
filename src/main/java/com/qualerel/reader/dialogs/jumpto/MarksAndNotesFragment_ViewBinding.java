/*
 * Binds MarksAndNotesFragment's bookmark list and info text views to their fields, failing if
 * either id is missing or of the wrong type. unbind nulls both fields.
 */
package com.qualerel.reader.dialogs.jumpto;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokon.android.R;

public class MarksAndNotesFragment_ViewBinding implements Unbinder {
  private MarksAndNotesFragment target;

  public MarksAndNotesFragment_ViewBinding(MarksAndNotesFragment target, View source) {
    this.target = target;

    target.bookmarkListView = Utils.findRequiredViewAsType(source, R.id.bookmark_list, "field 'bookmarkListView'", RecyclerView.class);
    target.textViewInfo = Utils.findRequiredViewAsType(source, R.id.text_view_info, "field 'textViewInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and then nulling the field means a second unbind finds null and
    // throws.
    MarksAndNotesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookmarkListView = null;
    target.textViewInfo = null;
  }
}
