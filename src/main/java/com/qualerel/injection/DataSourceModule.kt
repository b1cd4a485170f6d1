/*
 * Dagger module that builds the app's shared objects: data sources wrapping PubfrontApi,
 * repositories over those and the Room database, and app-wide LiveData holders and helpers. Every
 * provider is singleton-scoped, so each object is built once per component and the same instance
 * reaches every consumer. Data flows from PubfrontApi and Gson into data sources, then into
 * repositories. The download managers take DAOs from the database, and the database itself needs
 * WorkManager for one migration. Dagger orders construction from parameter types, so providers
 * here reach each other only through their parameters, never by direct calls.
 */
package com.qualerel.injection

import android.app.Application
import android.content.Context

import androidx.room.Room
import androidx.work.WorkManager

import com.google.gson.Gson
import com.qualerel.api.PubfrontApi
import com.qualerel.api.datasource.BooksDataSource
import com.qualerel.api.datasource.CategoryDataSource
import com.qualerel.api.datasource.CollectionsDataSource
import com.qualerel.api.datasource.SearchDataSource
import com.qualerel.api.datasource.UserDataSource
import com.qualerel.bookDownload.BookDownloadManager
import com.qualerel.bookDownload.BookDownloadRepository
import com.qualerel.bookDownload.LcpFulfillmentManager
import com.qualerel.bookDownload.OAuth1Helper
import com.qualerel.bookProgressBar.BookProgressRepository
import com.qualerel.data.BookmarkRepository
import com.qualerel.data.LibrarySyncProgressLiveData
import com.qualerel.data.LibrarySyncRequestingLiveData
import com.qualerel.data.OAuthCredentials
import com.qualerel.data.UserSignedInLiveData
import com.qualerel.data.local.dao.BookmarkDao
import com.qualerel.database.MigrationV4ToV5
import com.qualerel.database.MigrationV5ToV6
import com.qualerel.database.MigrationV6ToV7
import com.qualerel.database.MigrationV7ToV8
import com.qualerel.database.QualerelDatabase
import com.qualerel.helper.DeepLinkHelper
import com.qualerel.legacy.LegacySyncHelper
import com.qualerel.reader.reader.AppStates
import com.qualerel.readiumreader.ReaderManager
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.ui.library_fragment.repository.CollectionsRepository
import com.qualerel.ui.more_fragment.repository.UserRefreshingHelper
import com.qualerel.ui.more_fragment.repository.UserRepository
import com.qualerel.ui.search_fragment.repository.CategoryRepository
import com.qualerel.ui.search_fragment.repository.SearchRepository
import com.qualerel.utils.AppCoroutineScope
import com.qualerel.utils.AppForegroundLiveData
import com.qualerel.utils.ConnectivityLiveData
import com.qualerel.utils.ReadProgressUploadHelper
import com.qualerel.utils.ReadingProgressDataSource
import com.qualerel.utils.ReadingProgressRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DataSourceModule {

    @Singleton
    @Provides
    internal
    /**
     * Pairs the database with the remote source; readingProgressDataSource comes from
     * provideReadingProgressDataSource below, because Dagger matches by type, not by order in the
     * file.
     */
    fun provideReadingProgressRepository(qualerelDatabase: QualerelDatabase, readingProgressDataSource: ReadingProgressDataSource): ReadingProgressRepository {
        return ReadingProgressRepository(qualerelDatabase, readingProgressDataSource)
    }

    @Singleton
    @Provides
    internal
    fun provideReadingProgressDataSource(pubfrontApi: PubfrontApi): ReadingProgressDataSource {
        return ReadingProgressDataSource(pubfrontApi)
    }

    @Singleton
    @Provides
    internal
    fun provideCategoryDataSource(pubfrontApi: PubfrontApi): CategoryDataSource {
        return CategoryDataSource(pubfrontApi)
    }

    @Singleton
    @Provides
    internal
    fun provideCategoryRepository(categoryDataSource: CategoryDataSource): CategoryRepository {
        return CategoryRepository(categoryDataSource)
    }

    @Singleton
    @Provides
    internal
    fun provideCollectionsDataSource(pubfrontApi: PubfrontApi): CollectionsDataSource {
        return CollectionsDataSource(pubfrontApi)
    }

    @Singleton
    @Provides
    internal
    /**
     * CollectionsRepository receives both the API-backed data source and the database, so it has
     * remote and local access in one object.
     */
    fun provideCollectionsRepository(collectionsDataSource: CollectionsDataSource, qualerelDatabase: QualerelDatabase): CollectionsRepository {
        return CollectionsRepository(collectionsDataSource, qualerelDatabase)
    }

    @Singleton
    @Provides
    internal
    /**
     * The only BooksDataSource binding in this module, consumed by provideHomeRepository.
     */
    fun provideHomeDataSource(pubfrontApi: PubfrontApi, gson: Gson): BooksDataSource {
        return BooksDataSource(pubfrontApi, gson)
    }

    @Singleton
    @Provides
    internal
    /**
     * Building BooksRepository pulls in BookProgressRepository, which needs ReaderManager, and
     * BookDownloadRepository, which needs both download managers, so requesting it constructs the
     * reader and download graphs as well.
     */
    fun provideHomeRepository(booksDataSource: BooksDataSource, bookProgressRepository: BookProgressRepository,
                              bookDownloadRepository: BookDownloadRepository, qualerelDatabase: QualerelDatabase): BooksRepository {
        return BooksRepository(booksDataSource, bookProgressRepository, bookDownloadRepository, qualerelDatabase)
    }

    @Singleton
    @Provides
    internal
    /**
     * The Application is passed as the context, so the repository holds an application-wide
     * context rather than one tied to an activity.
     */
    fun provideBookmarkRepository(context: Application, bookmarkDao: BookmarkDao): BookmarkRepository {
        return BookmarkRepository(context, bookmarkDao)
    }

    @Singleton
    @Provides
    internal
    fun provideSearchDataSource(pubfrontApi: PubfrontApi, gson: Gson): SearchDataSource {
        return SearchDataSource(pubfrontApi, gson)
    }

    @Singleton
    @Provides
    internal
    fun provideSearchRepository(searchDataSource: SearchDataSource): SearchRepository {
        return SearchRepository(searchDataSource)
    }

    @Singleton
    @Provides
    internal
    fun provideUserDataSource(pubfrontApi: PubfrontApi): UserDataSource {
        return UserDataSource(pubfrontApi)
    }

    @Singleton
    @Provides
    @Synchronized
    internal
    fun provideOAuthCredentials(context: Application): OAuthCredentials {
        return OAuthCredentials.getOAuthCredentials(context)
    }

    @Singleton
    @Provides
    internal
    fun provideUserRepository(context: Application, userDataSource: UserDataSource, credentials: OAuthCredentials,
                              appCoroutineScope: AppCoroutineScope, userSignedInLiveData: UserSignedInLiveData,
                              userRefreshingHelper: UserRefreshingHelper): UserRepository {
        // Arguments go in a different order from this method's parameters: userSignedInLiveData
        // and userRefreshingHelper come before appCoroutineScope to match the constructor, so
        // reordering either list must keep them aligned.
        return UserRepository(context, userDataSource, credentials, userSignedInLiveData, userRefreshingHelper, appCoroutineScope)
    }

    @Singleton
    @Provides
    internal
    fun provideBookProgressRepository(context: Application, readerManager: ReaderManager): BookProgressRepository {
        return BookProgressRepository(context, readerManager)
    }

    /**
     * Migrations chain version 4 up to 8. Any upgrade with no path, including from below 4, falls
     * back to wiping and recreating the database. MigrationV6ToV7 needs WorkManager, so this
     * provider depends on provideWorkManager. Renaming "qualerel_database" opens a new, empty file
     * and leaves existing data behind.
     */
    @Singleton
    @Provides
    internal
    fun providesRoomDatabase(context: Application, workManager: WorkManager): QualerelDatabase {
        // Room picks migrations by their start and end versions, so the order of these
        // addMigrations calls does not change which one runs; an upgrade from 4 to 8 runs all four
        // in sequence.
        return Room.databaseBuilder(context, QualerelDatabase::class.java, "qualerel_database")
            .addMigrations(MigrationV4ToV5())
            .addMigrations(MigrationV5ToV6())
            .addMigrations(MigrationV6ToV7(workManager))
            .addMigrations(MigrationV7ToV8())
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    @Singleton
    internal
    fun provideDeepLinkHelper(): DeepLinkHelper {
        return DeepLinkHelper()
    }

    @Provides
    @Singleton
    fun provideConnectivityLiveData(context: Context): ConnectivityLiveData {
        val data = ConnectivityLiveData()
        // initialize receives the context before the object is returned, so every consumer gets an
        // instance already set up with it.
        data.initialize(context)
        return data
    }

    @Provides
    @Singleton
    fun provideAppForegroundLiveData(): AppForegroundLiveData {
        // Takes the object from a static accessor instead of constructing one; the scope only
        // caches what get() hands back.
        return AppForegroundLiveData.get()
    }

    @Provides
    @Singleton
    fun provideUserSignedInLiveData(context: Application, appCoroutineScope: AppCoroutineScope): UserSignedInLiveData {
        return UserSignedInLiveData(context, appCoroutineScope)
    }

    @Provides
    @Singleton
    fun provideLibrarySyncRequestingLiveData() = LibrarySyncRequestingLiveData()

    @Provides
    @Singleton
    fun provideLibrarySyncProgressLiveData() = LibrarySyncProgressLiveData().apply { value = true }

    @Provides
    @Singleton
    fun provideLegacySyncHelper(pubfrontApi: PubfrontApi) = LegacySyncHelper(pubfrontApi)

    @Provides
    @Singleton
    fun provideBookDownloadManager(oAuth1Helper: OAuth1Helper, api: PubfrontApi, database: QualerelDatabase): BookDownloadManager =
        BookDownloadManager(database.downloadedBookDao(), oAuth1Helper, api)

    @Provides
    @Singleton
    fun provideLcpFulfillmentManager(
        context: Application,
        oAuth1Helper: OAuth1Helper,
        api: PubfrontApi,
        database: QualerelDatabase
    ): LcpFulfillmentManager = LcpFulfillmentManager(
        context,
        database.downloadedBookDao(),
        database.readingListDao(),
        oAuth1Helper,
        api
    )

    @Provides
    @Singleton
    fun provideBookDownloadRepository(
        bookDownloadManager: BookDownloadManager,
        lcpFulfillmentManager: LcpFulfillmentManager,
        database: QualerelDatabase,
        appCoroutineScope: AppCoroutineScope
    ): BookDownloadRepository = BookDownloadRepository(bookDownloadManager, lcpFulfillmentManager, database, appCoroutineScope)

    @Provides
    @Singleton
    fun provideAppStates(): AppStates = AppStates.sharedAppStates()

    @Provides
    @Singleton
    fun provideReaderManager(context: Context): ReaderManager {
        val manager = ReaderManager.get()
        // init runs with the context before the manager is handed out; under singleton scope this
        // happens once per component, and BookProgressRepository receives the initialized manager.
        manager.init(context)
        return manager
    }

    @Provides
    @Singleton
    fun provideWorkManager(context: Context): WorkManager {
       // providesRoomDatabase and the read-progress upload helper both depend on this binding, so
       // they share one WorkManager.
       return WorkManager.getInstance(context)
    }

    @Provides
    @Singleton
    fun providerReadProgressUploadHelper(
        context: Context,
        appForegroundLiveData: AppForegroundLiveData,
        userSignedInLiveData: UserSignedInLiveData,
        connectivityLiveData: ConnectivityLiveData,
        workManager: WorkManager) = ReadProgressUploadHelper(context, appForegroundLiveData, userSignedInLiveData, connectivityLiveData, workManager)

    @Provides
    @Singleton
    fun provideAppCoroutineScope(): AppCoroutineScope {
        // Because of the singleton scope, UserRepository, UserSignedInLiveData and
        // BookDownloadRepository all share this one instance.
        return AppCoroutineScope()
    }
}
