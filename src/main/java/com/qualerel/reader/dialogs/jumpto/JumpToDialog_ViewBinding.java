/*
 * Connects JumpToDialog's tab layout, pager and bottom-navigation bar to their fields, and routes
 * the go-to-page and search buttons to onGoToClicked and onSearchClicked. Each lookup fails if its
 * id is missing or of the wrong type, so the layout must contain all five views. unbind clears the
 * fields and both listeners, and fails if called twice.
 */
package com.qualerel.reader.dialogs.jumpto;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokon.android.R;
import com.google.android.material.tabs.TabLayout;
import com.qualerel.utils.CustomViewPager;

public class JumpToDialog_ViewBinding implements Unbinder {
  private JumpToDialog target;

  private View view7f0a01d5;

  private View view7f0a0330;

  public JumpToDialog_ViewBinding(final JumpToDialog target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    target.dialogBottomNavigation = Utils.findRequiredViewAsType(source, R.id.dialog_bottom_navigation, "field 'dialogBottomNavigation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.go_to_page_btn, "method 'onGoToClicked'");
    view7f0a01d5 = view;
    // The debouncing listener ignores a repeat tap until the first has been handled, so one tap
    // posts one event and dismisses once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onSearchClicked'");
    view7f0a0330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JumpToDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.dialogBottomNavigation = null;

    // Removing the listeners drops their references to the dialog once unbinding is done.
    view7f0a01d5.setOnClickListener(null);
    view7f0a01d5 = null;
    view7f0a0330.setOnClickListener(null);
    view7f0a0330 = null;
  }
}
