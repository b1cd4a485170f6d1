/*
 * Registers how a BookDownloadDialog receives its dependencies. A dedicated subcomponent is
 * declared, and its factory is stored in Dagger's injector-factory map keyed by the dialog's
 * class.
 */
package com.qualerel.ui.collection;

import com.qualerel.bookDownload.BookDownloadDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector factory for {@link BookDownloadDialog} into the Dagger injector map.
 */
@Module(subcomponents = CollectionModule_BookDownloadDialog.BookDownloadDialogSubcomponent.class)
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class CollectionModule_BookDownloadDialog {
    private CollectionModule_BookDownloadDialog(){}

    // Binding to the generic AndroidInjector.Factory type lets one map hold factories for many
    // classes. A second binding with the same class key would make the graph fail to build.
    @Binds @IntoMap @ClassKey(BookDownloadDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BookDownloadDialogSubcomponent.Factory builder);

    @Subcomponent
    public interface BookDownloadDialogSubcomponent extends AndroidInjector<BookDownloadDialog> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BookDownloadDialog> {}
    }
}
