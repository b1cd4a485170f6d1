/*
 * Concrete SignupManager built with the API client; its getAgreements override does nothing.
 */
package com.qualerel.ui.signup;

import com.qualerel.api.PubfrontApi;

import javax.inject.Inject;

public class SignupManager extends SignupManagerBase {

    @Inject
    public SignupManager(PubfrontApi apiClient) {
        super(apiClient);
    }

    @Override
    public void getAgreements() {

    }

}
