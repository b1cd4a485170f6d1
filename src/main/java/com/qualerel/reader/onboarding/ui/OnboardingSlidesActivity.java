package com.qualerel.reader.onboarding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bokon.android.R;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.ui.login.LoginActivity;
import com.qualerel.ui.signup.SignUpActivity;
import com.qualerel.utils.Feature;
import com.qualerel.utils.gui.BlurredBackgroundImageSwitcher;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;

/**
 * First screen of a signed-out user: the onboarding slides behind the ways in, log in and sign
 * up. Once shown, it is stored as seen, so the next signed-out start goes to the login screen.
 */
public class OnboardingSlidesActivity extends DaggerAppCompatActivity {

    @Inject
    LoginScreenConfig config;

    private BlurredBackgroundImageSwitcher imageSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_slides_activity);
        ReaderApplication.saveDisplayOnboarding(false);

        imageSwitcher = findViewById(R.id.onboarding_bg_image_switcher);
        findViewById(R.id.onboarding_login_btn).setOnClickListener(view -> openLogin());
        View signUpButton = findViewById(R.id.onboarding_signup_btn);
        signUpButton.setOnClickListener(view -> startActivity(new Intent(this, SignUpActivity.class)));
        if (config.isSimplifiedLogin()) {
            signUpButton.setVisibility(View.GONE);
        }
    }

    /**
     * A logout notice asked for by the caller is handed on to the login screen once.
     */
    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        if (getIntent().getBooleanExtra(LoginActivity.USER_UNAUTHORIZED, false)) {
            intent.putExtra(LoginActivity.USER_UNAUTHORIZED, true);
            getIntent().removeExtra(LoginActivity.USER_UNAUTHORIZED);
        }
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Feature.HAS_MULTIPLE_ONBOARDING_BACKGROUND.isEnabled()) {
            imageSwitcher.startSwitching();
        }
    }

    @Override
    protected void onStop() {
        if (Feature.HAS_MULTIPLE_ONBOARDING_BACKGROUND.isEnabled()) {
            imageSwitcher.stopSwitching();
        }
        super.onStop();
    }
}
