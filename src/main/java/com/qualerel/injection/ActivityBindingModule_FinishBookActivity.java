/*
 * Registers FinishBookActivity for injection by binding its subcomponent factory into the injector
 * map under that class.
 */
package com.qualerel.injection;

import com.qualerel.finishBook.FinishBookActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_FinishBookActivity.FinishBookActivitySubcomponent.class)
public abstract class ActivityBindingModule_FinishBookActivity {
    private ActivityBindingModule_FinishBookActivity() {}

    @Binds
    @IntoMap
    @ClassKey(FinishBookActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            FinishBookActivitySubcomponent.Factory builder);

    /**
     * Installs FinishBookModule. This subcomponent injects FinishBookActivity through
     * FinishBookActivity_MembersInjector, which sets its dispatching injector and view-model
     * factory fields.
     */
    @ActivityScoped
    @Subcomponent(modules = FinishBookModule.class)
    public interface FinishBookActivitySubcomponent extends AndroidInjector<FinishBookActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FinishBookActivity> {}
    }
}
