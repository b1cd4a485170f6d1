package com.bokon.android;

import android.app.Activity;

import androidx.work.impl.WorkManagerImpl;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import server.BackendServer;

/**
 * Base of the app's tests: the backend replacement runs on this machine and the app's base-URL setting
 * points at it before the Application starts; the Application comes from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String USER = "reader";
    public static final String PASSWORD = "reader123";

    /** A fresh backend for each test class, seeded from its data file. */
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("books.api.base", "http://127.0.0.1:" + backend.port() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Logs the seeded user in from the start, through onboarding and the login screen. */
    protected static Activity logIn(Device device, String password) {
        device.launchApp();
        device.click(R.id.onboarding_login_btn);
        device.type(R.id.username, USER);
        device.type(R.id.password, password);
        return device.click(R.id.login_btn);
    }

    /**
     * The test's process ends: its screens close, and as the app initializes WorkManager in its Application,
     * the next test's Application needs a fresh one.
     */
    @After
    public void endAppProcess() throws Exception {
        Device.closeAll();
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
