/*
 * Keeps app-wide reader settings in one private SharedPreferences file and exposes the book view
 * settings both as a value read from JSON and as a LiveData that observers watch.
 * sharedAppStates() creates the single instance lazily; its constructor opens the file, writes a
 * version string and seeds the LiveData from storage, so observers see a value from the start.
 * saveBookViewConfig() stores JSON on every call but updates the LiveData only when some field
 * differs from the value it already holds.
 */
package com.qualerel.reader.reader;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.reader.reader.reader.BookViewConfig;

import java.util.Objects;

public class AppStates {

    public static final int DEFAULT_BRIGHTNESS_VALUE = 66;

    private static final String BOOK_VIEW_CONFIG = "BookViewConfig";

    private static final String RS_PREFS_VERSION = "PrefsVersion";
    private static final String RS_DEFAULT_ACTIVATED_USER = "RunningStatusDefaultActivatedUser";

    private static final String RS_ENABLE_SYNC = "EnableSync";
    private static final String RS_ENABLE_AUTODOWNLOAD = "EnableAutoDownload";

    private static final String prefsFileName = "com.adobe.reader.preferences";

    private SharedPreferences mSharedPreferences;

    private MutableLiveData<BookViewConfig> readingConfigLD = new MutableLiveData<>();


    /**
     * Created on the first sharedAppStates() call; because the constructor calls
     * LiveData.setValue, which must run on the main thread, that first call must happen there too.
     */
    private static AppStates gSharedStates;

    private AppStates() {
        mSharedPreferences = ReaderApplication.getAppContext().getSharedPreferences((prefsFileName), Context.MODE_PRIVATE);
        setStringPref(RS_PREFS_VERSION, "1.0");
        readingConfigLD.setValue(getBookViewConfig());
    }

    public static AppStates sharedAppStates() {

        if (gSharedStates == null) {
            gSharedStates = new AppStates();
        }

        return gSharedStates;
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a read
     * made right after this already sees the new value.
     */
    private void setStringPref(String key, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setDefaultActivatedUserID(String userID) {
        setStringPref(RS_DEFAULT_ACTIVATED_USER, userID);
    }


    public String getDefaultActivatedUserID() {
        return mSharedPreferences.getString(RS_DEFAULT_ACTIVATED_USER, null);
    }

    public LiveData<BookViewConfig> getBookViewConfigLD() {
        return this.readingConfigLD;
    }


    public BookViewConfig getBookViewConfig() {
        BookViewConfig bookViewConfig;
        // With no stored entry, a fresh config is returned with brightness 66 and font size 100;
        // the other fields stay at zero or null, and the BookViewConfig getters clamp them on
        // read.
        if (mSharedPreferences.contains(BOOK_VIEW_CONFIG)) {
            String bvcJson = mSharedPreferences.getString(BOOK_VIEW_CONFIG, "{}");
            Gson gson = new Gson();
            bookViewConfig = gson.fromJson(bvcJson, BookViewConfig.class);
        } else {
            bookViewConfig = new BookViewConfig();
            bookViewConfig.setBrightness(DEFAULT_BRIGHTNESS_VALUE);
            bookViewConfig.setFontSize(100);
        }
        return bookViewConfig;
    }

    public void saveBookViewConfig(BookViewConfig bookViewConfig) {
        Gson gson = new Gson();
        setStringPref(BOOK_VIEW_CONFIG, gson.toJson(bookViewConfig));

        // Only notify observers when a setting actually changed.
        if (!BookViewConfig.areDifferent(Objects.requireNonNull(readingConfigLD.getValue()), bookViewConfig)) {
            return;
        }
        readingConfigLD.setValue(bookViewConfig);
    }

    public boolean getIsAutoDownloadEnabled() {
        return mSharedPreferences.getBoolean(RS_ENABLE_AUTODOWNLOAD, true);
    }

    public boolean getIsSync() {
        return mSharedPreferences.getBoolean(RS_ENABLE_SYNC, true);
    }

}
