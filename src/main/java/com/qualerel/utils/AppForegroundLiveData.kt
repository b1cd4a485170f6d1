/*
 * Publishes whether the app process is in the foreground, as one lazily created shared LiveData.
 * The first get() builds the instance, adds an observer to the process lifecycle and seeds the
 * value from the current state; after that, ON_START sets true and ON_STOP sets false.
 */
package com.qualerel.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import timber.log.Timber

class AppForegroundLiveData private constructor() : MutableLiveData<Boolean>() {
    init {
        Timber.d("AppForegroundLiveData constructor")
        register()
        // Seeding here gives observers a value before any lifecycle event arrives: STARTED or
        // RESUMED yields true, CREATED yields false.
        value = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    private fun register() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(ForegroundObserver())
    }

    inner class ForegroundObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onForeground() {
            Timber.d("ForegroundObserver onForeground")
            value = true
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onBackground() {
            Timber.d("ForegroundObserver onBackground")
            value = false
        }
    }

    companion object {
        private var liveData: AppForegroundLiveData? = null
        fun get(): AppForegroundLiveData {
            return liveData ?: AppForegroundLiveData().also {
                liveData = it
            }
        }
    }
}
