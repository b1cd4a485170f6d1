/*
 * Connects LoginActivity's view fields and click handlers to its layout. The constructor looks up
 * each view by id and fails if one is missing or has the wrong type. It stores each view in the
 * activity's field and wires both buttons to the activity's click methods. unbind clears those
 * fields and listeners and may run only once.
 */
package com.qualerel.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokon.android.R;
import com.qualerel.utils.gui.BlurredBackgroundImageSwitcher;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the listener set on the login button.
   */
  private View loginView;

  private View forgotPassView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this binding
    // is made.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    View view;
    target.imageSwitcher = Utils.findRequiredViewAsType(source, R.id.bg_image_switcher, "field 'imageSwitcher'", BlurredBackgroundImageSwitcher.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'scrollView'", ScrollView.class);
    target.usernameField = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameField'", EditText.class);
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'btLogin' and method 'onLoginClicked'");
    target.btLogin = Utils.castView(view, R.id.login_btn, "field 'btLogin'", TextView.class);
    loginView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not start two login attempts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_pass_btn, "field 'btForgotPassword' and method 'onForgotPassClicked'");
    target.btForgotPassword = Utils.castView(view, R.id.forgot_pass_btn, "field 'btForgotPassword'", TextView.class);
    forgotPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPassClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first means a second unbind throws this exception instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSwitcher = null;
    target.scrollView = null;
    target.usernameField = null;
    target.passwordField = null;
    target.btLogin = null;
    target.btForgotPassword = null;

    loginView.setOnClickListener(null);
    loginView = null;
    forgotPassView.setOnClickListener(null);
    forgotPassView = null;
  }
}
