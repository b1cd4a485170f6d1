/*
 * Finds every view the dialog uses in the inflated layout, assigns each one to the dialog's
 * package-private fields, and gives the three menu rows debounced click listeners that call the
 * matching handlers. The constructor does all the lookups at bind time. unbind clears every field
 * and detaches the listeners, and it can run once only: a second call finds target already null
 * and throws. The three row views are kept in this object so their listeners can still be removed
 * after the dialog's fields are cleared.
 */
package com.qualerel.reader.dialogs;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokon.android.R;
import com.qualerel.reader.customviews.CircleImageView;

public class MoreMenuDialog_ViewBinding implements Unbinder {
  private MoreMenuDialog target;

  /**
   * Kept separately from the target's fields so unbind can still reach these views after nulling
   * the target's fields.
   */
  private View viewDetailsView;
  private View addToCollectionView;
  private View finishBookView;

  public MoreMenuDialog_ViewBinding(final MoreMenuDialog target, View source) {
    this.target = target;

    // The lookup throws, quoting the given description, when the id is missing from the layout or
    // the view is not of the requested class.
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", CircleImageView.class);
    target.switchAvailabilityOffline = Utils.findRequiredViewAsType(source, R.id.switch_text_availability_offline, "field 'switchAvailabilityOffline'", Switch.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_details, "field 'viewDetails' and method 'onViewDetailsClicked'");
    target.viewDetails = view;
    viewDetailsView = view;
    // The debouncing listener drops a second click that arrives before clicks are re-enabled, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewDetailsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_to_collection, "field 'addToCollection' and method 'onAddToCollectionClicked'");
    target.addToCollection = view;
    addToCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToCollectionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_book, "field 'finishBook' and method 'onFinishBookClicked'");
    target.finishBook = view;
    finishBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishBookClicked();
      }
    });
    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.text_book_title, "field 'bookTitle'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.text_book_author, "field 'bookAuthor'", TextView.class);
    target.subtitleAvailabilityOffline = Utils.findRequiredViewAsType(source, R.id.text_subtitle_availability_offline, "field 'subtitleAvailabilityOffline'", TextView.class);
    target.textSubtitleProgress = Utils.findRequiredViewAsType(source, R.id.text_subtitle_progress, "field 'textSubtitleProgress'", TextView.class);
    target.textAvailabilityOffline = Utils.findRequiredViewAsType(source, R.id.text_availability_offline, "field 'textAvailabilityOffline'", TextView.class);
    target.textViewDetails = Utils.findRequiredViewAsType(source, R.id.text_view_details, "field 'textViewDetails'", TextView.class);
    target.textDescriptionViewDetails = Utils.findRequiredViewAsType(source, R.id.text_description_view_details, "field 'textDescriptionViewDetails'", TextView.class);
    target.textAddToCollection = Utils.findRequiredViewAsType(source, R.id.text_add_to_collection, "field 'textAddToCollection'", TextView.class);
    target.textDescriptionAddToCollection = Utils.findRequiredViewAsType(source, R.id.text_description_add_to_collection, "field 'textDescriptionAddToCollection'", TextView.class);
    target.textFinishBook = Utils.findRequiredViewAsType(source, R.id.text_finish_book, "field 'textFinishBook'", TextView.class);
    target.textDescriptionFinishBook = Utils.findRequiredViewAsType(source, R.id.text_description_finish_book, "field 'textDescriptionFinishBook'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreMenuDialog target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCover = null;
    target.switchAvailabilityOffline = null;
    target.viewDetails = null;
    target.addToCollection = null;
    target.finishBook = null;
    target.bookTitle = null;
    target.bookAuthor = null;
    target.subtitleAvailabilityOffline = null;
    target.textSubtitleProgress = null;
    target.textAvailabilityOffline = null;
    target.textViewDetails = null;
    target.textDescriptionViewDetails = null;
    target.textAddToCollection = null;
    target.textDescriptionAddToCollection = null;
    target.textFinishBook = null;
    target.textDescriptionFinishBook = null;

    // Removing the listeners stops the row views from calling into the dialog after unbinding.
    viewDetailsView.setOnClickListener(null);
    viewDetailsView = null;
    addToCollectionView.setOnClickListener(null);
    addToCollectionView = null;
    finishBookView.setOnClickListener(null);
    finishBookView = null;
  }
}
