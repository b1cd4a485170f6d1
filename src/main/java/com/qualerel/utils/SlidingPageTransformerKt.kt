/*
 * Scale and alpha floors read by SlidingPageTransformer; at 1.0 they disable shrinking and fading.
 */
@file:JvmName("SlidingPageTransformerKt")

package com.qualerel.utils

internal const val MIN_SCALE = 1.0f

internal const val MIN_ALPHA = 1.0f
