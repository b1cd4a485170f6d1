/*
 * Wires view models into Dagger. PubfrontViewModelFactory is bound as the
 * ViewModelProvider.Factory. Each screen's ViewModel is contributed into a multibound map whose
 * keys are the classes given in ViewModelKey and whose values are typed as the ViewModel
 * supertype. Wherever this module is installed, that map can be injected, so a lookup by the
 * requested view model class finds its binding. Adding a screen's view model means adding one more
 * @Binds @IntoMap method here, and the bound class must be injectable by Dagger.
 */
package com.qualerel.injection;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.qualerel.bookDownload.BookDownloadViewModel;
import com.qualerel.bookDownload.openError.BookOpenErrorViewModel;
import com.qualerel.bookProgressBar.BookProgressViewModel;
import com.qualerel.finishBook.FinishBookViewModel;
import com.qualerel.reader.SplashActivityViewModel;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.RateBookViewModel;
import com.qualerel.ui.BookDetailsViewModel;
import com.qualerel.ui.BookFilteringViewModel;
import com.qualerel.ui.MainActivityViewModel;
import com.qualerel.ui.SingleCollectionViewModel;
import com.qualerel.ui.StoreLayoutViewModel;
import com.qualerel.ui.audiobook.AudioBookViewModel;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookViewModel;
import com.qualerel.ui.home_fragment.HomeViewModel;
import com.qualerel.ui.home_fragment.repository.BookOpenSpyingViewModel;
import com.qualerel.ui.library_fragment.LibraryFragmentViewModel;
import com.qualerel.ui.logout.LogoutInProgressViewModel;
import com.qualerel.ui.more_fragment.view.SettingsFragmentViewModel;
import com.qualerel.ui.search_fragment.view.search_result_view.SearchResultViewModel;
import com.qualerel.ui.search_fragment.view.search_view.SearchViewModel;
import com.qualerel.utils.viewmodel.PubfrontViewModelFactory;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

/**
 * Dagger reads these abstract methods and nothing calls them directly, hence the unused warning is
 * silenced.
 */
@SuppressWarnings("unused")
@Module
public abstract class ViewModelModule {

    /**
     * Every request for ViewModelProvider.Factory receives a PubfrontViewModelFactory, which
     * Dagger must be able to construct itself.
     */
    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(PubfrontViewModelFactory factory);

    /**
     * The map entry comes from the ViewModelKey value, not from the method name, so this entry is
     * keyed by BookFilteringViewModel even though the method is named bindBookCategoryViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BookFilteringViewModel.class)
    abstract ViewModel bindBookCategoryViewModel(BookFilteringViewModel bookFilteringViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(AudioBookViewModel.class)
    abstract ViewModel audioBookViewModel(AudioBookViewModel audioBookViewModel);

    /**
     * This is an entry separate from AudioBookViewModel; keys are exact classes, so asking for one
     * never returns the other.
     */
    @Binds
    @IntoMap
    @ViewModelKey(NormalPlayerAudioBookViewModel.class)
    abstract ViewModel normalPlayerAudioBookViewModel(NormalPlayerAudioBookViewModel audioBookViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SplashActivityViewModel.class)
    abstract ViewModel bindSplashViewModel(SplashActivityViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MainActivityViewModel.class)
    abstract ViewModel bindMainActivityViewModel(MainActivityViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SingleCollectionViewModel.class)
    abstract ViewModel singleCollectionViewModel(SingleCollectionViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StoreLayoutViewModel.class)
    abstract ViewModel bindStoreLayoutViewModel(StoreLayoutViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LibraryFragmentViewModel.class)
    abstract ViewModel libraryFragmentViewModel(LibraryFragmentViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModel.class)
    abstract ViewModel searchViewModel(SearchViewModel searchViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SearchResultViewModel.class)
    abstract ViewModel searchResultViewModel(SearchResultViewModel searchResultViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BookDetailsViewModel.class)
    abstract ViewModel bookDetailsViewModel(BookDetailsViewModel bookDetailsViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BookDownloadViewModel.class)
    abstract ViewModel bookDownloadViewModel(BookDownloadViewModel bookDownloadViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BookProgressViewModel.class)
    abstract ViewModel bookProgressViewModel(BookProgressViewModel bookProgressViewModel);

    /**
     * Each key must appear once in the whole map. Reusing a class here would be rejected by Dagger
     * as a duplicate key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BookOpenSpyingViewModel.class)
    abstract ViewModel bookSpyingViewModel(BookOpenSpyingViewModel bookSpyingViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BookOpenErrorViewModel.class)
    abstract ViewModel bookOpenErrorViewModel(BookOpenErrorViewModel bookOpenErrorViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(FinishBookViewModel.class)
    abstract ViewModel finishBookViewModel(FinishBookViewModel finishBookViewModel);

    /**
     * The key is the nested class CopyBooksDialog.DialogViewModel, so lookups must use that nested
     * type.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CopyBooksDialog.DialogViewModel.class)
    abstract ViewModel copyBooksViewModel(CopyBooksDialog.DialogViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RateBookViewModel.class)
    abstract ViewModel rateBookViewModel(RateBookViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LogoutInProgressViewModel.class)
    abstract ViewModel logoutInProgressViewModel(LogoutInProgressViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SettingsFragmentViewModel.class)
    abstract ViewModel settingsViewModel(SettingsFragmentViewModel settingsViewModel);

    /**
     * The last entry. Method order has no effect on the map; only the keys matter.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel.class)
    abstract ViewModel bindHomeViewModel(HomeViewModel viewModel);
}
