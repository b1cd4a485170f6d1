/*
 * Map key annotation that tags provider functions with a worker class, so multibound maps are
 * keyed by that class at runtime.
 */
package com.qualerel.injection

import androidx.work.ListenableWorker

import dagger.MapKey

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@MapKey
@Target(AnnotationTarget.FUNCTION)
annotation class WorkerKey(val value: KClass<out ListenableWorker>)
