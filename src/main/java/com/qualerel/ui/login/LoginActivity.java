/*
 * Shows the login screen and passes user actions to an injected LoginManager, which starts the
 * login request with this activity as its LoginHttpRequestTask.Callbacks. The manager is attached
 * in onStart and detached in onStop, so it reaches the view only while the activity is started. On
 * success a logged-in user request is started whose observer moves on to the main screen. On
 * failure a non-empty message is shown in a dialog that goes back when dismissed, and an empty one
 * goes back at once. Two image cache folders are deleted before each login and when the user
 * arrives signed out.
 */
package com.qualerel.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokon.android.R;
import com.qualerel.api.PubfrontApi;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.reader.BaseActivity;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.reader.dialogs.InfoAlertDialog;
import com.qualerel.reader.onboarding.ui.LoginScreenConfig;
import com.qualerel.shared.InsetsUtilKt;
import com.qualerel.utils.Feature;
import com.qualerel.utils.Utils;
import com.qualerel.utils.gui.BlurredBackgroundImageSwitcher;
import com.qualerel.utils.httpAsync.LoggedUserRequestTask;
import com.qualerel.utils.httpAsync.LoginHttpRequestTask;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import javax.inject.Inject;

import timber.log.Timber;

public class LoginActivity extends BaseActivity implements LoginHttpRequestTask.Callbacks {

  /**
   * Intent extra key. A true boolean under it means the user was signed out, and onCreate then
   * deletes the caches and shows a notice dialog.
   */
  public static String USER_UNAUTHORIZED = "userUnauthorized";

  @BindView(R.id.bg_image_switcher)
  BlurredBackgroundImageSwitcher imageSwitcher;
  @BindView(R.id.main_scroll)
  ScrollView scrollView;
  @BindView(R.id.username)
  EditText usernameField;
  @BindView(R.id.password)
  EditText passwordField;
  @BindView(R.id.login_btn)
  TextView btLogin;
  @BindView(R.id.forgot_pass_btn)
  TextView btForgotPassword;

  @Inject
  PubfrontApi api;
  @Inject
  LoginManager loginManager;
  @Inject
  LoginScreenConfig config;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Lay the content out behind transparent status and navigation bars
    getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    getWindow().setStatusBarColor(Color.TRANSPARENT);
    getWindow().setNavigationBarColor(Color.TRANSPARENT);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

    setContentView(R.layout.login_activity);
    ButterKnife.bind(this);
    // Pads the scroll view by the top and bottom system insets, so the form is not drawn under the
    // transparent status and navigation bars.
    InsetsUtilKt.doOnApplyWindowInsets(scrollView, (view, insets, initialPadding) -> {
      view.setPadding(0, insets.getSystemWindowInsetTop(), 0, insets.getSystemWindowInsetBottom());

      return null;
    });

    Intent intent = getIntent();
    // The launching intent's data and extras go to the manager. LoginManager does not override
    // onNewIntent, so the base version only logs a line.
    loginManager.onNewIntent(intent.getData(), intent.getExtras());

    if (intent.getExtras() != null) {
      if (intent.getExtras().getBoolean(USER_UNAUTHORIZED, false)) {
        deleteFolders();
        InfoAlertDialog.showDialog(LoginActivity.this, getString(R.string.you_have_been_logout_text));
      }
    }

    if (config.isSimplifiedLogin()) {
      initViewForPolitiken();
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    loginManager.onNewIntent(intent.getData(), intent.getExtras());
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The manager keeps only a weak reference, and dropView in onStop clears it. Its actions
    // therefore return early while the activity is stopped.
    loginManager.takeView(this);
    if (Feature.HAS_MULTIPLE_ONBOARDING_BACKGROUND.isEnabled()) {
      imageSwitcher.startSwitching();
    }
  }

  @Override
  protected void onStop() {
    if (Feature.HAS_MULTIPLE_ONBOARDING_BACKGROUND.isEnabled()) {
      imageSwitcher.stopSwitching();
    }
    loginManager.dropView();
    super.onStop();
  }

  @OnClick(R.id.login_btn)
  void onLoginClicked() {
    loginPressed();
  }

  @OnClick(R.id.forgot_pass_btn)
  void onForgotPassClicked() {
    loginManager.onPasswordForgottenClicked();
  }

  @Override
  public void onLoginSuccess() {
    // Runs only after the credentials were accepted. Passing true for ignoreFailure means a failed
    // user lookup leaves the user on this screen instead of reopening LoginActivity.
    new LoggedUserRequestTask(this, LoginHelper.createLoggedUserCallbacks(this, true), true, api)
        .execute();
  }

  @Override
  public void onLoginFail(String message) {
    if (!TextUtils.isEmpty(message)) {
      InfoAlertDialog.showDialog(LoginActivity.this, message, null,
          view -> onBackPressed());
    } else {
      onBackPressed();
    }
  }

  /**
   * Image caches and stored OAuth tokens are removed before the request starts. The username is
   * trimmed of surrounding whitespace, but the password is sent exactly as typed, so spaces in it
   * are kept.
   */
  private void loginPressed() {
    deleteFolders();
    OAuthCredentials.getOAuthCredentials(this).removeTokens(this);
    String username = usernameField.getText().toString().trim();
    String passwordField = this.passwordField.getText().toString();
    loginManager.doLogin(username, passwordField);
  }

  /**
   * Each path is the external storage root, then the books relative path string, then a folder
   * name. A URISyntaxException is logged and that folder is skipped; a folder that does not exist
   * is left alone.
   */
  private void deleteFolders() {
    // Delete local image cache folder
    File localImageCacheDir = null;
    try {
      localImageCacheDir = new File(new URI(null, null,
          Environment.getExternalStorageDirectory().toURI() + ReaderApplication.getAppContext()
              .getString(R.string.QUALEREL_BOOKS_RELATIVE_PATH) + "LocalImageCacheDir",
          null, null));

    } catch (URISyntaxException e) {
      Timber.e(e);
    }
    if (localImageCacheDir != null && localImageCacheDir.exists()) {
      Utils.deleteFolder(localImageCacheDir);
    }
    // Delete online image cache folder
    File onlineImageCacheDir = null;
    try {
      onlineImageCacheDir = new File(new URI(null, null,
          Environment.getExternalStorageDirectory().toURI() + ReaderApplication.getAppContext()
              .getString(R.string.QUALEREL_BOOKS_RELATIVE_PATH) + "OnlineImageCacheDir",
          null, null));

    } catch (URISyntaxException e) {
      Timber.e(e);
    }
    if (onlineImageCacheDir != null && onlineImageCacheDir.exists()) {
      Utils.deleteFolder(onlineImageCacheDir);
    }
  }

  private void initViewForPolitiken() {
    usernameField.setVisibility(View.GONE);
    passwordField.setVisibility(View.GONE);
    btLogin.setVisibility(View.GONE);
    btForgotPassword.setVisibility(View.GONE);
  }
}
