/*
 * Declares one abstract method per activity, setting which activities get their own Dagger
 * subcomponent and which extra modules each subcomponent installs. A method's return type fixes
 * the class key under which that activity's injector factory goes into the map read by
 * DispatchingAndroidInjector. The holder's class name follows the method name, as audioActivity()
 * pairs with ActivityBindingModule_AudioActivity. A method with no modules argument gives its
 * activity only the bindings inherited from the parent component.
 */
package com.qualerel.injection;

import com.qualerel.finishBook.FinishBookActivity;
import com.qualerel.mediaplayer.AudioBookCommentBookmarkActivity;
import com.qualerel.rateBook.RateBookActivity;
import com.qualerel.reader.ActivityWebView;
import com.qualerel.reader.BookDetailsActivity;
import com.qualerel.reader.FAQWebActivity;
import com.qualerel.reader.LicensesActivity;
import com.qualerel.reader.SingleCollectionActivity;
import com.qualerel.reader.SplashActivity;
import com.qualerel.reader.TermsAndConditionsActivity;
import com.qualerel.reader.onboarding.ui.OnboardingSlidesActivity;
import com.qualerel.readium.ReadingActivity;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.audiobook.AudioBookActivity;
import com.qualerel.ui.audiobook.carplayer.CarPlayerAudioBookActivity;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity;
import com.qualerel.ui.collection.CollectionModule;
import com.qualerel.ui.login.LoginActivity;
import com.qualerel.ui.logout.LogoutActivityRefactor;
import com.qualerel.ui.logout.LogoutInProgressActivity;
import com.qualerel.ui.signup.SignUpActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Module that hooks up all the activities that need field injection with Dagger. Each method
 * stands for one ActivityBindingModule_<name> holder and its activity subcomponent.
 */
@Module
public abstract class ActivityBindingModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract ActivityWebView activityWebView();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract AudioBookActivity audioActivity();

    /**
     * ReadingActivity also installs ReaderModule, so both subcomponents get the same extra
     * bindings, each with separate scoped instances.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = ReaderModule.class)
    abstract AudioBookCommentBookmarkActivity audioBookCommentBookmarkActivity();

    /**
     * Both audiobook player activities install AudioModule, while AudioBookActivity above installs
     * no module of its own.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = AudioModule.class)
    abstract CarPlayerAudioBookActivity carPlayerAudioBookActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract FAQWebActivity faqWebActivity();

    /**
     * RateBookActivity also installs FinishBookModule, so a change to that module affects both
     * activities.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = FinishBookModule.class)
    abstract FinishBookActivity finishBookActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract LicensesActivity licensesActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract LoginActivity loginActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract LogoutActivityRefactor logoutActivityRefactor();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract LogoutInProgressActivity logoutInProgressActivity();

    /**
     * Only MainActivity's subcomponent installs FragmentBuildersModule.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = FragmentBuildersModule.class)
    abstract MainActivity mainActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = AudioModule.class)
    abstract NormalPlayerAudioBookActivity normalPlayerAudioBookActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract OnboardingSlidesActivity onboardingActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = FinishBookModule.class)
    abstract RateBookActivity rateBookActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = ReaderModule.class)
    abstract ReadingActivity readingActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract SignUpActivity signUpActivity();

    /**
     * BookDetailsActivity below installs CollectionModule as well.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = CollectionModule.class)
    abstract SingleCollectionActivity singleCollectionActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract SplashActivity splashActivity();

    /**
     * The method name differs from the activity type. The map key comes from the return type,
     * BookDetailsActivity, and the name only fixes the holder's class name.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = CollectionModule.class)
    abstract BookDetailsActivity storeBookInfoActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract TermsAndConditionsActivity termsAndConditionsActivity();
}
