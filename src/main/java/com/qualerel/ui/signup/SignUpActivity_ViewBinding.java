/*
 * Connects a SignUpActivity's view fields to the views of its layout and sends taps on the signup
 * button container to onSignupClicked. The constructor looks up each view by resource id under a
 * root view. It fails with the quoted field name in the message if a view is missing or has the
 * wrong type. unbind reverses all of this by nulling every field and removing the click listener,
 * and it can succeed only once per binding.
 */
package com.qualerel.ui.signup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokon.android.R;
import com.qualerel.utils.gui.BlurredBackgroundImageSwitcher;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View signupBtnContainerView;

  /**
   * Uses the window's decor view as the root, so this must run after the activity's content view
   * is set, or the required lookups fail.
   */
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required, so a layout that lacks any one of these ids stops binding at
    // that line.
    target.imageSwitcher = Utils.findRequiredViewAsType(source, R.id.bg_image_switcher, "field 'imageSwitcher'", BlurredBackgroundImageSwitcher.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.newsletterSection = Utils.findRequiredViewAsType(source, R.id.newsletter_layout, "field 'newsletterSection'", ViewGroup.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'logo'", ImageView.class);
    target.termsLink1 = Utils.findRequiredViewAsType(source, R.id.terms, "field 'termsLink1'", TextView.class);
    target.termsLink2 = Utils.findRequiredViewAsType(source, R.id.terms_bottom, "field 'termsLink2'", TextView.class);
    target.termsContainer = Utils.findRequiredViewAsType(source, R.id.tos_layout, "field 'termsContainer'", ViewGroup.class);
    target.termsCheckBox = Utils.findRequiredViewAsType(source, R.id.terms_check, "field 'termsCheckBox'", CheckBox.class);
    target.newsletterCheckBox = Utils.findRequiredViewAsType(source, R.id.newsletter_check, "field 'newsletterCheckBox'", CheckBox.class);
    target.tosSpidContainer = Utils.findRequiredViewAsType(source, R.id.tos_spid_layout, "field 'tosSpidContainer'", ViewGroup.class);
    target.tosSpidCheckBox = Utils.findRequiredViewAsType(source, R.id.tos_spid_check, "field 'tosSpidCheckBox'", CheckBox.class);
    target.tosSpidText = Utils.findRequiredViewAsType(source, R.id.tos_spid_text, "field 'tosSpidText'", TextView.class);

    target.tosClientContainer = Utils.findRequiredViewAsType(source, R.id.tos_client_layout, "field 'tosClientContainer'", ViewGroup.class);
    target.tosClientCheckBox = Utils.findRequiredViewAsType(source, R.id.tos_client_check, "field 'tosClientCheckBox'", CheckBox.class);
    target.tosClientText = Utils.findRequiredViewAsType(source, R.id.tos_client_text, "field 'tosClientText'", TextView.class);


    view = Utils.findRequiredView(source, R.id.signup_btn_container, "method 'onSignupClicked'");
    signupBtnContainerView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass. As a result, taps that arrive almost together call onSignupClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignupClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind call throws instead of doing nothing, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so that the activity keeps no references to views after unbind.
    target.imageSwitcher = null;
    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.password = null;
    target.username = null;
    target.newsletterSection = null;
    target.logo = null;
    target.termsLink1 = null;
    target.termsLink2 = null;
    target.termsContainer = null;
    target.termsCheckBox = null;
    target.newsletterCheckBox = null;
    target.tosSpidContainer = null;
    target.tosSpidCheckBox = null;
    target.tosSpidText = null;

    target.tosClientContainer = null;
    target.tosClientCheckBox = null;
    target.tosClientText = null;


    // The listener is removed before the view reference is dropped, because its anonymous class
    // keeps the target activity reachable.
    signupBtnContainerView.setOnClickListener(null);
    signupBtnContainerView = null;
  }
}
