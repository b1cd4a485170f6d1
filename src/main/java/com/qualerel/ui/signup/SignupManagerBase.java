/*
 * Presenter behind the signup screen: it holds the activity weakly between takeView and dropView
 * and runs signup requests on its behalf. doSignup starts a SignUpRequestTask with a set of
 * callbacks. On success they fetch the logged-in user if the network is up, or otherwise show a
 * no-connection dialog. On failure, or when there is a message, they pass the result back to the
 * activity. Each callback reads the view again when it fires and does nothing if the activity has
 * been dropped or collected.
 */
package com.qualerel.ui.signup;

import android.content.Intent;

import com.bokon.android.R;
import com.qualerel.api.PubfrontApi;
import com.qualerel.reader.BaseActivity;
import com.qualerel.reader.dialogs.InfoAlertDialog;
import com.qualerel.ui.base.BasePresenter;
import com.qualerel.ui.login.LoginHelper;
import com.qualerel.utils.NetworkUtil;
import com.qualerel.utils.httpAsync.LoggedUserRequestTask;
import com.qualerel.utils.httpAsync.SignUpRequestTask;
import com.qualerel.utils.httpAsync.SignupCallbacks;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import timber.log.Timber;

public abstract class SignupManagerBase implements BasePresenter<SignUpActivity> {

    /**
     * Starts as an empty reference, so getView returns null before takeView instead of throwing.
     */
    private WeakReference<SignUpActivity> activityReference = new WeakReference<>(null);
    protected final PubfrontApi apiClient;

    SignupManagerBase(PubfrontApi apiClient) {
        this.apiClient = apiClient;
    }

    void doSignup(String firstName, String lastName, String email,
                         String password, String username, Boolean areTermsChecked, Boolean isNewsletterChecked) {
        // With no attached view the signup is skipped entirely, so calls made before takeView or
        // after dropView have no effect.
        SignUpActivity activity = getView();
        if (activity == null) {
            return;
        }
        // The seven values are passed by position, so their order here is the order the task
        // receives.
        new SignUpRequestTask(activity, createSignupCallbacks(), apiClient)
                .execute(firstName, lastName, email, password, username, areTermsChecked, isNewsletterChecked);
    }

    void doSocialAuth() {
        Timber.d("doSocialAuth() not implemented");
    }

    /**
     * Returns false, so by default no activity result is treated as a social-auth result.
     */
    boolean handleSocialAuthResult(int requestCode, int resultCode, Intent data) {
        Timber.d("handleSocialAuthResult() not implemented");
        return false;
    }

    // to be overridden

    public abstract void getAgreements();

    @Override
    public void takeView(SignUpActivity view) {
        activityReference = new WeakReference<>(view);
    }

    @Override
    public void dropView() {
        // Clears the reference rather than replacing it, so getView returns null until the next
        // takeView.
        activityReference.clear();
    }

    protected SignUpActivity getView() {
        return activityReference.get();
    }

    private SignupCallbacks createSignupCallbacks() {
        return new SignupCallbacks() {
            @Override
            public void onSuccessSignUp() {
                BaseActivity activity = getView();
                if (activity == null) {
                    return;
                }

                if (NetworkUtil.isConnected(activity)) {
                    new LoggedUserRequestTask(activity,
                            LoginHelper.createLoggedUserCallbacks(activity, false), true, apiClient)
                            .execute();
                } else {
                    InfoAlertDialog.showDialog(activity, activity.getString(R.string.no_internet));
                }
            }

            @Override
            public void onFailureSignUp(JSONObject errorData) {
                SignUpActivity activity = getView();
                if (activity == null) {
                    return;
                }
                activity.displayErrors(errorData);
            }

            @Override
            public void showMessage(boolean isError, String message) {
                SignUpActivity activity = getView();
                if (activity == null) {
                    return;
                }
                activity.showMessage(isError, message);
            }
        };
    }

}
