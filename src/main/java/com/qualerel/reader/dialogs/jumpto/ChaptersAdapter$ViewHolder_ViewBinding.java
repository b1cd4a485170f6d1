/*
 * Wires a chapter row's views to its ChaptersAdapter.ViewHolder. The constructor looks up the name
 * text and the selection icon by id, and sends clicks on the row container to onClicked. unbind
 * undoes this, and the binding cannot be used again after that.
 */
package com.qualerel.reader.dialogs.jumpto;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokon.android.R;

public class ChaptersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChaptersAdapter.ViewHolder target;

  private View view7f0a013e;

  public ChaptersAdapter$ViewHolder_ViewBinding(final ChaptersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.chapterName = Utils.findRequiredViewAsType(source, R.id.chapter_name, "field 'chapterName'", TextView.class);
    target.selectedChapterView = Utils.findRequiredView(source, R.id.selected_chapter_icon, "field 'selectedChapterView'");
    // The container id comes from the shared resource class, not from the local one that the other
    // two lookups use.
    view = Utils.findRequiredView(source, com.qualerel.shared.R.id.container, "method 'onClicked'");
    view7f0a013e = view;
    // The debouncing listener ignores a repeat tap until the first has been handled, so one tap
    // sends one chapter selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChaptersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterName = null;
    target.selectedChapterView = null;

    view7f0a013e.setOnClickListener(null);
    view7f0a013e = null;
  }
}
