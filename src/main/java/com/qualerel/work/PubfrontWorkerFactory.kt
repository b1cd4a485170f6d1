/*
 * Builds one kind of ListenableWorker from WorkManager's context and parameters.
 */
package com.qualerel.work

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

interface PubfrontWorkerFactory {
    fun create(appContext: Context, params: WorkerParameters): ListenableWorker
}
