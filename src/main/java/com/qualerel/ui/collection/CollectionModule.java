/*
 * Declares which four dialogs and one fragment of the collection screens can be injected through
 * Dagger's Android support. Each abstract method names one injectable type and is paired with a
 * module of matching name that binds that type's injector factory.
 */
package com.qualerel.ui.collection;

import com.qualerel.bookDownload.BookDownloadDialog;
import com.qualerel.bookDownload.openError.BookOpenErrorDialog;
import com.qualerel.injection.FragmentScoped;
import com.qualerel.reader.SingleCollectionFragment;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.RateBookDialog;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class CollectionModule {
    @ContributesAndroidInjector
    abstract BookDownloadDialog bookDownloadDialog();

    @ContributesAndroidInjector
    abstract BookOpenErrorDialog bookBookOpenErrorDialog();

    @ContributesAndroidInjector
    abstract CopyBooksDialog copyBooksDialog();

    @ContributesAndroidInjector
    abstract RateBookDialog rateBookDialog();

    /**
     * Only the fragment is scoped, so bindings marked with this scope are shared within one
     * fragment's subcomponent; the dialogs have no scope.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract SingleCollectionFragment singleCollectionFragment();
}
