/*
 * Robolectric end-to-end tests of the account flows, run through the Device helper against the
 * local backend set up in AppTest. Each test starts a fresh Device, launches the app, clicks and
 * types by view id, then checks the activity shown and its visible texts. They also check
 * handed-out intents, dialogs, toasts, field errors, the WebView's loaded URL and the app's SQLite
 * library table. Private helpers open and fill the sign-up form, read field errors, check web
 * pages and count library rows.
 */
package com.bokon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.remote.BaseDomainProvider;
import com.qualerel.reader.ActivityWebView;
import com.qualerel.reader.LicensesActivity;
import com.qualerel.reader.SplashActivity;
import com.qualerel.reader.onboarding.ui.OnboardingSlidesActivity;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.login.LoginActivity;
import com.qualerel.ui.signup.SignUpActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The account jobs from the app's start: forced update, onboarding, sign-up, account pages, settings, logout. */
public class AccountTest extends AppTest {

    /**
     * Marks the app's own version as unsupported on the shared backend. The finally block removes
     * it again even when an assertion fails.
     */
    @Test
    public void unsupportedVersionStopsAtUpdateDialog() {
        backend.unsupportedVersions.add("4.0.5"); // the manifest's versionName
        try {
            Device device = new Device();
            assertTrue(device.launchApp() instanceof SplashActivity);
            assertTrue(device.visibleTexts().toString(), device.visibleTexts().contains("Update available"));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            device.settle();
            // The update button hands out a market link for the package; last() takes the newest
            // intent the Device recorded.
            assertEquals("market://details?id=com.bokon.android", last(device.handedOut()).getDataString());
        } finally {
            backend.unsupportedVersions.remove("4.0.5");
        }
    }

    @Test
    public void onboardingSlidesLeadToSignUpOrLogin() {
        Device device = new Device();
        Activity onboarding = device.launchApp();
        ImageSwitcher slides = onboarding.findViewById(R.id.onboarding_bg_image_switcher);
        Object slide = ((ImageView) slides.getCurrentView()).getDrawable();
        // Advancing the main looper by eight seconds lets the slide show move on; a different
        // drawable object proves the image switched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNotSame(slide, ((ImageView) slides.getCurrentView()).getDrawable());

        assertTrue(device.click(R.id.onboarding_signup_btn) instanceof SignUpActivity);
        // This click goes through performClick on the kept onboarding reference instead of
        // device.click, so settle() is what returns the activity now shown.
        onboarding.findViewById(R.id.onboarding_login_btn).performClick();
        assertTrue(device.settle() instanceof LoginActivity);
    }

    @Test
    public void signUpCreatesAccountAndLogsIn() {
        Device device = openSignUp();
        fillSignUp(device, "new.reader@example.org", "secret123");
        assertTrue(device.click(R.id.signup_btn_container) instanceof MainActivity);
        device.click(R.id.more_bottom_nav);
        assertTrue(device.visibleTexts().toString(), device.visibleTexts().contains("new.reader@example.org"));
    }

    @Test
    public void signUpChecksFormThenShowsServerError() {
        Device device = openSignUp();
        // "short" is rejected by the form's own password check, and the message appears as the
        // field error asserted next.
        fillSignUp(device, "reader@example.org", "short");
        device.click(R.id.signup_btn_container);
        assertEquals("Enter a password", error(device, R.id.password));

        device.type(R.id.password, "secret123");
        ((CheckBox) device.current().findViewById(R.id.terms_check)).setChecked(false);
        device.click(R.id.signup_btn_container);
        // With the password now valid, the unchecked terms box alone blocks submission and raises
        // this toast.
        assertEquals("Please accept the terms of use", ShadowToast.getTextOfLatestToast());

        ((CheckBox) device.current().findViewById(R.id.terms_check)).setChecked(true);
        assertTrue(device.click(R.id.signup_btn_container) instanceof SignUpActivity);
        assertEquals("An account with this e-mail address already exists.", error(device, R.id.email));
    }

    @Test
    public void signUpTermsAndForgottenPasswordOpenTheirPages() {
        Device device = openSignUp();
        device.click(R.id.terms_bottom);
        // Pages outside the app leave by intent, so the check reads the data of the last
        // handed-out intent rather than an activity.
        assertEquals(BaseDomainProvider.get() + "terms/", last(device.handedOut()).getDataString());

        // onboarding was seen: the next signed-out start shows the login screen
        assertTrue(device.launchApp() instanceof LoginActivity);
        device.click(R.id.forgot_pass_btn);
        assertEquals(BaseDomainProvider.get() + "accounts/password/reset/", last(device.handedOut()).getDataString());
    }

    @Test
    public void settingsShowAccountAndOpenSupportTermsAndLicences() {
        Device device = new Device();
        Activity main = logIn(device, PASSWORD);
        device.click(R.id.more_bottom_nav);
        List<String> texts = device.visibleTexts();
        assertTrue(texts.toString(), texts.contains("reader@example.org"));
        // Version name and build code as settings shows them; the name matches the one used by the
        // update test.
        assertTrue(texts.toString(), texts.contains("4.0.5 (4013)"));
        assertTrue(texts.toString(), texts.contains("You are not an Unlimited member"));
        // For a user without membership the switch is shown but disabled.
        assertFalse(main.findViewById(R.id.unlimited_switch).isEnabled());

        // Support opens the in-app web view; assertPage checks both the activity type and the URL
        // the WebView last loaded.
        assertPage(device.click(R.id.customer_support_click_area), "https://books.example/faq/");
        main.findViewById(R.id.terms_click_area).performClick();
        assertPage(device.settle(), BaseDomainProvider.get() + "terms/");
        main.findViewById(R.id.licenses_click_area).performClick();
        assertTrue(device.settle() instanceof LicensesActivity);
        assertTrue(device.visibleTexts().toString(), device.visibleTexts().contains("Licences"));
    }

    @Test
    public void logoutWipesLocalDataAndReturnsToOnboarding() {
        Device device = new Device();
        Activity main = logIn(device, PASSWORD);
        // The seeded user's library must reach the local database first, so the zero count at the
        // end shows a real wipe.
        assertTrue(libraryRows() > 0);
        device.click(R.id.more_bottom_nav);
        device.click(R.id.logout_button_fragment_settings);
        // Cancel in the logout dialog must leave the main screen running; the next assertion
        // checks that.
        device.click(com.qualerel.dlreader.R.id.button_cancel_activity_logout_refactor);
        assertFalse(main.isFinishing());

        main.findViewById(R.id.logout_button_fragment_settings).performClick();
        device.settle();
        // Confirming logout returns to onboarding, finishes the main screen, empties
        // library_item_table and clears the stored user credentials.
        assertTrue(device.click(com.qualerel.dlreader.R.id.button_logout) instanceof OnboardingSlidesActivity);
        assertTrue(main.isFinishing());
        assertEquals(0, libraryRows());
        assertFalse(OAuthCredentials.hasUserCredentials(RuntimeEnvironment.getApplication()));

        assertTrue(device.click(R.id.onboarding_login_btn) instanceof LoginActivity);
        // The login screen reached after logout shows the logout notice among its visible texts.
        assertTrue(device.visibleTexts().toString(), device.visibleTexts().contains("You have been logged out."));
    }

    private static Device openSignUp() {
        Device device = new Device();
        device.launchApp();
        device.click(R.id.onboarding_signup_btn);
        return device;
    }

    private static void fillSignUp(Device device, String email, String password) {
        device.type(R.id.first_name, "Nina");
        device.type(R.id.last_name, "New");
        device.type(R.id.email, email);
        device.type(R.id.username, "ninanew");
        device.type(R.id.password, password);
        ((CheckBox) device.current().findViewById(R.id.terms_check)).setChecked(true);
    }

    /**
     * Returns null when the field has no error, so the assertEquals calls report the missing
     * message directly.
     */
    private static String error(Device device, int field) {
        CharSequence error = ((EditText) device.current().findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    private static void assertPage(Activity shown, String url) {
        assertTrue(shown instanceof ActivityWebView);
        WebView page = shown.findViewById(R.id.activityWebView);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, for example when no intent was handed
     * out.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static long libraryRows() {
        // Opens the app's database file read-only, apart from app code; try-with-resources closes
        // the connection after the count.
        String path = RuntimeEnvironment.getApplication().getDatabasePath("qualerel_database").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)) {
            return DatabaseUtils.queryNumEntries(db, "library_item_table");
        }
    }
}
