package com.qualerel.utils.httpAsync;

import androidx.fragment.app.FragmentActivity;

import com.bokon.android.R;
import com.qualerel.api.PubfrontApi;
import com.qualerel.data.QualerelUser;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.ui.more_fragment.repository.UserRepository;

import java.io.IOException;

import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Fetches the signed-in user from the server and stores it through UserRepository, which also
 * starts the periodic user refresh. The observer is told the outcome afterwards.
 */
public class LoggedUserRequestTask extends ProgressAsyncTask {
    /**
     * The app version the user last reviewed, as the server reported it with the user.
     */
    public static String android_version_reviewed;

    private final LoggedUserRequestTaskObserver observer;
    private final PubfrontApi api;
    private boolean ignoreNetworkFailure = false;
    private boolean networkFailure = false;
    private QualerelUser user;

    public LoggedUserRequestTask(FragmentActivity activity, LoggedUserRequestTaskObserver observer,
            boolean showProgress, PubfrontApi api) {
        super(activity, observer);
        this.observer = observer;
        this.api = api;
        if (showProgress) {
            useProgressDialog();
        }
    }

    /**
     * When set, a request that cannot reach the server shows no message; the observer still gets
     * onFailure.
     */
    public void setIgnoreNetworkFailure(boolean ignoreNetworkFailure) {
        this.ignoreNetworkFailure = ignoreNetworkFailure;
    }

    @Override
    protected boolean doRequest(Object... params) {
        try {
            Response<String> response = api.userCurrent().execute();
            if (!response.isSuccessful()) {
                userNeedsAuth = response.code() == 401;
                return false;
            }
            JSONObject userJson = new JSONObject(new JSONTokener(response.body()));
            user = new QualerelUser(userJson);
            android_version_reviewed = userJson.optString("android_version_reviewed", null);
            return true;
        } catch (IOException e) {
            Timber.e(e);
            networkFailure = true;
        } catch (Exception e) {
            Timber.e(e);
        }
        return false;
    }

    @Override
    protected void doNextOnSuccess() {
        getUserRepository().onUserRefreshed(user);
        if (observer != null) {
            observer.onSuccess(activity);
        }
    }

    @Override
    protected void doNextOnFailure() {
        getUserRepository().onUserRefreshNotDone();
        if (networkFailure && !ignoreNetworkFailure && observer != null) {
            observer.showMessage(true, ReaderApplication.getAppContext().getString(R.string.no_internet));
        }
        if (observer != null) {
            observer.onFailure(activity);
        }
    }

    private static UserRepository getUserRepository() {
        return ReaderApplication.getAppComponent().provideUserRepository();
    }
}
