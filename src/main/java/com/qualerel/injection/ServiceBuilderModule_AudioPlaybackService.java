/*
 * Declares a Dagger subcomponent that field-injects AudioPlaybackService. It also registers that
 * subcomponent's factory in a multibound map keyed by AudioPlaybackService.class, so a dispatching
 * injector can find the factory from a service instance's class. The private constructor keeps the
 * module from being instantiated.
 */
package com.qualerel.injection;

import com.qualerel.mediaplayer.others.AudioPlaybackService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is the subcomponent being used for {@link AudioPlaybackService}.
 */
@Module(subcomponents = ServiceBuilderModule_AudioPlaybackService.AudioPlaybackServiceSubcomponent.class)
public abstract class ServiceBuilderModule_AudioPlaybackService {
  @Subcomponent
  public interface AudioPlaybackServiceSubcomponent
      extends AndroidInjector<AudioPlaybackService> {
    @Subcomponent.Factory
    interface Factory
        extends AndroidInjector.Factory<AudioPlaybackService> {}
  }

  private ServiceBuilderModule_AudioPlaybackService() {}

  /**
   * Puts the subcomponent factory into the map under the service's class key. A second binding
   * with the same key would make Dagger report a duplicate map key at compile time.
   */
  @Binds
  @IntoMap
  @ClassKey(AudioPlaybackService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AudioPlaybackServiceSubcomponent.Factory builder);
}
