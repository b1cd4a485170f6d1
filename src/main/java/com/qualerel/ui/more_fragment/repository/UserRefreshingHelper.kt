/*
 * Republishes the current user from the server whenever the sign-in, connectivity or
 * app-foreground source changes and all three allow a fetch. Each emission from a source calls
 * considerRefresh. That check needs all three values present, the user signed in, the app in the
 * foreground and the device connected, and it allows at most one request per ten seconds. An
 * allowed request runs on the app scope, fetches on the IO dispatcher and posts the user only when
 * one was parsed. onUserRefreshedExternally posts a user obtained elsewhere and restarts the same
 * ten-second window.
 */
package com.qualerel.ui.more_fragment.repository

import androidx.lifecycle.MediatorLiveData
import com.qualerel.api.PubfrontApi
import com.qualerel.data.QualerelUser
import com.qualerel.data.UserSignedInLiveData
import com.qualerel.utils.AppCoroutineScope
import com.qualerel.utils.AppForegroundLiveData
import com.qualerel.utils.ConnectivityLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.json.JSONTokener
import timber.log.Timber

// state-dependent trigger for a user refresh, shall be triggered upon:
//  - on app startup, parent observes the MediatorLiveData, a user-refresh request is created
//  - on app going into foreground, i.e. sub-observes app-in-foreground LiveData
//  - on connectivity online, sub-observes connectivity LiveData
class UserRefreshingHelper
@Inject
constructor(
    private val userSignedInLiveData: UserSignedInLiveData,
    private val connectivityLiveData: ConnectivityLiveData,
    private val appForegroundLiveData: AppForegroundLiveData,
    private val appCoroutineScope: AppCoroutineScope,
    private val api: PubfrontApi
) : MediatorLiveData<QualerelUser?>() {

    companion object {
        /**
         * Minimum gap in milliseconds between requests, also counted from an externally supplied
         * user.
         */
        const val MILLIS_SPAM_AVOIDANCE = 10000L
    }

    // Wall-clock time of the latest request or external update; 0 means none yet, so the first
    // check passes.
    private var millisLastRequest: Long = 0L


    fun onUserRefreshedExternally(user: QualerelUser) {
        Timber.d("applying externally retrieved user")
        // Restarts the throttle window so source changes within the next 10 s do not fetch the
        // same user again.
        millisLastRequest = System.currentTimeMillis()
        postValue(user)
    }

    private fun considerRefresh() {

        // A source without a value yet ends the check; that source's next emission runs it again.
        val userSignedIn = userSignedInLiveData.value ?: return
        val connectivity = connectivityLiveData.value ?: return
        val appInForeground = appForegroundLiveData.value ?: return

        if (!userSignedIn) {
            return
        }

        if (!appInForeground) {
            return
        }

        if (!connectivity.isConnected) {
            return
        }

        val millisNow = System.currentTimeMillis()

        // E.g. last request at 1000 ms: at 9000, 11000 > 9000 so it is dropped; at 11000 the sum
        // is not greater, so it proceeds.
        if (millisLastRequest + MILLIS_SPAM_AVOIDANCE > millisNow) {
            Timber.d("user-model refresh dropped; MILLIS_SPAM_AVOIDANCE")
            return
        }

        appCoroutineScope.scope.launch {
            // Stamped before the request is made, so a failed request still blocks further
            // attempts for 10 s.
            millisLastRequest = System.currentTimeMillis()

            val user = doRefresh()
            if (user == null) {
                Timber.d("failed to retrieve the user from the server")
                return@launch
            }

            postValue(user)
        }
    }

    // Yields null on a non-successful response or on any exception from the call or JSON parsing;
    // the IO dispatcher keeps the blocking execute off the caller's thread.
    private suspend fun doRefresh() = withContext(Dispatchers.IO) {
        var user : QualerelUser? = null
        Timber.d("requesting user from the server")

        try {
            val response = api.userCurrent().execute()
            if (response.isSuccessful) {

                val user_json = JSONObject(JSONTokener(response.body()))
                user = QualerelUser(user_json)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        user
    }

    // Every emission of these sources, including the value each delivers when the mediator becomes
    // active, runs considerRefresh.
    init {
        addSource(userSignedInLiveData) {
            considerRefresh()
        }

        addSource(connectivityLiveData) {
            considerRefresh()
        }

        addSource(appForegroundLiveData) {
            considerRefresh()
        }
    }
}
