/*
 * Declares a javax.inject scope annotation, retained at runtime and allowed on types and methods;
 * NewHomeFragment's subcomponent uses it.
 */
package com.qualerel.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface FragmentScoped { }
