/*
 * Sign-up callbacks: success with no data, or failure with the server's errors object.
 */
package com.qualerel.utils.httpAsync;

import com.qualerel.reader.MessageObserver;

import org.json.JSONObject;

public interface SignupCallbacks extends MessageObserver {
  public void onSuccessSignUp();

  public void onFailureSignUp(JSONObject errors);

}
