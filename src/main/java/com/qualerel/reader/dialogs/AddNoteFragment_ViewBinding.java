/*
 * Binds AddNoteFragment's views and click handlers to its layout, and undoes both in unbind. The
 * constructor looks up each view by id and fails if a view is missing or of the wrong type. It
 * wires the two buttons, through debouncing listeners, to the fragment's cancel and save methods.
 * unbind works once: it nulls the fragment's fields and detaches both listeners, and a second call
 * throws.
 */
package com.qualerel.reader.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokon.android.R;

public class AddNoteFragment_ViewBinding implements Unbinder {
  private AddNoteFragment target;

  /**
   * Button views are kept here so unbind can still clear their listeners after the fragment's
   * fields are nulled.
   */
  private View cancelBtnView;
  private View saveBtnView;

  public AddNoteFragment_ViewBinding(final AddNoteFragment target, View source) {
    this.target = target;

    View view;
    target.noteText = Utils.findRequiredViewAsType(source, R.id.note, "field 'noteText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onCancelClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", ImageButton.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onSaveClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", ImageButton.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddNoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noteText = null;
    target.cancelBtn = null;
    target.saveBtn = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
