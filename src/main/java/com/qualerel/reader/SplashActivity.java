/*
 * Launch screen that first asks its view model whether the installed version is blocked, then
 * shows a non-cancelable update dialog or carries on with startup. Carrying on requires writable
 * external storage. For new-crypt users it copies the bundled sample books once, clears expired
 * cookies and starts a logged-user request when online or when stored credentials exist; every
 * other path opens onboarding or login. The request answers through onSuccess or onFailure, which
 * send a user with an id other than -1 to a pending deep link or MainActivity, and anyone else to
 * onboarding or login. onCreate must build the view model and its subscription before onStart asks
 * for versions, and onDestroy drops that subscription.
 */
package com.qualerel.reader;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.bokon.android.R;
import com.qualerel.api.PubfrontApi;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.helper.DeepLinkHelper;
import com.qualerel.reader.dialogs.UpdateDialogListeners;
import com.qualerel.reader.dialogs.UpdateFragmentDialog;
import com.qualerel.reader.onboarding.ui.OnboardingSlidesActivity;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.login.LoginActivity;
import com.qualerel.utils.NetworkUtil;
import com.qualerel.utils.Utils;
import com.qualerel.utils.httpAsync.LoggedUserRequestTask;
import com.qualerel.utils.httpAsync.LoggedUserRequestTaskObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import timber.log.Timber;

public class SplashActivity extends BaseActivity implements LoggedUserRequestTaskObserver, UpdateDialogListeners {

    /**
     * Key in the "viewerPreferences" store marking that the sample books were copied, so the copy
     * runs only once per install.
     */
    private static final String SAMPLE_BOOKS_COPIED = "sampleBooksCopied";

    /**
     * Chunk size in bytes for copyFile; a 10000-byte book is read as 4096, 4096 and then 1808
     * bytes.
     */
    private static final int COPY_BUFFER_SIZE = 4096;
    private static final int SPLASH_DISPLAY_TIME = 2000;
    private Handler messageHandler;
    private Runnable initialize;
    @Inject
    PubfrontApi apiClient;
    @Inject
    DeepLinkHelper deepLinkHelper;
    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    SplashActivityViewModel viewModel;
    private CompositeDisposable compositeDisposable;

    /**
     * Writes only the count that each read returns, so the last partial chunk adds no stale bytes;
     * it closes neither stream, since the caller owns both.
     */
    private void copyFile(InputStream inputStream, OutputStream outputStream) throws IOException {
        int length;
        byte[] buffer = new byte[COPY_BUFFER_SIZE];
        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }
    }

    /**
     * Lists the asset folder and copies each file into external storage. If the listing fails,
     * bookNames stays null and nothing is copied. A failure on one book is logged and the loop
     * moves on to the next. Each book name is appended to the destination path with no separator,
     * so the destination string resource must supply one.
     */
    private void copySampleBooks() {
        Timber.d("--------------------------> !!COPYING SAMPLE BOOKS!! <------------------------------------");
        AssetManager assetManager = getAssets();
        Resources resources = getResources();

        String[] bookNames = null;
        String sampleBooksSourcePath = resources.getString(R.string.sample_books_source_path);
        String sampleBooksDestPath = Environment.getExternalStorageDirectory().getPath() + resources.getString(R.string.sample_books_dest_path);

        try {
            bookNames = assetManager.list(sampleBooksSourcePath);
        } catch (IOException e) {
            Timber.w("Could not find any sample books: " + e.getLocalizedMessage());
        }

        if (bookNames != null) {
            for (String bookName : bookNames) {
                Timber.d("Found book: " + bookName);
                // try-with-resources closes both streams even when opening or copying throws.
                try (InputStream in = assetManager.open(sampleBooksSourcePath + "/" + bookName);
                     OutputStream out = new FileOutputStream(sampleBooksDestPath + bookName)) {
                    copyFile(in, out);
                    out.flush();
                } catch (Exception e) {
                    Timber.w("Problem copying sample books: " + e.getLocalizedMessage());
                }
            }
        }
        Timber.d("---------------------------> !!DONE COPYING BOOKS!! <-------------------------------------");
    }

    /**
     * Returns null when the package lookup fails; the view model then matches no list entry,
     * because equals(null) is false, and the update dialog is never shown.
     */
    private String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Results are observed on the main thread because they lead to fragment transactions and
     * activity starts. A stream error goes to onError, which continues startup.
     */
    private void listenToObservables() {
        compositeDisposable.add(viewModel.getShouldDisplayDialogPublishSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::shouldDisplayDialog,
                        this::onError));
    }

    /**
     * The activity is both context and observer, so the outcome comes back through onSuccess or
     * onFailure below.
     */
    private void logUser() {
        LoggedUserRequestTask loggedUserRequestTask = new LoggedUserRequestTask(this, this, true, apiClient);
        loggedUserRequestTask.setIgnoreNetworkFailure(true);
        loggedUserRequestTask.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ReaderApplication) getApplication()).setCreatedTime();

        compositeDisposable = new CompositeDisposable();
        // The view model must exist and receive the version before listenToObservables subscribes
        // to it.
        viewModel = new ViewModelProvider(this, mViewModelFactory).get(SplashActivityViewModel.class);
        viewModel.init(getAppVersion());

        // The subject is a PublishSubject and does not replay, so the subscription must be in
        // place before onStart triggers the version request, or the result would be lost.
        listenToObservables();
        messageHandler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }

    /**
     * A failed version check never blocks the user; startup continues without the dialog.
     */
    private void onError(Throwable throwable) {
        Timber.e(throwable);
        startAppWithoutUpdateDialog();
    }

    @Override
    public void onFailure(Activity activity) {
        // A user counts as logged in only when one is stored and its id is not -1.
        if (userRepository.getUser() != null && userRepository.getUser().getId() != -1) {
            DeepLinkHelper.LinkInfo linkInfo = deepLinkHelper.getNextUnprocessedLink();
            if (linkInfo != null) {
                // Adding the parent stack means Back from the deep-link screen returns to its
                // parent screens instead of leaving the app.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntentWithParentStack(linkInfo.getDestinationActivityIntent(this));
                stackBuilder.startActivities();
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                // A launch with ACTION_VIEW keeps its action and data when passed to MainActivity.
                if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(getIntent().getData());
                }
                startActivity(intent);
                finish();
            }
        } else {
            // not logged in, so let's display the login page
            activity.startActivity(ReaderApplication.shouldIDisplayDOnboarding() ? new Intent(getApplicationContext(), OnboardingSlidesActivity.class) : new Intent(SplashActivity.this, LoginActivity.class));
            activity.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        messageHandler.removeCallbacks(initialize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the shared static screen width on every resume, so rotation or resizing is
        // picked up.
        ReaderApplication.mScreenWidth = Utils.getWindowWidth(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start sends a new request, and each result reaches shouldDisplayDialog, so
        // returning to this screen runs the routing again.
        viewModel.getUnsupportedVersions();
    }

    @Override
    public void onSuccess(Activity activity) {
        if (userRepository.getUser() != null && userRepository.getUser().getId() != -1) {
            // Check whether there is a pending deep link to open
            DeepLinkHelper.LinkInfo linkInfo = deepLinkHelper.getNextUnprocessedLink();
            if (linkInfo != null) {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntentWithParentStack(linkInfo.getDestinationActivityIntent(this));
                stackBuilder.startActivities();
                finish();
            } else {
                Intent intent = new Intent(activity, MainActivity.class);
                if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(getIntent().getData());
                }
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            // not logged in, so let's display the login page
            activity.startActivity(ReaderApplication.shouldIDisplayDOnboarding() ? new Intent(getApplicationContext(), OnboardingSlidesActivity.class) : new Intent(SplashActivity.this, LoginActivity.class));
            activity.finish();
        }
    }

    @Override
    public void onUpdateClicked() {
        Timber.d("Open google play");
        openGooglePlay(this);
    }

    /**
     * Tries the store app's market URI first. If no activity handles it, the https store page is
     * opened instead. If the package lookup fails, nothing is opened.
     */
    void openGooglePlay(Activity activity) {
        String packageName = null;
        try {
            packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    boolean mustStyleSystemBars() {
        return false;
    }

    /**
     * true shows the update dialog; false continues startup.
     */
    private void shouldDisplayDialog(Boolean shouldDisplayDialog) {
        Timber.d("Should display dialog %s", shouldDisplayDialog.toString());
        if (shouldDisplayDialog) {
            showUpdateFragmentDialog();
        } else {
            startAppWithoutUpdateDialog();
        }
    }

    /**
     * Any earlier dialog with the same tag is removed in the same transaction, so only one dialog
     * is on screen. Because it is non-cancelable, Back and touches outside the dialog do not
     * dismiss it.
     */
    private void showUpdateFragmentDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("update_dialog_fragment_tag");
        if (prev != null) {
            ft.remove(prev);
        }
        DialogFragment dialogFragment = new UpdateFragmentDialog();
        dialogFragment.setCancelable(false);
        dialogFragment.show(ft, "update_dialog_fragment_tag");
    }

    private void startAppWithoutUpdateDialog() {
        StorageUtil storageUtil = new StorageUtil();
        // Without writable storage the app stops at an error box and opens no other screen.
        if (storageUtil.isWritable()) {
            SharedPreferences viewerSettings = getSharedPreferences("viewerPreferences", 0);
            if (ReaderApplication.isUsingNewCrypt()) {
                // For new crypt users, install the sample books if not already done
                if (!viewerSettings.getBoolean(SAMPLE_BOOKS_COPIED, false)) {
                    copySampleBooks();
                    SharedPreferences.Editor editor = viewerSettings.edit();
                    editor.putBoolean(SAMPLE_BOOKS_COPIED, true);
                    editor.apply();
                }
                // The sync manager instance is created before the cookie manager is used, then
                // expired WebView cookies are removed.
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeExpiredCookie();
                // Online users always get the request; offline users get it only when credentials
                // are stored, otherwise they go to onboarding or login.
                boolean isConnected = NetworkUtil.isConnected(getBaseContext());
                if (isConnected) {
                    logUser();
                } else {
                    if (OAuthCredentials.hasUserCredentials(this)) {
                        logUser();
                    } else {
                        startActivity(ReaderApplication.shouldIDisplayDOnboarding() ? new Intent(getApplicationContext(), OnboardingSlidesActivity.class) : new Intent(SplashActivity.this, LoginActivity.class));
                        // not logged in, so let's display the login page
                        finish();
                    }
                }
            } else {
                // Users not on the new crypt skip sample books, cookies and login checks and go
                // straight to onboarding or login.
                startActivity(ReaderApplication.shouldIDisplayDOnboarding() ? new Intent(getApplicationContext(), OnboardingSlidesActivity.class) : new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        } else {
            showErrorBox(getString(R.string.ext_storage_not_writable));
        }
    }
}
