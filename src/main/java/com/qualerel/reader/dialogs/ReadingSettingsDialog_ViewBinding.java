/*
 * Binds the views of a reading-settings layout to the fields of a ReadingSettingsDialog, wires
 * their click handlers, and undoes both on unbind. The constructor looks up each view in the
 * source view by resource id, stores it in the dialog's field, and, for tappable controls, sets a
 * DebouncingOnClickListener that calls the matching handler method on the dialog. The binding
 * keeps its own reference to every view that got a listener, so unbind can still reach those views
 * after it has nulled the dialog's fields. unbind must run at most once; a second call throws
 * IllegalStateException.
 */
package com.qualerel.reader.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokon.android.R;

public final class ReadingSettingsDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled and whose handlers are called; unbind sets it to null, which is
   * how a repeated unbind is detected.
   */
  private ReadingSettingsDialog target;

  /**
   * This and the View fields below hold the same views the dialog receives, but only those that
   * got a click listener, so unbind can remove each listener without depending on the dialog's
   * fields.
   */
  private View fontSizePlus;

  private View fontSizeMinus;

  /**
   * Held as a plain View because the dialog's fontContainer field is filled with the uncast view.
   */
  private View fontContainer;

  private View dayTheme;

  private View sepiaTheme;

  private View nightTheme;

  private View textAlignJustify;

  private View textAlignLeft;

  private View pageMarginPlus;

  private View pageMarginMinus;

  private View lineHeightPlus;

  private View lineHeightMinus;

  private View wordSpacingPlus;

  private View wordSpacingMinus;

  private View letterSpacingPlus;

  private View letterSpacingMinus;

  /**
   * Holds the view with id scroll_mode_container, which the dialog stores as scrollModeContainer;
   * the differing names refer to one view.
   */
  private View scrollMode;

  /**
   * source is the root to search; each required lookup throws IllegalStateException when its id is
   * absent or the view has the wrong type, so the layout must contain every id used below.
   */
  public ReadingSettingsDialog_ViewBinding(ReadingSettingsDialog target, View source) {
    this.target = target;

    // Bound as a field only; it gets no click listener here, so unbind just nulls it.
    target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seek_bar_brightness, "field 'seekbarBrightness'", SeekBar.class);
    View view;
    // The description string names both the field and the handler and appears in the exception
    // message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.font_size_plus, "field 'fontSizePlus' and method 'onFontSizePlusClicked$app_pubfrontRelease'");
    // castView checks the view against ImageView and throws on a mismatch, while the uncast view
    // is kept in the binding's own field for unbind.
    target.fontSizePlus = Utils.castView(view, R.id.font_size_plus, "field 'fontSizePlus'", ImageView.class);
    fontSizePlus = view;
    // The debouncing listener drops a tap that arrives while an earlier tap is still pending, so a
    // quick double tap triggers the handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFontSizePlusClicked$app_pubfrontRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.font_size_minus, "field 'fontSizeMinus' and method 'onFontSizeMinusClicked$app_pubfrontRelease'");
    target.fontSizeMinus = Utils.castView(view, R.id.font_size_minus, "field 'fontSizeMinus'", ImageView.class);
    fontSizeMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFontSizeMinusClicked$app_pubfrontRelease();
      }
    });
    // Value labels such as this one are only bound as fields, with no listener, and need no
    // cleanup beyond nulling.
    target.fontSizeValue = Utils.findRequiredViewAsType(source, R.id.font_size_value, "field 'fontSizeValue'", TextView.class);
    // Stored without castView, because the dialog's field accepts any View, so no type check is
    // made.
    view = Utils.findRequiredView(source, R.id.font_container, "field 'fontContainer' and method 'onFontContainerClicked$app_pubfrontRelease'");
    target.fontContainer = view;
    fontContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFontContainerClicked$app_pubfrontRelease();
      }
    });
    target.fontValue = Utils.findRequiredViewAsType(source, R.id.font_value, "field 'fontValue'", TextView.class);
    // The three theme views, the two alignment views and each plus/minus pair below follow the
    // same find, cast, store and listen steps as the font-size buttons.
    view = Utils.findRequiredView(source, R.id.image_theme_day, "field 'dayTheme' and method 'onDayThemeClicked$app_pubfrontRelease'");
    target.dayTheme = Utils.castView(view, R.id.image_theme_day, "field 'dayTheme'", ImageView.class);
    dayTheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDayThemeClicked$app_pubfrontRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_theme_sepia, "field 'sepiaTheme' and method 'onSepiaThemeClicked$app_pubfrontRelease'");
    target.sepiaTheme = Utils.castView(view, R.id.image_theme_sepia, "field 'sepiaTheme'", ImageView.class);
    sepiaTheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSepiaThemeClicked$app_pubfrontRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_theme_night, "field 'nightTheme' and method 'onNightThemeClicked$app_pubfrontRelease'");
    target.nightTheme = Utils.castView(view, R.id.image_theme_night, "field 'nightTheme'", ImageView.class);
    nightTheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNightThemeClicked$app_pubfrontRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_align_justify, "field 'textAlignJustify' and method 'onTextAlignJustifyClicked$app_pubfrontRelease'");
    target.textAlignJustify = Utils.castView(view, R.id.text_align_justify, "field 'textAlignJustify'", ImageView.class);
    textAlignJustify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTextAlignJustifyClicked$app_pubfrontRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_align_left, "field 'textAlignLeft' and method 'onTextAlignLeftClicked$app_pubfrontRelease'");
    target.textAlignLeft = Utils.castView(view, R.id.text_align_left, "field 'textAlignLeft'", ImageView.class);
    textAlignLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTextAlignLeftClicked$app_pubfrontRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.page_margin_plus, "field 'pageMarginPlus' and method 'onPageMarginPlusClicked$app_pubfrontRelease'");
    target.pageMarginPlus = Utils.castView(view, R.id.page_margin_plus, "field 'pageMarginPlus'", ImageView.class);
    pageMarginPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPageMarginPlusClicked$app_pubfrontRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.page_margin_minus, "field 'pageMarginMinus' and method 'onPageMarginMinusClicked$app_pubfrontRelease'");
    target.pageMarginMinus = Utils.castView(view, R.id.page_margin_minus, "field 'pageMarginMinus'", ImageView.class);
    pageMarginMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPageMarginMinusClicked$app_pubfrontRelease();
      }
    });
    target.pageMarginValue = Utils.findRequiredViewAsType(source, R.id.page_margin_value, "field 'pageMarginValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_height_plus, "field 'lineHeightPlus' and method 'onLineHeightPlusClicked$app_pubfrontRelease'");
    target.lineHeightPlus = Utils.castView(view, R.id.line_height_plus, "field 'lineHeightPlus'", ImageView.class);
    lineHeightPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLineHeightPlusClicked$app_pubfrontRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_height_minus, "field 'lineHeightMinus' and method 'onLineHeightMinusClicked$app_pubfrontRelease'");
    target.lineHeightMinus = Utils.castView(view, R.id.line_height_minus, "field 'lineHeightMinus'", ImageView.class);
    lineHeightMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLineHeightMinusClicked$app_pubfrontRelease();
      }
    });
    target.lineHeightValue = Utils.findRequiredViewAsType(source, R.id.line_height_value, "field 'lineHeightValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.word_spacing_plus, "field 'wordSpacingPlus' and method 'onWordSpacingPlusClicked$app_pubfrontRelease'");
    target.wordSpacingPlus = Utils.castView(view, R.id.word_spacing_plus, "field 'wordSpacingPlus'", ImageView.class);
    wordSpacingPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWordSpacingPlusClicked$app_pubfrontRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.word_spacing_minus, "field 'wordSpacingMinus' and method 'onWordSpacingMinusClicked$app_pubfrontRelease'");
    target.wordSpacingMinus = Utils.castView(view, R.id.word_spacing_minus, "field 'wordSpacingMinus'", ImageView.class);
    wordSpacingMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWordSpacingMinusClicked$app_pubfrontRelease();
      }
    });
    target.wordSpacingValue = Utils.findRequiredViewAsType(source, R.id.word_spacing_value, "field 'wordSpacingValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.letter_spacing_plus, "field 'letterSpacingPlus' and method 'onLetterSpacingPlusClicked$app_pubfrontRelease'");
    target.letterSpacingPlus = Utils.castView(view, R.id.letter_spacing_plus, "field 'letterSpacingPlus'", ImageView.class);
    letterSpacingPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLetterSpacingPlusClicked$app_pubfrontRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.letter_spacing_minus, "field 'letterSpacingMinus' and method 'onLetterSpacingMinusClicked$app_pubfrontRelease'");
    target.letterSpacingMinus = Utils.castView(view, R.id.letter_spacing_minus, "field 'letterSpacingMinus'", ImageView.class);
    letterSpacingMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLetterSpacingMinusClicked$app_pubfrontRelease();
      }
    });
    target.letterSpacingValue = Utils.findRequiredViewAsType(source, R.id.letter_spacing_value, "field 'letterSpacingValue'", TextView.class);
    // The field description says 'scrollModeContainer' while the binding keeps the view as
    // scrollMode; the click handler is onScrollModeClicked$app_pubfrontRelease.
    view = Utils.findRequiredView(source, R.id.scroll_mode_container, "field 'scrollModeContainer' and method 'onScrollModeClicked$app_pubfrontRelease'");
    target.scrollModeContainer = view;
    scrollMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onScrollModeClicked$app_pubfrontRelease();
      }
    });
    // The switch gets no listener here; only the container view calls the scroll-mode handler.
    target.scrollModeSwitch = Utils.findRequiredViewAsType(source, R.id.scroll_mode_switch, "field 'scrollModeSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field before any cleanup makes a second unbind throw
    // instead of clearing fields twice.
    ReadingSettingsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every dialog field set in the constructor is nulled, including those without listeners, so
    // the dialog stops referencing the layout's views.
    target.seekbarBrightness = null;
    target.fontSizePlus = null;
    target.fontSizeMinus = null;
    target.fontSizeValue = null;
    target.fontContainer = null;
    target.fontValue = null;
    target.dayTheme = null;
    target.sepiaTheme = null;
    target.nightTheme = null;
    target.textAlignJustify = null;
    target.textAlignLeft = null;
    target.pageMarginPlus = null;
    target.pageMarginMinus = null;
    target.pageMarginValue = null;
    target.lineHeightPlus = null;
    target.lineHeightMinus = null;
    target.lineHeightValue = null;
    target.wordSpacingPlus = null;
    target.wordSpacingMinus = null;
    target.wordSpacingValue = null;
    target.letterSpacingPlus = null;
    target.letterSpacingMinus = null;
    target.letterSpacingValue = null;
    target.scrollModeContainer = null;
    target.scrollModeSwitch = null;

    // Each listener captures the dialog, so removing it drops the view's reference to the dialog;
    // the binding's own view reference is then cleared too.
    fontSizePlus.setOnClickListener(null);
    fontSizePlus = null;
    fontSizeMinus.setOnClickListener(null);
    fontSizeMinus = null;
    fontContainer.setOnClickListener(null);
    fontContainer = null;
    dayTheme.setOnClickListener(null);
    dayTheme = null;
    sepiaTheme.setOnClickListener(null);
    sepiaTheme = null;
    nightTheme.setOnClickListener(null);
    nightTheme = null;
    textAlignJustify.setOnClickListener(null);
    textAlignJustify = null;
    textAlignLeft.setOnClickListener(null);
    textAlignLeft = null;
    pageMarginPlus.setOnClickListener(null);
    pageMarginPlus = null;
    pageMarginMinus.setOnClickListener(null);
    pageMarginMinus = null;
    lineHeightPlus.setOnClickListener(null);
    lineHeightPlus = null;
    lineHeightMinus.setOnClickListener(null);
    lineHeightMinus = null;
    wordSpacingPlus.setOnClickListener(null);
    wordSpacingPlus = null;
    wordSpacingMinus.setOnClickListener(null);
    wordSpacingMinus = null;
    letterSpacingPlus.setOnClickListener(null);
    letterSpacingPlus = null;
    letterSpacingMinus.setOnClickListener(null);
    letterSpacingMinus = null;
    scrollMode.setOnClickListener(null);
    scrollMode = null;
  }
}
