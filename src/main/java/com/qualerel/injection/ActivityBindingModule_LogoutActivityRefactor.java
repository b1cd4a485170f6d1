/*
 * Registers LogoutActivityRefactor for injection by binding its subcomponent factory into the
 * class-keyed injector map.
 */
package com.qualerel.injection;

import com.qualerel.ui.logout.LogoutActivityRefactor;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_LogoutActivityRefactor.LogoutActivityRefactorSubcomponent.class)
public abstract class ActivityBindingModule_LogoutActivityRefactor {
    private ActivityBindingModule_LogoutActivityRefactor() {}

    /**
     * Only one binding may exist per class key. A second module keyed on LogoutActivityRefactor
     * would make the map binding fail.
     */
    @Binds
    @IntoMap
    @ClassKey(LogoutActivityRefactor.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            LogoutActivityRefactorSubcomponent.Factory builder);

    /**
     * The subcomponent installs no modules of its own.
     */
    @ActivityScoped
    @Subcomponent
    public interface LogoutActivityRefactorSubcomponent extends AndroidInjector<LogoutActivityRefactor> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LogoutActivityRefactor> {}
    }
}
