/*
 * Lets dagger.android inject OnboardingSlidesActivity. The abstract binding puts the
 * subcomponent's factory into a multibound map keyed by the activity class. The dispatching
 * injector looks up that key when an activity of that class asks to be injected.
 */
package com.qualerel.injection;

import com.qualerel.reader.onboarding.ui.OnboardingSlidesActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_OnboardingActivity.OnboardingSlidesActivitySubcomponent.class)
public abstract class ActivityBindingModule_OnboardingActivity {
    /**
     * A private constructor stops anyone from creating an instance of the module, since Dagger
     * only reads its abstract binding.
     */
    private ActivityBindingModule_OnboardingActivity() {}

    @Binds
    @IntoMap
    @ClassKey(OnboardingSlidesActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            OnboardingSlidesActivitySubcomponent.Factory builder);

    /**
     * This subcomponent has no modules of its own, so an onboarding activity sees only bindings it
     * inherits from the parent component.
     */
    @ActivityScoped
    @Subcomponent
    public interface OnboardingSlidesActivitySubcomponent extends AndroidInjector<OnboardingSlidesActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OnboardingSlidesActivity> {}
    }
}
