/*
 * Fills the fields of an already created DummyBookHelper instead of constructing one.
 * injectMembers queries each of the four providers once, then assigns Gson, the books repository,
 * the collections repository and the QualerelDatabase, in that order. Each static inject method
 * sets one field directly, so the target fields must be visible from this package. The static
 * methods can also be used alone to set a single field.
 */
package com.qualerel.injection;

import com.google.gson.Gson;
import com.qualerel.database.QualerelDatabase;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.library_fragment.repository.CollectionsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DummyBookHelper_MembersInjector implements MembersInjector<DummyBookHelper> {
  private final Provider<Gson> gsonProvider;

  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<CollectionsRepository> collectionsRepositoryProvider;

  private final Provider<QualerelDatabase> qualerelDatabaseProvider;

  public DummyBookHelper_MembersInjector(Provider<Gson> gsonProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<CollectionsRepository> collectionsRepositoryProvider,
      Provider<QualerelDatabase> qualerelDatabaseProvider) {
    this.gsonProvider = gsonProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.collectionsRepositoryProvider = collectionsRepositoryProvider;
    this.qualerelDatabaseProvider = qualerelDatabaseProvider;
  }

  public static MembersInjector<DummyBookHelper> create(Provider<Gson> gsonProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<CollectionsRepository> collectionsRepositoryProvider,
      Provider<QualerelDatabase> qualerelDatabaseProvider) {
    return new DummyBookHelper_MembersInjector(gsonProvider, booksRepositoryProvider, collectionsRepositoryProvider, qualerelDatabaseProvider);
  }

  /**
   * Runs each time an existing DummyBookHelper needs its fields set. Calling it again queries
   * every provider again and overwrites all four fields.
   */
  @Override
  public void injectMembers(DummyBookHelper instance) {
    // Assignment follows this order. If a later provider throws, the fields set earlier keep their
    // new values while the later ones are left unchanged.
    injectGson(instance, gsonProvider.get());
    injectBooksRepository(instance, booksRepositoryProvider.get());
    injectCollectionsRepository(instance, collectionsRepositoryProvider.get());
    injectQualerelDatabase(instance, qualerelDatabaseProvider.get());
  }

  /**
   * Writes the field directly with whatever value it is given. There is no null check, unlike the
   * factory provider methods.
   */
  public static void injectGson(DummyBookHelper instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectBooksRepository(DummyBookHelper instance,
      BooksRepository booksRepository) {
    instance.booksRepository = booksRepository;
  }

  public static void injectCollectionsRepository(DummyBookHelper instance,
      CollectionsRepository collectionsRepository) {
    instance.collectionsRepository = collectionsRepository;
  }

  /**
   * Sets the database field that DummyBookHelper uses alongside the two repositories.
   */
  public static void injectQualerelDatabase(DummyBookHelper instance, QualerelDatabase qualerelDatabase) {
    instance.qualerelDatabase = qualerelDatabase;
  }
}
