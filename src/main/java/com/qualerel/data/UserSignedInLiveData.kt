/*
 * Live data whose Boolean mirrors whether OAuthCredentials reports stored user credentials. It is
 * only updated when refreshState is called; nothing in the class watches the credentials on its
 * own.
 */
package com.qualerel.data

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.qualerel.utils.AppCoroutineScope
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * This live data holds information about the sign in status
 */
class UserSignedInLiveData @Inject constructor(
    private val appContext: Context,
    private val appCoroutineScope: AppCoroutineScope
) : MutableLiveData<Boolean>() {

    /**
     * Checks the credentials in a coroutine on the app-wide scope, so the call returns at once and
     * the new value arrives later.
     */
    fun refreshState() {
        appCoroutineScope.scope.launch {
            val deviceIsRegistered = OAuthCredentials.hasUserCredentials(appContext)
            val oldValue = value
            // The first refresh always posts because value starts as null. Later refreshes post
            // only when the result differs, so observers are not re-notified with an unchanged
            // value.
            if (oldValue == null || oldValue != deviceIsRegistered) {
                // postValue may be called from any thread, whichever dispatcher
                // AppCoroutineScope's scope uses.
                postValue(deviceIsRegistered)
            }
        }
    }
}
