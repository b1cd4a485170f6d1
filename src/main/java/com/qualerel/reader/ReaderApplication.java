/*
 * Holds process-wide state and helpers for the reader app. onCreate builds the dependency graph,
 * sets up WorkManager, font inflation and library sync, and only then publishes the static context
 * and main-thread handler. The static helpers (error formatting, preferences, UI posting) read
 * those statics, so they work only after onCreate has reached that point. Error strings are built
 * by finding R.string fields by name through reflection and filling the result as a format pattern
 * with the remaining words of the code.
 */
package com.qualerel.reader;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.jakewharton.threetenabp.AndroidThreeTen;
import com.qualerel.data.UserSignedInLiveData;
import com.qualerel.data.remote.BaseUrlSelectionInterceptor;
import com.qualerel.dlreader.R;
import com.qualerel.injection.AppComponent;
import com.qualerel.injection.AppInjector;
import com.qualerel.utils.AppForegroundLiveData;
import com.qualerel.utils.ReadProgressUploadHelper;
import com.qualerel.work.SampleWorkerFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.lang.reflect.Field;
import java.net.URL;

import javax.inject.Inject;
import javax.inject.Provider;

import timber.log.Timber;

public class ReaderApplication extends Application implements HasAndroidInjector {

    public static final String APP_FLAYER_VALUES = "app flayer values";
    private static final String ANDROID_SERIAL = "ANDROID_SERIAL";
    private static final String SHOW_ONBOARDING = "onbording_slide";
    public static final String USE_NEW_CRYPT = "newCryptPreferences";
    private static final String USING_NEW_CRYPT = "newCrypt";
    private static Context appContext;
    private static Handler readerAppHandler;
    /**
     * Wall-clock millis as a string, set once by setCreatedTime; stays null until that is first
     * called.
     */
    private String createdTime;
    private static final String READER_SHARED_PREFS_FILE = "Shared_Preferences";

    public static final int IO_BUFFER_SIZE = 8 * 1024;

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    @Inject
    BaseUrlSelectionInterceptor baseUrlSelectionInterceptor;

    @Inject
    SampleWorkerFactory workerFactory;

    @Inject
    AppForegroundLiveData appForegroundLiveData;

    @Inject
    UserSignedInLiveData userSignedInLiveData;

    @Inject
    Provider<ReadProgressUploadHelper> readProgressUploadHelperProvider;

    public static int mScreenWidth = 1000;

    public static final String FONTS_ADOBE_CLEAN_LIGHT_OTF = "fonts/AdobeClean-Light.otf";
    public static final String FONTS_ADOBE_CLEAN_REGULAR_OTF = "fonts/AdobeClean-Regular.otf";
    public static final String FONTS_ADOBE_CLEAN_BOLD_OTF = "fonts/AdobeClean-Bold.otf";
    public static String TOO_MANY_ACSM_DOWNLOADS_ERR_CODE_HEADER = "X-LSI-ErrorCode";
    public static int TOO_MANY_ACSM_DOWNLOADS_ERRORCODE = 5;

    public static final String OAUTH_PREF = "credentials";
    public static final String SHARED_PREFERENCES_NAME = "viewerPreferences";

    public static final String SHARED_PREFERENCES_UNIVERSE = "universePreferences";

    public static final String USER_SAW_ONDOARDING = "onboardingPreferences";

    private AppComponent appComponent = null;

    /**
     * Splits a space-separated code into words. Later words that look like a letter plus
     * underscore are translated, and the first word becomes the format pattern. Example: "E_FOO
     * W_BAR x" turns into format(text of FOO, text of BAR, "x", null...). Input whose first word
     * starts with 'M' returns null.
     */
    public static String formatErrorMessage(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }

        // Convert STREAM_ERROR to E_STREAM_ERROR so we don't call it an M
        if (code.contains("STREAM_ERROR"))
            code = "E_STREAM_ERROR";

        // An input made only of spaces, such as "   ", gives a zero-length array here because
        // trailing empty strings are dropped, so the fallback below is taken.
        String[] codeParts = code.split(" ");

        if (codeParts == null || codeParts.length == 0) {
            return findLocalizedErrorMessage("DL_UNPARSEABLE_ERROR");
        }

        // First, take a quick stab and see if the error is in M set
        char startOfString = !TextUtils.isEmpty(codeParts[0]) ? codeParts[0].charAt(0) : ' ';
        if (startOfString == 'M') {
            return null;
        }

        // Look for codes in the remaining parts
        char startOfCode = ' ';
        for (int i = 1; i < codeParts.length; i++) {
            if (!TextUtils.isEmpty(codeParts[i])) {
                startOfCode = codeParts[i].charAt(0);

                // Only words shaped like "X_..." with X in M, W, E or F are translated. "W_AB"
                // (length 4) looks up "AB", while "W_A" is left as plain text.
                if (codeParts[i].indexOf("_") == 1 && (startOfCode == 'M' || startOfCode == 'W' || startOfCode == 'E' || startOfCode == 'F')) {
                    if (codeParts[i].length() > 3) {
                        codeParts[i] = findLocalizedErrorMessage(codeParts[i].substring(2));
                    }
                }
            }
        }

        // Take care of startOfString
        if (codeParts[0].length() > 3) {
            codeParts[0] = findLocalizedErrorMessage(codeParts[0].substring(2));
        }

        // At most eight arguments reach the pattern, and words after the ninth are ignored.
        // Missing positions are passed as null, which %s prints as "null".
        String message = String.format(codeParts[0],
                codeParts.length > 1 ? codeParts[1] : null,
                codeParts.length > 2 ? codeParts[2] : null,
                codeParts.length > 3 ? codeParts[3] : null,
                codeParts.length > 4 ? codeParts[4] : null,
                codeParts.length > 5 ? codeParts[5] : null,
                codeParts.length > 6 ? codeParts[6] : null,
                codeParts.length > 7 ? codeParts[7] : null,
                codeParts.length > 8 ? codeParts[8] : null
        );
        return message;
    }

    /**
     * Resolves a resource by field name on R.string. An unknown name logs a debug line and returns
     * the general error text instead of throwing. Needs appContext, so it must run after onCreate.
     */
    private static String findLocalizedErrorMessage(String codePart) {
        String message = null;
        Field field = null;

        try {
            field = R.string.class.getField(codePart);
        } catch (SecurityException | NoSuchFieldException e) {
            Timber.e(e);
        }

        if (field != null) {
            int id = 0;
            try {
                id = field.getInt(null);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                Timber.e(e);
            }

            message = getAppContext().getString(id);
        } else {
            Timber.d("Error code needs a localized message: " + codePart);
            message = getAppContext().getString(com.bokon.android.R.string.general_error);
        }

        return message;
    }

    /**
     * Returns the number of rows the content provider reports as updated.
     */
    public static int updateDatabaseRecord(Context context, Uri uri, ContentValues values,
                                           String selection, String[] selectionArgs)
            throws NullPointerException {
        return context.getContentResolver().update(uri, values, selection, selectionArgs);
    }

    public static ReaderApplication getAppContext() {
        return (ReaderApplication) appContext;
    }

    public static void saveDisplayOnboarding(boolean value) {
        SharedPreferences userSawOnboarding = getAppContext().getSharedPreferences(ReaderApplication.USER_SAW_ONDOARDING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userSawOnboarding.edit();
        editor.putBoolean(SHOW_ONBOARDING, value);
        editor.apply();
    }

    /**
     * Defaults to true, so onboarding shows until saveDisplayOnboarding(false) has been applied.
     */
    public static boolean shouldIDisplayDOnboarding() {
        SharedPreferences userSawOnboarding = getAppContext().getSharedPreferences(ReaderApplication.USER_SAW_ONDOARDING, Context.MODE_PRIVATE);
        return userSawOnboarding.getBoolean(SHOW_ONBOARDING, true);
    }

    /**
     * Only ever writes true. Nothing here sets the flag back, so once set, isUsingNewCrypt stays
     * true.
     */
    public static void saveUseNewCryptOnboarding() {
        SharedPreferences useNewCrypt = getAppContext().getSharedPreferences(ReaderApplication.USE_NEW_CRYPT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = useNewCrypt.edit();
        editor.putBoolean(USING_NEW_CRYPT, true);
        editor.apply();
    }

    public static boolean isUsingNewCrypt() {
        SharedPreferences userSawOnboarding = getAppContext().getSharedPreferences(ReaderApplication.USE_NEW_CRYPT, Context.MODE_PRIVATE);
        return userSawOnboarding.getBoolean(USING_NEW_CRYPT, false);
    }

    /**
     * Before onCreate creates the handler, the action is dropped silently. With zero delay on the
     * handler's own thread it runs at once, before this method returns; otherwise it is queued.
     */
    public static void runOnUiThreadAfterDelay(Runnable action, long delayInMilli) {
        if (readerAppHandler == null) {
            return;
        }

        if (delayInMilli == 0 && readerAppHandler.getLooper() == Looper.myLooper()) {
            action.run();
        } else if (delayInMilli == 0) {
            readerAppHandler.post(action);
        } else {
            readerAppHandler.postDelayed(action, delayInMilli);
        }
    }


    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before other app classes load. Moving it after later
        // startup work could fail on devices without native multidex.
        MultiDex.install(this);
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public static AppComponent getAppComponent() {
        return ((ReaderApplication)appContext).appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The injected fields are read straight after this (workerFactory below), so they must be
        // filled by the time this call returns.
        appComponent = AppInjector.init(this);

        AndroidThreeTen.init(this);

        Configuration config = new Configuration.Builder()
                .setWorkerFactory(workerFactory).build();
        // Makes WorkManager build workers through the injected factory instead of its default
        // reflection-based one.
        WorkManager.initialize(this, config);


        String font = getApplicationContext().getString(com.bokon.android.R.string.default_font);

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(font)
                                .setFontAttrId(com.bokon.android.R.attr.fontPath)
                                .build()))
                .build());
        // Published only here, so getAppContext and getAppComponent return null, or throw on
        // dereference, for any code running earlier in onCreate.
        appContext = this;
        // The no-arg Handler binds to the calling thread's looper. onCreate runs on the main
        // thread, so runOnUiThreadAfterDelay targets the UI thread.
        readerAppHandler = new Handler();


        new LibrarySyncHelper().setup(appForegroundLiveData,
                userSignedInLiveData,
                appComponent.provideLibrarySyncRequestingLiveData(),
                appComponent.provideSyncProgressLiveData(),
                new LibrarySyncHelper.DefaultSyncRequestListener(appComponent.provideBookRepository(),
                        appComponent.provideUserRepository(),
                        appComponent.provideCategoryRepository(),
                        appComponent.provideCollectionsRepository(),
                        appComponent.provideLegacySyncHelper()));

        // Getting the helper from the Provider here means it is created only after the component
        // and statics above exist.
        readProgressUploadHelperProvider.get().setup();


        userSignedInLiveData.refreshState();
    }

    /**
     * Later calls keep the first timestamp.
     */
    public void setCreatedTime() {
        if (createdTime == null) {
            createdTime = String.valueOf(System.currentTimeMillis());
        }
    }

    public void setNetworkRequestBaseUrl(URL baseUrl) {
        baseUrlSelectionInterceptor.setBaseUrl(baseUrl);
    }

}
