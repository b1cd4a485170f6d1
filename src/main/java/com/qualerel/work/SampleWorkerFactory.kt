/*
 * Lets WorkManager create workers through injected PubfrontWorkerFactory providers keyed by worker
 * class. When no key matches the requested class name, it falls back to WorkManager's default
 * creation.
 */
package com.qualerel.work

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

import javax.inject.Inject
import javax.inject.Provider

class SampleWorkerFactory @Inject constructor(
    private val workerFactories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<PubfrontWorkerFactory>>,
): WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {

        // Picks the first entry whose key is the named class or a subclass of it. If several
        // entries match, the map's iteration order decides which factory is used.
        val foundPair = workerFactories.entries.firstOrNull {
            Class.forName(workerClassName).isAssignableFrom(it.key)
        }

        val factory = foundPair?.value
        if (factory != null) {
            return factory.get().create(appContext, workerParameters)
        }

        // Reached when no entry matches, including when the map is empty. Null lets WorkManager
        // build the worker itself.
        return null
    }

}
