package com.qualerel.injection

import com.qualerel.work.DownloadedBookMigrationWork
import com.qualerel.work.PubfrontWorkerFactory
import com.qualerel.work.UploadProgressWork

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Allow us to map a worker and a WorkerFactory together to support param injection
 */
@Module
interface WorkerModule {

    /**
     * Each binding adds a worker class to factory entry; a worker missing here has no factory, and
     * a duplicate key fails the build.
     */
    @Binds
    @IntoMap
    @WorkerKey(DownloadedBookMigrationWork::class)
    fun bindDownloadedBookMigrationWork(factory: DownloadedBookMigrationWork.Factory): PubfrontWorkerFactory

    @Binds
    @IntoMap
    @WorkerKey(UploadProgressWork::class)
    fun bindUploadProgressWork(factory: UploadProgressWork.Factory): PubfrontWorkerFactory
}
