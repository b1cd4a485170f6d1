/*
 * Declares the root Singleton graph. It is assembled from the listed modules and seeded with the
 * Application passed to its builder. ActivityBindingModule and AndroidSupportInjectionModule
 * supply the per-screen injector factories; the other modules supply shared services. Code reaches
 * the graph in two ways: through inject(ReaderApplication), or through deprecated accessor methods
 * that return objects directly to callers Dagger does not inject.
 */
package com.qualerel.injection;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.data.LibrarySyncProgressLiveData;
import com.qualerel.data.LibrarySyncRequestingLiveData;
import com.qualerel.data.UserSignedInLiveData;
import com.qualerel.legacy.LegacySyncHelper;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.ui.home_fragment.repository.BooksRepository;
import com.qualerel.ui.library_fragment.repository.CollectionsRepository;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.ui.search_fragment.repository.CategoryRepository;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                ApplicationModule.class,
                ActivityBindingModule.class,
                NetworkModule.class,
                AndroidSupportInjectionModule.class,
                ServiceBuilderModule.class,
                DataSourceModule.class,
                WorkerModule.class
        }
)
public interface AppComponent {
    // application(...) must be called before build(), or build() throws. The Application bound
    // here is what ApplicationModule turns into a Context.
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);
        AppComponent build();
    }

    // ReaderApplication's injected members stay unset until this is called with that instance.
    void inject(ReaderApplication app);
    // Member injection for DummyBookHelper, which is kept only for existing callers.
    @Deprecated
    void inject(DummyBookHelper dummyBookHelper);

    // Each accessor returns the object straight from the graph. Singleton bindings give back the
    // same instance on every call.
    @Deprecated LegacySyncHelper provideLegacySyncHelper();
    @Deprecated ViewModelProvider.Factory provideViewModelFactory();
    @Deprecated LibrarySyncProgressLiveData provideSyncProgressLiveData();
    @Deprecated LibrarySyncRequestingLiveData provideLibrarySyncRequestingLiveData();
    @Deprecated UserSignedInLiveData provideUserSignedInLiveData();
    @Deprecated CategoryRepository provideCategoryRepository();
    @Deprecated BooksRepository provideBookRepository();
    @Deprecated CollectionsRepository provideCollectionsRepository();
    @Deprecated UserRepository provideUserRepository();
    @Deprecated BookProgressRepository provideBookProgressRepository();
}
