/*
 * Registers how a CopyBooksDialog receives its dependencies. A subcomponent is declared for the
 * dialog, and its factory is bound into Dagger's injector-factory map under the dialog's class
 * key.
 */
package com.qualerel.ui.collection;

import com.qualerel.reader.dialogs.CopyBooksDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector factory for {@link CopyBooksDialog} into the Dagger injector map.
 */
@Module(subcomponents = CollectionModule_CopyBooksDialog.CopyBooksDialogSubcomponent.class)
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class CollectionModule_CopyBooksDialog {
    private CollectionModule_CopyBooksDialog(){}

    @Binds @IntoMap @ClassKey(CopyBooksDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CopyBooksDialogSubcomponent.Factory builder);

    // Each injection of a CopyBooksDialog creates a fresh subcomponent through this factory, which
    // then fills that dialog's injected members.
    @Subcomponent
    public interface CopyBooksDialogSubcomponent extends AndroidInjector<CopyBooksDialog> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CopyBooksDialog> {}
    }
}
