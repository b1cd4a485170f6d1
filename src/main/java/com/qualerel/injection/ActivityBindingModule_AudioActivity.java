/*
 * Registers AudioBookActivity for injection by binding its subcomponent factory into the
 * class-keyed map. DispatchingAndroidInjector finds the factory there when asked to inject that
 * activity.
 */
package com.qualerel.injection;

import com.qualerel.ui.audiobook.AudioBookActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBindingModule_AudioActivity.AudioBookActivitySubcomponent.class)
public abstract class ActivityBindingModule_AudioActivity {
    private ActivityBindingModule_AudioActivity() {}

    @Binds
    @IntoMap
    @ClassKey(AudioBookActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            AudioBookActivitySubcomponent.Factory builder);

    /**
     * The subcomponent is named after the activity, while the holder is named after
     * audioActivity(). It adds no modules and relies only on inherited bindings.
     */
    @ActivityScoped
    @Subcomponent
    public interface AudioBookActivitySubcomponent extends AndroidInjector<AudioBookActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AudioBookActivity> {}
    }
}
