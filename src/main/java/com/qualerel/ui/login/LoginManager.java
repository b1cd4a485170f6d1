/*
 * Login presenter whose forgotten-password action opens the reset page in a browser.
 */
package com.qualerel.ui.login;

import com.qualerel.api.PubfrontApi;

import javax.inject.Inject;

public class LoginManager extends LoginManagerBase {

	@Inject
	public LoginManager(PubfrontApi api){
		super(api);
	}

	@Override
	public void onPasswordForgottenClicked() {
		forwardToPasswordResetInBrowser();
	}
}
