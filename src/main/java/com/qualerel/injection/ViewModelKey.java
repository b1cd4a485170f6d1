/*
 * Dagger map key that files each ViewModel binding under its own Class.
 */
package com.qualerel.injection;

import androidx.lifecycle.ViewModel;

import dagger.MapKey;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MapKey
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@interface ViewModelKey {
    /**
     * The map key itself; runtime retention and the method target let it annotate binding methods.
     */
    Class<? extends ViewModel> value();
}
