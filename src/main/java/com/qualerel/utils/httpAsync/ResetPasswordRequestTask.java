/*
 * Posts an email address as a form to the password-reset endpoint and reports the result through
 * the MessageObserver. doRequest takes the email from params[0]. requestPasswordReset stores any
 * server error text in errorMessage, which doNextOnFailure later shows; success shows a fixed
 * string resource.
 */
package com.qualerel.utils.httpAsync;

import androidx.fragment.app.FragmentActivity;

import com.bokon.android.R;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.remote.BaseDomainProvider;
import com.qualerel.reader.MessageObserver;
import com.qualerel.reader.ReaderApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import timber.log.Timber;

public class ResetPasswordRequestTask extends ProgressAsyncTask {
  /**
   * Set only when the server replies 200 with success false; on any other failure it stays null.
   */
  private String errorMessage;

  public ResetPasswordRequestTask(FragmentActivity activity, MessageObserver messageObserver) {
    super(activity, messageObserver);
    // Turns on the progress dialog provided by ProgressAsyncTask while the request runs.
    useProgressDialog();
  }

  @Override
  protected boolean doRequest(Object... params) {
    return requestPasswordReset((String) params[0]);
  }

  @Override
  protected void doNextOnSuccess() {
    if (messageObserver != null) {
      messageObserver.showMessage(true, ReaderApplication.getAppContext()
          .getString(R.string.reset_password_success_messsage));
    }
  }

  @Override
  protected void doNextOnFailure() {
    if (messageObserver != null) {
      messageObserver.showMessage(true, errorMessage);
    }
  }

  private boolean requestPasswordReset(String email) {
    String url = BaseDomainProvider.get() + "api/v3/user/resetpassword/";
    QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();
    HttpPost httpPost = new HttpPost(url);

    List<NameValuePair> parameters = new ArrayList<>();
    parameters.add(new BasicNameValuePair("email", email));
    // The form carries the email and a fixed platform value of android, encoded as UTF-8.
    parameters.add(new BasicNameValuePair("platform", "android"));
    try {
      UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parameters, "UTF-8");
      httpPost.setEntity(entity);
    } catch (UnsupportedEncodingException e) {
      Timber.w(e);
      e.printStackTrace();
    }

    OAuthCredentials.signRequest(ReaderApplication.getAppContext(), httpPost);

    try {
      HttpResponse response = httpClient.execute(httpPost);
      String result;
      // try-with-resources closes the reader; only the first line of the body is parsed as JSON.
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(),
          StandardCharsets.UTF_8))) {
        result = reader.readLine();
      }
      JSONTokener json = new JSONTokener(result);

      // Success needs both status 200 and success true. The error text is the first entry of the
      // errors.email array.
      switch (response.getStatusLine().getStatusCode()) {
      case 200:
        JSONObject json2 = new JSONObject(json);
        // everything was ok?
        if (json2.getBoolean("success")) {
          return true;
        } else {
          errorMessage = json2.getJSONObject("errors").getJSONArray("email").getString(0);
        }
        break;
      // 401 sets userNeedsAuth and falls through to the shared false return.
      case 401:
        userNeedsAuth = true;
      default:
        break;
      }
    } catch (IllegalStateException | JSONException | IOException e) {
      Timber.e(e);
    }

    return false;
  }

}
