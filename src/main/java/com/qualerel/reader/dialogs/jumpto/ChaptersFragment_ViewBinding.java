/*
 * Binds ChaptersFragment's chapter_list view to chapterListView, failing if the id is missing or
 * is not a RecyclerView. unbind nulls the field.
 */
package com.qualerel.reader.dialogs.jumpto;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokon.android.R;

public class ChaptersFragment_ViewBinding implements Unbinder {
  private ChaptersFragment target;

  public ChaptersFragment_ViewBinding(ChaptersFragment target, View source) {
    this.target = target;

    target.chapterListView = Utils.findRequiredViewAsType(source, R.id.chapter_list, "field 'chapterListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChaptersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails the check above.
    this.target = null;

    target.chapterListView = null;
  }
}
