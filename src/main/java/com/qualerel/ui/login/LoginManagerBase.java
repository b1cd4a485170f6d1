/*
 * Base presenter for the login screen. It holds the API client and a weak reference to the
 * LoginActivity, which takeView sets and dropView clears. Each action gets the view first and
 * returns without doing anything when it is null, so calls made after dropView are ignored.
 * Subclasses define the forgotten-password action and can use either the reset dialog helper or
 * the browser page helper.
 */
package com.qualerel.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bokon.android.R;
import com.qualerel.api.PubfrontApi;
import com.qualerel.data.remote.BaseDomainProvider;
import com.qualerel.reader.dialogs.ResetPasswordDialog;
import com.qualerel.ui.base.BasePresenter;
import com.qualerel.utils.Utils;
import com.qualerel.utils.httpAsync.LoginHttpRequestTask;

import java.lang.ref.WeakReference;

import timber.log.Timber;

abstract public class LoginManagerBase implements BasePresenter<LoginActivity> {
    protected final PubfrontApi api;
    /**
     * Starts as an empty reference, so getView returns null until takeView is called.
     */
    private WeakReference<LoginActivity> activityReference = new WeakReference<LoginActivity>(null);

    LoginManagerBase(PubfrontApi api){
        super();
        this.api = api;
    }

    @Override
    public void takeView(LoginActivity loginActivity) {
        activityReference = new WeakReference<>(loginActivity);
    }

    @Override
    public void dropView() {
        activityReference.clear();
    }

    @Nullable
    protected LoginActivity getView(){
        return activityReference.get();
    }

    /**
     * Run async login request for provided credentials and report result of the operation back to the view.
     */
    void doLogin(String userName, String password){
        final LoginActivity activity = getView();
        if (activity == null) {
            return;
        }

        // The activity is both the context and the callbacks receiver, so the task reports
        // onLoginSuccess or onLoginFail directly to it.
        new LoginHttpRequestTask(activity, true, activity, api).execute(LoginHttpRequestTask.LOGIN_WITH_CREDENTIALS, userName, password);
    }

    void doSocialAuth(){
        Timber.d("LoginManagerBase#doSocialAuth not implemented");
    }

    boolean handleSocialAuthResult(int requestCode, int resultCode, Intent data){
        Timber.d("handleSocialAuthResult() not implemented");
        throw new RuntimeException();
    }

    void onNewIntent(Uri data, Bundle extras){
        Timber.d("LoginManagerBase#onNewIntent not implemented");
    }

    /**
     * Implementation-defined hook to handle Password forgotten use case.
     */
    public abstract void onPasswordForgottenClicked();

    protected void showResetPasswordDialog() {
        final LoginActivity activity = getView();
        if (activity == null) {
            return;
        }

        final FragmentManager fm = activity.getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();

        // Any dialog already shown under this tag is removed first, so repeated taps do not stack
        // reset dialogs.
        Fragment prev = fm.findFragmentByTag("dialog fragment tag");
        if (prev != null) {
            ft.remove(prev);
        }

        DialogFragment dialogFragment = new ResetPasswordDialog();
        dialogFragment.show(fm, "dialog fragment tag");
        ft.commit();
    }

    protected void forwardToPasswordResetInBrowser() {
        final LoginActivity activity = getView();
        if (activity == null) {
            return;
        }

        // The reset address is the current base domain followed by the relative path from string
        // resources.
        String url = BaseDomainProvider.get() + activity.getString(R.string.pass_reset_URL);
        Utils.openURL(url, activity);
    }
}
