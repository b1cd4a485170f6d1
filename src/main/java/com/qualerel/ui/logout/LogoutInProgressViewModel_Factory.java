/*
 * Creates LogoutInProgressViewModel objects from eight providers: the context, the user and book
 * repositories, the book progress repository, the database, the signed-in LiveData, the
 * OAuth1Helper and the app coroutine scope. The constructor and create only store the providers,
 * and nothing is resolved until get runs. get asks each provider once and passes the eight values
 * through newInstance to the view model constructor. newInstance can also be called directly with
 * concrete values, skipping the providers entirely.
 */
package com.qualerel.ui.logout;

import android.content.Context;

import com.qualerel.bookDownload.OAuth1Helper;
import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.data.UserSignedInLiveData;
import com.qualerel.database.QualerelDatabase;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.AppCoroutineScope;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutInProgressViewModel_Factory implements Factory<LogoutInProgressViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<BookProgressRepository> bookProgressRepositoryProvider;

  private final Provider<QualerelDatabase> qualerelDatabaseProvider;

  private final Provider<UserSignedInLiveData> userSignedInLiveDataProvider;

  private final Provider<OAuth1Helper> oAuth1HelperProvider;

  private final Provider<AppCoroutineScope> appCoroutineScopeProvider;

  public LogoutInProgressViewModel_Factory(Provider<Context> appContextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<BookProgressRepository> bookProgressRepositoryProvider,
      Provider<QualerelDatabase> qualerelDatabaseProvider,
      Provider<UserSignedInLiveData> userSignedInLiveDataProvider,
      Provider<OAuth1Helper> oAuth1HelperProvider,
      Provider<AppCoroutineScope> appCoroutineScopeProvider) {
    // The constructor only assigns fields and calls no provider, so building this factory triggers
    // no dependency lookups.
    this.appContextProvider = appContextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.bookProgressRepositoryProvider = bookProgressRepositoryProvider;
    this.qualerelDatabaseProvider = qualerelDatabaseProvider;
    this.userSignedInLiveDataProvider = userSignedInLiveDataProvider;
    this.oAuth1HelperProvider = oAuth1HelperProvider;
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
  }

  @Override
  public LogoutInProgressViewModel get() {
    // Each get call reads all eight providers in parameter order and returns a new view model. All
    // eight types differ, so an argument out of order fails to compile rather than silently
    // swapping values.
    return newInstance(appContextProvider.get(), userRepositoryProvider.get(), booksRepositoryProvider.get(), bookProgressRepositoryProvider.get(), qualerelDatabaseProvider.get(), userSignedInLiveDataProvider.get(), oAuth1HelperProvider.get(), appCoroutineScopeProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor: it stores the eight providers
   * without calling any of them.
   */
  public static LogoutInProgressViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<BookProgressRepository> bookProgressRepositoryProvider,
      Provider<QualerelDatabase> qualerelDatabaseProvider,
      Provider<UserSignedInLiveData> userSignedInLiveDataProvider,
      Provider<OAuth1Helper> oAuth1HelperProvider,
      Provider<AppCoroutineScope> appCoroutineScopeProvider) {
    return new LogoutInProgressViewModel_Factory(appContextProvider, userRepositoryProvider, booksRepositoryProvider, bookProgressRepositoryProvider, qualerelDatabaseProvider, userSignedInLiveDataProvider, oAuth1HelperProvider, appCoroutineScopeProvider);
  }

  /**
   * Arguments go to the LogoutInProgressViewModel constructor by position. A change to that
   * constructor's parameters has to be mirrored here, in get, and in the provider fields.
   */
  public static LogoutInProgressViewModel newInstance(Context appContext,
      UserRepository userRepository, BooksRepository booksRepository,
      BookProgressRepository bookProgressRepository, QualerelDatabase qualerelDatabase,
      UserSignedInLiveData userSignedInLiveData, OAuth1Helper oAuth1Helper,
      AppCoroutineScope appCoroutineScope) {
    return new LogoutInProgressViewModel(appContext, userRepository, booksRepository, bookProgressRepository, qualerelDatabase, userSignedInLiveData, oAuth1Helper, appCoroutineScope);
  }
}
