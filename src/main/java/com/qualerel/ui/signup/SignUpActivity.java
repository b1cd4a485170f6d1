/*
 * Shows a full-screen sign-up form, checks its fields locally and passes the entered values to an
 * injected SignupManager. The activity attaches itself to the manager in onStart and detaches in
 * onStop. An injected SignupScreenConfig decides which fields, checkboxes and agreement links
 * appear, and validation and doSignup read the same flags. Sign-up runs only when the required
 * agreement boxes are ticked and the local checks pass. Errors delivered as JSON go through
 * displayErrors. Agreement links start with null URLs and are rebuilt through
 * updateAgreementsLinks, with getAgreements requested on create and again whenever a link without
 * a URL is tapped.
 */
package com.qualerel.ui.signup;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokon.android.R;
import com.qualerel.data.remote.BaseDomainProvider;
import com.qualerel.reader.ActivityWebView;
import com.qualerel.reader.BaseActivity;
import com.qualerel.reader.dialogs.InfoAlertDialog;
import com.qualerel.shared.drawable.StateDrawable;
import com.qualerel.utils.Feature;
import com.qualerel.utils.Utils;
import com.qualerel.utils.gui.BlurredBackgroundImageSwitcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SignUpActivity extends BaseActivity {

    /**
     * Read during setup for visibility and again on every validation and sign-up attempt. A
     * field's visibility and its validation depend on the same flag only where both code paths
     * check it.
     */
    @Inject SignupScreenConfig config;
    @Inject SignupManager signupManager;

    @BindView(R.id.app_logo) ImageView logo;
    @BindView(R.id.first_name) EditText firstName;
    @BindView(R.id.last_name) EditText lastName;
    @BindView(R.id.email) EditText email;
    @BindView(R.id.username) EditText username;
    @BindView(R.id.password) EditText password;
    @BindView(R.id.newsletter_check) CheckBox newsletterCheckBox;
    @BindView(R.id.newsletter_layout) ViewGroup newsletterSection;
    @BindView(R.id.terms_check) CheckBox termsCheckBox;
    @BindView(R.id.tos_layout) ViewGroup termsContainer;
    @BindView(R.id.terms) TextView termsLink1;
    @BindView(R.id.terms_bottom) TextView termsLink2;
    @BindView(R.id.bg_image_switcher) BlurredBackgroundImageSwitcher imageSwitcher;
    @BindView(R.id.tos_spid_check) CheckBox tosSpidCheckBox;
    @BindView(R.id.tos_spid_layout) ViewGroup tosSpidContainer;
    @BindView(R.id.tos_spid_text) TextView tosSpidText;
    @BindView(R.id.tos_client_check) CheckBox tosClientCheckBox;
    @BindView(R.id.tos_client_layout) ViewGroup tosClientContainer;
    @BindView(R.id.tos_client_text) TextView tosClientText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags lay the content out behind the status and navigation bars. With both bars
        // made transparent below, the layout covers the whole window.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE
        );
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        setContentView(R.layout.signupscreen);
        // Must run after setContentView, because every @BindView field is looked up in that layout
        // and all the field uses below depend on it.
        ButterKnife.bind(this);

        logo.setImageDrawable(ContextCompat.getDrawable(this, config.getLogoDrawableResId()));
        // Hiding only changes visibility. doSignup still reads and sends the hidden fields'
        // current text.
        if (!config.isNameShown()) {
            firstName.setVisibility(View.GONE);
            lastName.setVisibility(View.GONE);
        }
        if (!config.isUserNameShown()) username.setVisibility(View.GONE);
        if (!config.isNewsletterCheckboxShown()) newsletterSection.setVisibility(View.GONE);
        termsContainer.setVisibility(config.isTermsCheckboxShown() ? View.VISIBLE : View.GONE);
        termsLink2.setVisibility(config.isTermsLinkShown() ? View.VISIBLE : View.GONE);

        addClearErrorBehavior(firstName);
        addClearErrorBehavior(lastName);
        addClearErrorBehavior(email);
        addClearErrorBehavior(password);
        addClearErrorBehavior(username);

        // The terms URL is built from the base domain and embedded into the acceptance HTML. The
        // same string is opened by the termsLink2 click handler below.
        String terms = getString(R.string.terms_url, BaseDomainProvider.get());
        Spanned termHtml = Html.fromHtml(getString(R.string.terms_acceptance, terms));

        initTermsView(termsLink1, termHtml);

        int borderColor = ContextCompat.getColor(this, R.color.lightening_accent);
        termsLink2.setBackground(StateDrawable.getDrawable(borderColor, false, false, null));
        termsLink2.setClipToOutline(true);
        termsLink2.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline){
                if (view != null && outline != null) {
                    // The radius is half of the shorter side, which gives a pill shape. For
                    // example, a 300x60 view gets radius 30.
                    float radius = Math.min(view.getWidth() / 2f, view.getHeight() / 2f);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            }
        });
        termsLink2.setOnClickListener(v -> {
            // Any exception from starting the viewer, such as no app handling the URL, is logged
            // instead of crashing the screen.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(terms)));
            } catch (Exception e) {
                Timber.e(e);
            }
        });

        // Starting with null URLs builds the visible rows right away. Until real URLs arrive,
        // tapping a link calls getAgreements again.
        updateAgreementsLinks( null, null, null, null);
        signupManager.getAgreements();
    }

    private void initTermsView(TextView textView, Spanned termHtml) {
        textView.setText(termHtml);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinkTextColor(getResources().getColor(R.color.link_color));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // takeView here and dropView in onStop bracket the time the manager may call back into
        // this activity. dropView runs before super.onStop.
        signupManager.takeView(this);
        if (Feature.HAS_MULTIPLE_ONBOARDING_BACKGROUND.isEnabled()) imageSwitcher.startSwitching();
    }

    @Override
    protected void onStop() {
        if (Feature.HAS_MULTIPLE_ONBOARDING_BACKGROUND.isEnabled()) imageSwitcher.stopSwitching();
        signupManager.dropView();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The manager sees every result first. The base class handles a result only when the
        // manager reports that it did not consume it.
        if (!signupManager.handleSocialAuthResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.signup_btn_container) public void onSignupClicked() {
        doSignup();
    }

    private void showFieldError(EditText editText, String msg) {
        // Focusing first makes the error popup appear on the field the user is taken to.
        editText.requestFocus();
        editText.setError(msg);
    }

    private void showFieldError(EditText editText, @StringRes int msg) {
        showFieldError(editText, getString(msg));
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, so only one error shows at
     * a time. Lengths are measured after trimming. For example, a password of "  abc1234 " trims
     * to 7 characters and fails the 8-character minimum. Email and password are always checked.
     * Names, username and the terms box are checked only when their config flags say so.
     */
    private boolean validateFormAndShowError() {
        if (config.isNameShown()) {
            if (!hasValidTextLength(firstName, 1)) {
                showFieldError(firstName, R.string.empty_first_name);
                return false;
            }
            if (!hasValidTextLength(lastName, 1)) {
                showFieldError(lastName, R.string.empty_last_name);
                return false;
            }
        }
        if (!isEmailValid(email.getText().toString())) {
            showFieldError(email, R.string.empty_email);
            return false;
        }
        if (config.isUserNameShown()) {
            if (!hasValidTextLength(username, 3)) {
                showFieldError(username, R.string.empty_username);
                return false;
            }
            // The character check does not trim. Spaces are allowed by the pattern, so surrounding
            // spaces pass.
            if (containsIllegalChars(username)) {
                showFieldError(username, R.string.no_danish_chars_for_user);
                return false;
            }
        }
        if (!hasValidTextLength(password, 8)) {
            showFieldError(password, R.string.empty_password);
            return false;
        }
        if (containsIllegalChars(password)) {
            showFieldError(password, R.string.no_danish_chars_for_pass);
            return false;
        }
        if (config.isTermsValidationEnabled() && !termsCheckBox.isChecked()) {
            Toast.makeText(this, getString(R.string.please_accept_tos), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private String parseErrorFromJson(JSONObject json, String key) {
        // Returns null when the key is absent or JSON null. Otherwise the value must be an array,
        // and its first string is used. For example, {"email":["taken"]} gives "taken". A plain
        // string value or an empty array throws, which is logged, and the method returns null.
        if (!json.has(key) || json.isNull(key)) return null;
        try {
            return json.getJSONArray(key).getString(0);
        } catch (JSONException jsone) {
            Timber.e(jsone);
        }
        return null;
    }

    /**
     * Parses known fields from the error json and shows the first one found, in order of
     * priority.
     * @param json The error json
     */
    public void displayErrors(JSONObject json) {
        // Local checks run first and may already mark a field with an error. Its boolean result is
        // ignored. The first server error found below then sets its own message and takes focus.
        validateFormAndShowError();
        String firstNameError = parseErrorFromJson(json, "first_name");
        if (firstNameError != null) {
            showFieldError(firstName, firstNameError);
            return;
        }
        String lastNameError = parseErrorFromJson(json, "last_name");
        if (lastNameError != null) {
            showFieldError(lastName, lastNameError);
            return;
        }
        String emailError = parseErrorFromJson(json, "email");
        if (emailError != null) {
            showFieldError(email, emailError);
            return;
        }
        // A username error is read only when the field is shown. With the field hidden, the search
        // continues with the password and generic keys.
        String usernameError = null;
        if (config.isUserNameShown()) {
            usernameError = parseErrorFromJson(json, "username");
            if (usernameError != null) {
                showFieldError(username, usernameError);
                return;
            }
        }
        // The password error is looked up under "password1", not "password".
        String passwordError = parseErrorFromJson(json, "password1");
        if (passwordError != null) {
            showFieldError(password, passwordError);
            return;
        }
        // generic error not bound to a single field
        String error = parseErrorFromJson(json, "__all__");
        if (error != null) {
            InfoAlertDialog.showDialog(this, error);
            return;
        }
        // Reached when none of the known keys holds a usable first message.
        Timber.e("Failed to parse signup error JSON!");
    }

    private void clearErrors() {
        ((EditText) findViewById(R.id.first_name)).setError(null);
        ((EditText) findViewById(R.id.last_name)).setError(null);
        ((EditText) findViewById(R.id.email)).setError(null);
        ((EditText) findViewById(R.id.username)).setError(null);
        ((EditText) findViewById(R.id.password)).setError(null);
    }

    private boolean hasValidTextLength(EditText editText, int requiredLength) {
        // Whitespace-only text trims to length 0. For example, "  ab " counts as 2.
        return editText.getText().toString().trim().length() >= requiredLength;
    }

    private boolean containsIllegalChars(EditText editText) {
        // The whole text must consist of ASCII letters, digits, dots, question marks or spaces. An
        // empty string matches, so it counts as legal. "pass_1" is illegal because of the
        // underscore.
        return !editText.getText().toString().matches("[a-zA-Z0-9.? ]*");
    }

    private boolean isEmailValid(String target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void doSignup() {
        // Each agreement box is required only when its link row is shown. If the first row is
        // shown and unchecked, the warning appears whatever the state of the second box.
        if ((!config.isSpidTermsLinkShown() || tosSpidCheckBox.isChecked()) && (!config.isClientTermsLinkShown() || tosClientCheckBox.isChecked())){
            clearErrors();
            // Errors are cleared first, so a message from an earlier attempt does not stay next to
            // a field that is now valid.
            if (!validateFormAndShowError()) return;

            // wipe locally stored data before signing up
            Utils.clearLocalOldInformations(this);

            String emailString = email.getText().toString();

            // Values are sent untrimmed, even though validation measured trimmed lengths. The
            // newsletter and terms states are sent as they are, even when their sections are
            // hidden.
            signupManager.doSignup(
                    firstName.getText().toString(),
                    lastName.getText().toString(),
                    emailString,
                    username.getText().toString(),
                    password.getText().toString(),
                    newsletterCheckBox.isChecked(),
                    termsCheckBox.isChecked()
            );
        } else displayWarning();
    }

    private void addClearErrorBehavior(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clears the field's error on any edit, before the text changes. Setting an error
                // does not change the text, so showFieldError does not trigger this.
                editText.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The four parameters are URL strings passed on to getLinkAction. A null one makes its link
     * re-request agreements when tapped.
     */
    protected void updateAgreementsLinks(String tosUrlRes, @Nullable String tosClientUrlRes, String privacyPolicyUrlRes, @Nullable String privacyPolicyClientUrlRes) {
        updateTos(tosUrlRes, tosClientUrlRes);
        updatePrivacyPolicy(privacyPolicyUrlRes, privacyPolicyClientUrlRes);
    }

    private void updateTos(String tosUrlRes, @Nullable String tosClientUrlRes) {
        // This row is controlled by isSpidTermsLinkShown and has two clickable parts. The privacy
        // row below is controlled by isClientTermsLinkShown and has only one part, because it
        // passes null for both client arguments.
        updateLinks(tosSpidContainer, R.id.tos_spid_text, config.isSpidTermsLinkShown(), R.string.tos, R.string.spid_tos, R.string.client_tos, tosUrlRes, tosClientUrlRes);
    }

    private void updatePrivacyPolicy(String privacyPolicyUrlRes, @Nullable String privacyPolicyClientUrlRes) {
        updateLinks(tosClientContainer, R.id.tos_client_text, config.isClientTermsLinkShown(), R.string.privacy_spid, R.string.spid_privacy, null, privacyPolicyUrlRes, null);
    }
    
    private void updateLinks(ViewGroup containerViewGroup, int textId, boolean isLinkShown, int textRes, @Nullable Integer spidTextRes, @Nullable Integer clientTextRes, String spidTextLink, @Nullable String clientTextLink){
        // INVISIBLE rather than GONE keeps the row's space in the layout. The returned-early row
        // keeps whatever text it had before.
        containerViewGroup.setVisibility(isLinkShown ? View.VISIBLE : View.INVISIBLE);
        if(!isLinkShown)
            return;

        String spidText = spidTextRes != null ? getString(spidTextRes) : null;
        String clientText = clientTextRes != null ?  getString(clientTextRes) : null;

        // Both part texts are passed as format arguments into textRes. The parts are then located
        // inside the formatted result to attach the links.
        SpannableString link = new SpannableString(getString(textRes, spidText, clientText));

        int linkColor = ContextCompat.getColor(this, R.color.white);

        if (spidText != null) setPartAsClickableLink(link, linkColor, spidText, getLinkAction(spidTextLink));
        if (clientText != null) setPartAsClickableLink(link, linkColor, clientText, getLinkAction(clientTextLink));

        ((TextView) findViewById(textId)).setHighlightColor(Color.TRANSPARENT);
        ((TextView) findViewById(textId)).setText(link);
        ((TextView) findViewById(textId)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setPartAsClickableLink(SpannableString span, int linkColor, String subStr, ClickableSpan action) {
        // Only the first case-insensitive match of subStr gets the spans. If there is no match,
        // the text stays unchanged.
        Pattern wordToSpan = Pattern.compile(subStr, Pattern.CASE_INSENSITIVE);
        Matcher matcher = wordToSpan.matcher(span.toString());
        if (matcher.find()) {
            // Colour, underline and click handling cover the same range, so the visible link and
            // its tap area always line up.
            span.setSpan(new ForegroundColorSpan(linkColor), matcher.start(), matcher.end(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new UnderlineSpan(), matcher.start(), matcher.end(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(action, matcher.start(), matcher.end(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    private ClickableSpan getLinkAction(String link) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A known URL opens in ActivityWebView through the "url" extra. A null URL instead
                // asks the manager for the agreements again.
                if(link != null) {
                    Intent htmlIntent = new Intent(SignUpActivity.this, ActivityWebView.class);
                    htmlIntent.putExtra("url", link);
                    startActivity(htmlIntent);
                }
                else
                    signupManager.getAgreements();

            }
            @Override
            public void updateDrawState(TextPaint ds) {}
        };
    }

    private void displayWarning() {
        // Shown after doSignup finds a required agreement box unchecked. No field gets an error in
        // that case.
        Toast.makeText(getApplicationContext(), getString(R.string.in_order_to_continue), Toast.LENGTH_SHORT).show();
    }
}
