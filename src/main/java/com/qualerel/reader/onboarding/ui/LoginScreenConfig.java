package com.qualerel.reader.onboarding.ui;

import android.content.Context;

import com.bokon.android.R;

import javax.inject.Inject;

/**
 * Login screen options read once from boolean resources at construction.
 */
public class LoginScreenConfig {

    private final boolean simplifiedLogin;

    @Inject
    public LoginScreenConfig(Context context) {
        // In simplified mode the login form and the sign-up entry are hidden.
        simplifiedLogin = context.getResources().getBoolean(R.bool.simplified_login);
    }

    public boolean isSimplifiedLogin() {
        return simplifiedLogin;
    }
}
