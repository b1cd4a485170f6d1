/*
 * ButterKnife binding for RateBookDialog. The constructor looks up the five views by id in the
 * inflated root, assigns them to the dialog's fields, and wires the cancel and save views to
 * onCancelClicked and onSaveClicked through debouncing click listeners. The two View fields keep
 * the cancel and save views so unbind can detach their listeners and clear every bound field.
 */
package com.qualerel.reader.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokon.android.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class RateBookDialog_ViewBinding implements Unbinder {
  private RateBookDialog target;

  private View view2131362043;

  private View view2131362586;

  public RateBookDialog_ViewBinding(final RateBookDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onCancelClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", ImageView.class);
    view2131362043 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onSaveClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", ImageView.class);
    view2131362586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    target.simpleRatingBar = Utils.findRequiredViewAsType(source, R.id.bookRatingBar, "field 'simpleRatingBar'", SimpleRatingBar.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
    target.commentCounter = Utils.findRequiredViewAsType(source, R.id.commentCounter, "field 'commentCounter'", TextView.class);
  }

  @Override
  public void unbind() {
    RateBookDialog target = this.target;
    // A second unbind call fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.saveBtn = null;
    target.simpleRatingBar = null;
    target.comment = null;
    target.commentCounter = null;

    view2131362043.setOnClickListener(null);
    view2131362043 = null;
    view2131362586.setOnClickListener(null);
    view2131362586 = null;
  }
}
