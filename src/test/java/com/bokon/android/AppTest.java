package com.bokon.android;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.qualerel.data.OAuthCredentials;
import com.qualerel.readiumreader.ReaderManager;
import com.qualerel.utils.AppForegroundLiveData;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** A fresh backend for each test, seeded from its data file, on one port for the test class. */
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
     * As a device does when the app's process starts: the process has the package's name (WorkManager runs
     * work only in the app's default process); the manifest's lifecycle-process provider starts
     * ProcessLifecycleOwner (the app's foreground signal); its counters are reset first, as an earlier
     * test's activities in this JVM never stopped.
     */
    @Before
    public void startAppProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        Object owner = ProcessLifecycleOwner.get();
        for (String name : new String[] {"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, name.endsWith("Counter") ? (Object) 0 : (Object) true);
        }
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.bokon.android.lifecycle-process");
    }

    /**
     * The test's process ends: its screens close, and the next test's app gets new app-wide singletons, as a new
     * process would (the app initializes WorkManager in its Application, so that one too), and a fresh backend.
     */
    @After
    public void endAppProcess() throws Exception {
        Device.closeAll();
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Object owner = ProcessLifecycleOwner.get();
        Field registry = owner.getClass().getDeclaredField("mRegistry");
        registry.setAccessible(true);
        registry.set(owner, new LifecycleRegistry((LifecycleOwner) owner));
        for (Field single : new Field[] {AppForegroundLiveData.class.getDeclaredField("liveData"),
                OAuthCredentials.class.getDeclaredField("oauthCred"), ReaderManager.class.getDeclaredField("manager")}) {
            single.setAccessible(true);
            single.set(null, null);
        }
        int port = backend.port();
        backend.stop();
        backend = BackendServer.start(port);
    }
}
