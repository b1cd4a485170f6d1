/*
 * Reads the signup screen's feature switches from boolean resources once, in the constructor, and
 * exposes them through read-only getters. All fields are final, so the values reflect the
 * resources of the context the config was built with. They do not change if the configuration
 * changes later.
 */
package com.qualerel.ui.signup;

import android.content.Context;
import android.content.res.Resources;

import com.bokon.android.R;

import javax.inject.Inject;

public class SignupScreenConfig {

    private final boolean userNameShown;
    private final boolean nameShown;
    private final boolean termsCheckboxShown;
    private final boolean termsLinkShown;
    private final boolean spidTermsLinkShown;
    private final boolean clientTermsLinkShown;
    private final boolean newsletterCheckboxShown;
    private final boolean termsValidationEnabled;
    /**
     * Holds a drawable resource id rather than a drawable, so no image is loaded here.
     */
    private final int logoDrawableResId;

    @Inject
    public SignupScreenConfig(Context context) {
        // values loaded from resources
        Resources resources = context.getResources();
        userNameShown = resources.getBoolean(R.bool.user_name_shown);
        nameShown = resources.getBoolean(R.bool.name_shown);
        termsCheckboxShown = resources.getBoolean(R.bool.terms_checkbox_shown);
        termsLinkShown = resources.getBoolean(R.bool.terms_link_shown);
        newsletterCheckboxShown = resources.getBoolean(R.bool.newletter_checkbox_shown);
        termsValidationEnabled = resources.getBoolean(R.bool.terms_validation_enabled);
        // Unlike the other fields, this takes the id constant itself rather than a value read from
        // resources, so no resource lookup happens for it here.
        logoDrawableResId = R.drawable.logo_drawable_res;
        spidTermsLinkShown = resources.getBoolean(R.bool.spid_terms_shown);
        clientTermsLinkShown = resources.getBoolean(R.bool.client_terms_shown);
    }

    /**
     * Getters with no access modifier are visible only within this package.
     */
    boolean isUserNameShown() {
        return userNameShown;
    }

    boolean isNameShown() {
        return nameShown;
    }

    boolean isTermsCheckboxShown() {
        return termsCheckboxShown;
    }

    boolean isTermsLinkShown() {
        return termsLinkShown;
    }

    boolean isNewsletterCheckboxShown() {
        return newsletterCheckboxShown;
    }

    boolean isTermsValidationEnabled() {
        return termsValidationEnabled;
    }

    int getLogoDrawableResId() {
        return logoDrawableResId;
    }

    public boolean isSpidTermsLinkShown() {
        return spidTermsLinkShown;
    }

    public boolean isClientTermsLinkShown() { return clientTermsLinkShown; }
}
