/*
 * Lets dagger.android inject SignUpActivity. The abstract binding places this subcomponent's
 * factory in the injector map under SignUpActivity's class key.
 */
package com.qualerel.injection;

import com.qualerel.ui.signup.SignUpActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_SignUpActivity.SignUpActivitySubcomponent.class)
public abstract class ActivityBindingModule_SignUpActivity {
    private ActivityBindingModule_SignUpActivity() {}

    @Binds
    @IntoMap
    @ClassKey(SignUpActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SignUpActivitySubcomponent.Factory builder);

    /**
     * This subcomponent has no modules of its own, so everything SignUpActivity injects must come
     * from the parent component's bindings.
     */
    @ActivityScoped
    @Subcomponent
    public interface SignUpActivitySubcomponent extends AndroidInjector<SignUpActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SignUpActivity> {}
    }
}
