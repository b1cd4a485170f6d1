/*
 * Keeps the signed-in user and the chosen store content theme, stored through OAuthCredentials and
 * Constants preferences and exposed as LiveData. At construction it loads the saved theme
 * asynchronously and the stored user synchronously. A user refreshed elsewhere arrives through
 * onUserRefreshed. The first time, that call hands the user to UserRefreshingHelper and subscribes
 * a UserRefreshObserver, so the helper's own later refreshes also reach handleUserRefreshed.
 * handleUserRefreshed saves the credentials, picks the theme from the previous state and the
 * subscription flags, then republishes the sign-in state and the user. Every theme change goes
 * through updateStoreContentType, which also recomputes the unlimited-subscription flag.
 */
package com.qualerel.ui.more_fragment.repository

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.qualerel.api.datasource.UserDataSource
import com.qualerel.data.OAuthCredentials
import com.qualerel.data.QualerelUser
import com.qualerel.data.UserSignedInLiveData
import com.qualerel.utils.AppCoroutineScope
import com.qualerel.utils.Constants
import com.qualerel.utils.Constants.QualerelThemes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//TODO decouple the content-type
class UserRepository(
    private val appContext: Context,
    private val userDataSource: UserDataSource,
    private val oAuthCredentials: OAuthCredentials,
    private val userSignedInLiveData: UserSignedInLiveData,
    private val userRefreshingHelper: UserRefreshingHelper,
    private val appCoroutineScope: AppCoroutineScope,
) {

    /**
     * Set once the helper is being observed; onUserRefreshed checks it under the repository lock
     * to decide whether to attach.
     */
    var userRefreshObserver : UserRefreshObserver? = null

    private val _storeContentTypeLD = MutableLiveData<QualerelThemes>()
    val storeContentTypeLD: LiveData<QualerelThemes>
        get() = _storeContentTypeLD

    init {
        appCoroutineScope.scope.launch {
            // Posted from the app scope, so storeContentTypeLD has no value until this finishes
            // and requestToggleStoreContentType throws before then.
            _storeContentTypeLD.postValue(getStoreContentUserPreference())
        }
    }

    //TODO un-observe when reaching success?
    private val _userLD = MutableLiveData<QualerelUser>()
    val userLD: LiveData<QualerelUser>
        get() = _userLD

    // LD to hint if this user/device has an active unlimited subscription
    private val _unlimitedSubscriptionActiveLD = MutableLiveData<Boolean>()
    val unlimitedSubscriptionActiveLD: LiveData<Boolean>
        get() = _unlimitedSubscriptionActiveLD

    init {
        // Filled synchronously from saved credentials; it holds null when no user is stored.
        _userLD.value = getUser()
        userSignedInLiveData.refreshState()
        refreshUnlimitedSubscriptionActive()
    }

    //TODO re-try the server call to refresh the user
    fun onUserRefreshNotDone() {
        // Subscribes to the helper so its refreshes reach handleUserRefreshed; each call creates
        // and attaches a new observer.
        attachUserRefreshObserver()
    }

    fun onUserRefreshed(user : QualerelUser) {

        synchronized(this) {
            if (userRefreshObserver == null) {
                // Handing the user to the helper restarts its throttle, so activating it through
                // the observer below does not at once request the same user again.
                userRefreshingHelper.onUserRefreshedExternally(user)
                attachUserRefreshObserver()
            }
        }

        handleUserRefreshed(user)
    }

    private fun attachUserRefreshObserver() {
        val observer = UserRefreshObserver()
        userRefreshObserver = observer
        // observeForever has to be called on the main thread; the field is assigned first, so a
        // later onUserRefreshed already sees an observer.
        appCoroutineScope.scope.launch(Dispatchers.Main) {
            userRefreshingHelper.observeForever(observer)
        }
    }

    private fun handleUserRefreshed(user: QualerelUser) {
        // An id of -1, or no user yet (a fresh install signing up), means no user was stored. This
        // must be read before setUserInfo overwrites it.
        val hadCredentialsBefore = (oAuthCredentials.user?.id ?: -1) != -1

        oAuthCredentials.setUserInfo(user)
        //TODO remove shared preferences
        oAuthCredentials.save()

        // Prefers the in-memory theme because the persisted preference is written asynchronously
        // and may lag behind.
        val prevStoreContentType = latestStoreContentType ?: getStoreContentUserPreference()
        // E.g. first sign-in by a member whose unlimited is not expired gives THEME_UNLIMITED;
        // previously UNLIMITED with the user no longer a member gives THEME_STORE; any other case
        // keeps the previous theme.
        if (!hadCredentialsBefore) {
            if (user.unlimitedIsMember && !user.isUnlimitedExpired) {
                updateStoreContentType(QualerelThemes.THEME_UNLIMITED)
            } else {
                updateStoreContentType(QualerelThemes.THEME_STORE)
            }
        } else if (QualerelThemes.THEME_UNLIMITED == prevStoreContentType && !user.unlimitedIsMember) {
            // unlimited was active but now has been deactivated for this account; reset
            updateStoreContentType(QualerelThemes.THEME_STORE)
        } else {
            updateStoreContentType(prevStoreContentType)
        }

        userSignedInLiveData.refreshState()
        // postValue because this runs on whichever thread called onUserRefreshed or, for the
        // observer, the main thread.
        _userLD.postValue(user)
    }

    fun onUserLoggedOut() {
        updateStoreContentType(QualerelThemes.THEME_STORE)
        oAuthCredentials.removeTokens(appContext)
    }

    private fun getStoreContentUserPreference() : QualerelThemes {
        return QualerelThemes.fromInt(Constants.getStoreContentTypeIntConst(appContext))
    }

    private fun putStoreContentUserPreference(storeContentType: QualerelThemes) {
        return Constants.putStoreContentType(appContext, storeContentType)
    }

    /**
     * Reads the saved credentials on the Default dispatcher instead of the caller's thread.
     */
    suspend fun hasCredentials(): Boolean {
        return withContext(Dispatchers.Default) {
            OAuthCredentials.hasUserCredentials(appContext)
        }
    }

    fun getUser() : QualerelUser? {
        return oAuthCredentials.user
    }

    fun requestToggleStoreContentType() : Boolean {
        // Throws when no theme has loaded yet. UNLIMITED switches to STORE; STORE switches to
        // UNLIMITED only for a member; otherwise nothing changes, and it returns true in every
        // case.
        val storeContentType = storeContentTypeLD.value ?: throw RuntimeException()

        if (QualerelThemes.THEME_UNLIMITED == storeContentType) {
            updateStoreContentType(QualerelThemes.THEME_STORE)
            return true
        }

        val unlimitedIsMember = getUser()?.unlimitedIsMember == true
        if (unlimitedIsMember) {
            updateStoreContentType(QualerelThemes.THEME_UNLIMITED)
        }

        return true;
    }

    /**
     * Volatile because updateStoreContentType may write it on one thread while handleUserRefreshed
     * reads it on another.
     */
    @Volatile
    private var latestStoreContentType: QualerelThemes? = null

    private fun updateStoreContentType(contentType : QualerelThemes) {
        latestStoreContentType = contentType
        appCoroutineScope.scope.launch {
            putStoreContentUserPreference(contentType)
        }

        // setValue is only allowed on the main thread; from other threads postValue delivers
        // later, so value may briefly show the old theme.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            _storeContentTypeLD.value = contentType
        } else {
            _storeContentTypeLD.postValue(contentType)
        }

        refreshUnlimitedSubscriptionActive()
    }

    private fun refreshUnlimitedSubscriptionActive() {
        val user = getUser()
        // Expired membership counts as inactive: unlimitedIsMember true with isUnlimitedExpired
        // true gives false.
        val isActive = user != null && user.unlimitedIsMember && !user.isUnlimitedExpired

        if (Looper.myLooper() == Looper.getMainLooper()) {
            _unlimitedSubscriptionActiveLD.value = isActive
        } else {
            _unlimitedSubscriptionActiveLD.postValue(isActive)
        }
    }

    inner class UserRefreshObserver : Observer<QualerelUser?> {
        override fun onChanged(user: QualerelUser?) {
            // The helper's value type is nullable; null emissions are skipped.
            if (user != null) {
                handleUserRefreshed(user)
            }
        }
    }
}
