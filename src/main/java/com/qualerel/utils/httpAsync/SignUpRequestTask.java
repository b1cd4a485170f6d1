/*
 * Registers a new account through the PubfrontApi signup call and then, unless a feature flag
 * turns it off, logs in with the new credentials. doRequest passes seven positional parameters to
 * signUp. signUp records either a success message or the server's errors object in fields that the
 * success and failure hooks read afterwards. On success, two flavors show a dialog whose button
 * triggers onSuccessSignUp, and other flavors call it directly. On failure the observer gets the
 * errors object, or a general or offline message.
 */
package com.qualerel.utils.httpAsync;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bokon.android.R;
import com.qualerel.api.PubfrontApi;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.ReaderDataCommon;
import com.qualerel.data.model.AuthResponse;
import com.qualerel.data.remote.PubfrontConverter;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.reader.dialogs.InfoAlertDialog;
import com.qualerel.utils.CurrentFlavor;
import com.qualerel.utils.Feature;
import com.qualerel.utils.NetworkUtil;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Holds helper methods to sign up the user to activate it to buy books. We fill
 * this class with all answers from the server
 */
public class SignUpRequestTask extends ProgressAsyncTask {
  /**
   * Same object as the inherited messageObserver, kept with the SignupCallbacks type so the
   * sign-up callbacks can be called.
   */
  private SignupCallbacks observer;
  private final PubfrontApi apiClient;
  /**
   * Set only when the server answers success false. doNextOnFailure uses it to tell validation
   * errors apart from other failures.
   */
  private JSONObject errorsJSON;
  private String successMessage;

  public SignUpRequestTask(FragmentActivity activity, SignupCallbacks messageObserver, PubfrontApi apiClient) {
    super(activity, messageObserver);
    useProgressDialog();
    observer = messageObserver;
    this.apiClient = apiClient;
  }

  @Override
  protected boolean doRequest(Object... params) {
    // Parameter order: first name, last name, email, password, confirm password, newsletter flag,
    // terms flag. The two flags must be Boolean objects.
    return signUp((String) params[0], (String) params[1], (String) params[2], (String) params[3], (String) params[4],
        (Boolean) params[5], (Boolean) params[6]);
  }

  @Override
  protected void doNextOnSuccess() {
    if (CurrentFlavor.isEbok() || CurrentFlavor.isPolitikenBooks()) {
      View.OnClickListener onClickListener = view -> {
          if (observer != null) {
            observer.onSuccessSignUp();
          }
      };
      // Falls back to a string resource when the reply had no usable messages entry.
      if (successMessage == null) {
        successMessage = ReaderApplication.getAppContext().getString(R.string.check_email_after_signup);
      }
      InfoAlertDialog.showDialog(activity, successMessage, null, onClickListener);
    } else {
      if (observer != null) {
        observer.onSuccessSignUp();
      }
    }
  }

  @Override
  protected void doNextOnFailure() {
    // Connectivity is checked when the failure is reported, not when the request ran.
    if (NetworkUtil.isConnected(ReaderApplication.getAppContext())) {
      if (errorsJSON != null) {
        if (observer != null) {
          observer.onFailureSignUp(errorsJSON);
        }
      } else {
        if (messageObserver != null) {
          messageObserver.showMessage(true, ReaderApplication.getAppContext().getString(R.string.general_error));
        }
      }
    } else {
      if (messageObserver != null) {
        messageObserver.showMessage(true, ReaderApplication.getAppContext().getString(R.string.no_internet));
      }
    }
  }

  private boolean signUp(String firstName, String lastName, String email, String password, String confirmPassword,
      Boolean acceptNewsletter, Boolean acceptTerms) {

    ReaderApplication context = ReaderApplication.getAppContext();
    // Any value stored under this preference key is sent with the signup; it is null when nothing
    // was saved.
    final String APP_FLAYER_VALUES = context.getSharedPreferences("viewerPreferences", 0).getString(
        "app flayer values", null);
    String result;
    try {
      Response<String> response = apiClient.signup(firstName, lastName, email, password,
        confirmPassword, acceptNewsletter, acceptTerms, APP_FLAYER_VALUES, "android").execute();
      // A non-2xx reply or an IOException fails without setting errorsJSON, so the failure hook
      // shows the general or the offline message.
      if (response.isSuccessful()) {
        result = response.body();
      } else {
        return false;
      }
    } catch (IOException e) {
      Timber.d(e);
      return false;
    }
    JSONTokener json = new JSONTokener(result);

    try {
      JSONObject allResults = new JSONObject(json);

      // A missing messages array only loses the custom text; the signup still counts as
      // successful.
      if (allResults.getBoolean("success")){
        try {
          JSONArray messages = allResults.getJSONArray("messages");
          successMessage = messages.getString(0);
        } catch (JSONException e) {
          Timber.e(e);
        }
      } else {
        errorsJSON = allResults.getJSONObject("errors");
        return false;
      }
    } catch (JSONException e) {
      Timber.e(e);
      return false;
    }

      // delete all archive data
      ReaderApplication.getAppContext().getContentResolver().delete(ReaderDataCommon.QualerelArchive.CONTENT_URI, null, null);

      // Archive data is already deleted at this point, so with the flag disabled the signup
      // reports success without logging in.
      if (Feature.LOGIN_AFTER_SUCCESSFUL_SIGNUP.isDisabled()) {
        return true;
      }

      // If signup succeeded, also login with provided credentials (the password the user typed
      // arrives as confirmPassword, the user name as password)
      return doLogin(email, confirmPassword);

  }
  
  /**
   * Converts the auth reply and passes it to saveFromAuth before checking it. It succeeds only for
   * a non-null response whose isSuccess is true, and that value becomes the overall signup result.
   */
  private boolean doLogin(String username, String password) {
    try {
      AuthResponse authResponse = PubfrontConverter.convert(apiClient.authCredentials(username, password).execute());
      OAuthCredentials.saveFromAuth(ReaderApplication.getAppContext(), authResponse, username);
      return (authResponse != null) && authResponse.isSuccess();
    } catch (IOException e) {
      Timber.e(e);
      return false;
    }
  }
}
