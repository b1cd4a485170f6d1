/*
 * Lets dagger.android inject BookDetailsActivity, despite this module's StoreBookInfo name. The
 * map key is BookDetailsActivity's class, and that key decides which activity this factory serves.
 */
package com.qualerel.injection;

import com.qualerel.reader.BookDetailsActivity;
import com.qualerel.ui.collection.CollectionModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_StoreBookInfoActivity.BookDetailsActivitySubcomponent.class)
public abstract class ActivityBindingModule_StoreBookInfoActivity {
    private ActivityBindingModule_StoreBookInfoActivity() {}

    @Binds
    @IntoMap
    @ClassKey(BookDetailsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            BookDetailsActivitySubcomponent.Factory builder);

    /**
     * The subcomponent shares CollectionModule with the SingleCollectionActivity subcomponent.
     * Even so, each activity instance gets its own copies of ActivityScoped bindings.
     */
    @ActivityScoped
    @Subcomponent(modules = CollectionModule.class)
    public interface BookDetailsActivitySubcomponent extends AndroidInjector<BookDetailsActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BookDetailsActivity> {}
    }
}
