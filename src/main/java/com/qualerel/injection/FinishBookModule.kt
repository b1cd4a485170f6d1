/*
 * Makes Dagger generate an Android injector for RateBookDialog, so that dialog can receive
 * injected members.
 */
package com.qualerel.injection

import com.qualerel.reader.dialogs.RateBookDialog

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FinishBookModule {

    @ContributesAndroidInjector
    abstract fun rateBookDialog(): RateBookDialog

}
