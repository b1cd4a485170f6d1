/*
 * Robolectric tests of start-up and login: which screen a fresh or logged-in launch shows, that a
 * tab responds right after rotation, how the connection bar follows the network, and a rejected
 * password. Each test builds its own Device and checks the activity that logIn, launchApp or click
 * returns.
 */
package com.bokon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qualerel.reader.onboarding.ui.OnboardingSlidesActivity;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.login.LoginActivity;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void firstStartShowsOnboarding() {
        assertTrue(new Device().launchApp() instanceof OnboardingSlidesActivity);
    }

    @Test
    public void startAfterLoginShowsHomeTab() {
        Device device = new Device();
        assertTrue(logIn(device, PASSWORD) instanceof MainActivity);

        // A relaunch after login skips onboarding and selects the home tab.
        Activity restarted = device.launchApp();
        assertTrue(restarted instanceof MainActivity);
        BottomNavigationView tabs = restarted.findViewById(R.id.bottom_navigation_main_activity);
        assertEquals(R.id.home_bottom_nav, tabs.getSelectedItemId());
    }

    @Test
    public void tabsSwitchOnTheFirstTapAfterTheScreenTurns() {
        Device device = new Device();
        logIn(device, PASSWORD);
        device.rotate();
        // The single click right after rotation must already switch tabs, which the offline switch
        // of the library tab shows.
        Activity main = device.click(R.id.library_bottom_nav);
        assertTrue(device.visibleTexts().toString(), main.findViewById(R.id.switch_offline_button) != null);
    }

    @Test
    public void connectionBarTurnsOfflineWhenTheNetworkDropsWhileItShowsConnected() {
        Device device = new Device();
        logIn(device, PASSWORD);
        // The app starts offline, then the network returns; idling the main looper runs the queued
        // updates before the check.
        device.network(false);
        device.switchNetwork(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(device.visibleTexts().toString(), device.visibleTexts().contains("Connected"));

        // Dropping the network while Connected shows must replace it with the offline text.
        device.network(false);
        assertTrue(device.visibleTexts().toString(), device.visibleTexts().contains("No internet connection"));
    }

    @Test
    public void wrongPasswordStaysOnLogin() {
        Device device = new Device();
        assertTrue(logIn(device, "not-the-password") instanceof LoginActivity);
        assertTrue(device.visibleTexts().toString(), device.visibleTexts().contains("Please enter a correct user name and password."));
    }
}
