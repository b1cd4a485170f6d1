/*
 * Runs a login with user name and password in the background and reports the result to an optional
 * Callbacks listener. doRequest sends the credentials through the PubfrontApi call, converts the
 * response and passes it with the user name to OAuthCredentials.saveFromAuth, whose boolean
 * becomes the request's result. The errorMessage field carries the server's message from the
 * request step to doNextOnFailure, which falls back to a local text when the server gave none.
 */
package com.qualerel.utils.httpAsync;

import androidx.fragment.app.FragmentActivity;

import com.bokon.android.R;
import com.qualerel.api.PubfrontApi;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.model.AuthResponse;
import com.qualerel.data.remote.PubfrontConverter;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.NetworkUtil;

import java.io.IOException;

import timber.log.Timber;

/**
 * Logs in and stores the OAuth token pair the server hands out. Params: the login kind (0: user
 * name and password), the user name, the password.
 */
public class LoginHttpRequestTask extends ProgressAsyncTask {
    /**
     * The only value of params[0] that doRequest accepts; any other kind fails at once, with no
     * network call and no errorMessage.
     */
    public static final int LOGIN_WITH_CREDENTIALS = 0;

    public interface Callbacks {
        void onLoginSuccess();

        void onLoginFail(String message);
    }

    private final Callbacks callbacks;
    private final PubfrontApi api;
    /**
     * Set during doRequest only when the server returns an unsuccessful AuthResponse, and read
     * later by doNextOnFailure. It stays null after an IOException or an unknown login kind.
     */
    private String errorMessage;

    public LoginHttpRequestTask(FragmentActivity activity, boolean showProgress, Callbacks callbacks,
            PubfrontApi api) {
        super(activity);
        this.callbacks = callbacks;
        this.api = api;
        if (showProgress) {
            useProgressDialog();
        }
    }

    @Override
    protected boolean doRequest(Object... params) {
        // The cast unboxes params[0], so a null first argument throws NullPointerException and a
        // non-Integer one throws ClassCastException.
        if ((Integer) params[0] != LOGIN_WITH_CREDENTIALS) {
            return false;
        }
        String userName = (String) params[1];
        String password = (String) params[2];
        try {
            AuthResponse authResponse = PubfrontConverter.convert(api.authCredentials(userName, password).execute());
            // A null or successful response leaves errorMessage untouched; saveFromAuth is still
            // called with it, so its return value alone decides the outcome.
            if (authResponse != null && !authResponse.isSuccess()) {
                errorMessage = authResponse.getErrorMessage();
            }
            return OAuthCredentials.saveFromAuth(ReaderApplication.getAppContext(), authResponse, userName);
        } catch (IOException e) {
            Timber.e(e);
            return false;
        }
    }

    @Override
    protected void doNextOnSuccess() {
        if (callbacks != null) {
            callbacks.onLoginSuccess();
        }
    }

    @Override
    protected void doNextOnFailure() {
        // Fallback when the server sent no message. With no connection the user sees
        // R.string.no_internet; when connected, R.string.general_error.
        if (errorMessage == null) {
            errorMessage = ReaderApplication.getAppContext().getString(
                    NetworkUtil.isConnected(ReaderApplication.getAppContext()) ? R.string.general_error : R.string.no_internet);
        }
        if (callbacks != null) {
            callbacks.onLoginFail(errorMessage);
        }
    }
}
