/*
 * Registers the fragments and dialogs that Dagger Android can inject. Each abstract method marked
 * @ContributesAndroidInjector is a declaration and is never called. Its return type gets its own
 * injector subcomponent, and that subcomponent's factory is bound into a map keyed by the class,
 * as the matching FragmentBuildersModule_ module in this package shows. A fragment type left out
 * here has no entry in that map.
 */
package com.qualerel.injection;

import com.qualerel.bookDownload.BookDownloadDialog;
import com.qualerel.bookDownload.openError.BookOpenErrorDialog;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.RateBookDialog;
import com.qualerel.ui.BookFilteringListFragment;
import com.qualerel.ui.BookFilteringOptionsFragment;
import com.qualerel.ui.StoreLayoutFragment;
import com.qualerel.ui.dialogs.collection_dialogs.CreateCollectionDialog;
import com.qualerel.ui.dialogs.collection_dialogs.OptionCollectionDialog;
import com.qualerel.ui.dialogs.collection_dialogs.RenameCollectionDialog;
import com.qualerel.ui.home_fragment.NewHomeFragment;
import com.qualerel.ui.home_fragment.repository.BookOpenDeferringDialog;
import com.qualerel.ui.library_fragment.LibraryFragmentRefactor;
import com.qualerel.ui.more_fragment.view.SettingsFragment;
import com.qualerel.ui.search_fragment.view.search_filters_view.SearchFiltersFragment;
import com.qualerel.ui.search_fragment.view.search_result_view.SearchResultFragment;
import com.qualerel.ui.search_fragment.view.search_view.SearchFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Abstract with only declarations, so Dagger never creates an instance of this module.
 */
@Module
public abstract class FragmentBuildersModule {

    /**
     * Only the return type picks what is injected; the method name becomes the module suffix, so
     * storeLayoutFragment maps to FragmentBuildersModule_StoreLayoutFragment.
     */
    @ContributesAndroidInjector
    abstract StoreLayoutFragment storeLayoutFragment();

    @ContributesAndroidInjector
    abstract LibraryFragmentRefactor libraryFragmentRefactor();

    @ContributesAndroidInjector
    abstract CreateCollectionDialog createCollectionDialog();
    @ContributesAndroidInjector
    abstract RenameCollectionDialog collectionRenameDialog();
    @ContributesAndroidInjector
    abstract OptionCollectionDialog collectionOptionDialog();

    @ContributesAndroidInjector
    abstract CopyBooksDialog copyBooksDialog();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract NewHomeFragment newHomeFragment();


    @ContributesAndroidInjector
    abstract BookOpenDeferringDialog bookOpenDeferringDialog();

    @ContributesAndroidInjector
    abstract BookDownloadDialog bookDownloadDialog();

    @ContributesAndroidInjector
    abstract BookOpenErrorDialog bookBookOpenErrorDialog();

    @ContributesAndroidInjector
    abstract RateBookDialog rateBookDialog();

    @ContributesAndroidInjector
    abstract BookFilteringListFragment bookCategoryFragment();

    @ContributesAndroidInjector
    abstract BookFilteringOptionsFragment bookFilteringOptionsFragment();


    @ContributesAndroidInjector
    abstract SearchFragment refactorSearchFragment();

    @ContributesAndroidInjector
    abstract SearchResultFragment searchResultFragment();

    @ContributesAndroidInjector
    abstract SearchFiltersFragment searchFiltersFragment();

    @ContributesAndroidInjector
    abstract SettingsFragment settingsFragment();

}
