/*
 * Registers how a BookOpenErrorDialog receives its dependencies. A subcomponent is declared for
 * the dialog, and its factory is put into Dagger's map of injector factories under the dialog's
 * class key, where the Android injection lookup finds it when the dialog asks to be injected.
 */
package com.qualerel.ui.collection;

import com.qualerel.bookDownload.openError.BookOpenErrorDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector factory for {@link BookOpenErrorDialog} into the Dagger injector map.
 */
@Module(subcomponents = CollectionModule_BookBookOpenErrorDialog.BookOpenErrorDialogSubcomponent.class)
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class CollectionModule_BookBookOpenErrorDialog {
    // The private constructor stops instantiation; Dagger only reads this module's annotations.
    private CollectionModule_BookBookOpenErrorDialog(){}

    @Binds @IntoMap @ClassKey(BookOpenErrorDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BookOpenErrorDialogSubcomponent.Factory builder);

    @Subcomponent
    public interface BookOpenErrorDialogSubcomponent extends AndroidInjector<BookOpenErrorDialog> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BookOpenErrorDialog> {}
    }
}
