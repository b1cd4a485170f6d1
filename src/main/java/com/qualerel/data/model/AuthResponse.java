/*
 * Holds the outcome of an authentication request, either as a token pair or as an error message
 * with an account-inactive flag. parseSuccess reads a form-encoded token string and parseError
 * reads a JSON error body, and both return null when their input cannot be parsed. The two private
 * constructors differ only in the type of their second argument, so createSuccess and createError
 * each fill one set of fields and leave the other null or false. isSuccess tests the token fields,
 * so an error instance reports false.
 */
package com.qualerel.data.model;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AuthResponse {

    private final String accessToken;
    private final String tokenSecret;
    private final String errorMessage;
    private final boolean accoutInactive;

    /**
     * Expects "oauth_token_secret=<secret>&oauth_token=<token>" and skips each key prefix by its
     * length without checking it: for "oauth_token_secret=abc&oauth_token=xyz" the ampersand sits
     * at 22, giving secret "abc" from 19 to 22 and token "xyz" from 35 on.
     */
    public static AuthResponse parseSuccess(String response) {
        int splitIndex = response.indexOf('&');

        try {
            String tokenSecret = response.substring("oauth_token_secret=".length(), splitIndex);

            String accessToken = response.substring(splitIndex + 1 + "oauth_token=".length());

            return new AuthResponse(accessToken, tokenSecret);
        } catch (IndexOutOfBoundsException ex) {
            Timber.e(ex);
            return null;
        }
    }
    
    public static AuthResponse parseError(String response) {
        try {
            JSONObject wrapper = new JSONObject(response);
            String errorMessage = wrapper.getString("error");
            // An absent account_inactive key counts as false, while a missing error key throws
            // JSONException and the method returns null.
            boolean accountInactive = wrapper.has("account_inactive") ? wrapper.getBoolean("account_inactive") : false;

            return createError(errorMessage, accountInactive);
        } catch (JSONException ex) {
            Timber.e(ex);
            return null;
        }
    }
    
    public static AuthResponse createSuccess(final String accessToken, final String tokenSecret) {
        return new AuthResponse(accessToken, tokenSecret);
    }

    public static AuthResponse createError(final String errorMessage, final boolean acountInactive) {
        return new AuthResponse(errorMessage, acountInactive);
    }

    private AuthResponse(String accessToken, String tokenSecret) {
        this.accessToken = accessToken;
        this.tokenSecret = tokenSecret;
        this.errorMessage = null;
        this.accoutInactive = false;
    }

    private AuthResponse(String errorMessage, boolean accountInactive) {
        this.errorMessage = errorMessage;
        this.accoutInactive = accountInactive;
        this.accessToken = null;
        this.tokenSecret = null;
    }

    /**
     * A success instance built with a null token or null secret also reports false here.
     */
    public boolean isSuccess() {
        return accessToken != null && tokenSecret != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isAccoutInactive() {
        return accoutInactive;
    }
}
