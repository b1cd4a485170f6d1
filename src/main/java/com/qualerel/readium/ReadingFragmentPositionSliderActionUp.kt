/*
 * Launches a coroutine in the receiver scope that waits 50 ms, truncates the slider's value to an
 * Int and passes it to the fragment view model's requestNavigation.
 */
package com.qualerel.readium

import android.view.View
import com.google.android.material.slider.Slider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

fun CoroutineScope.positionSliderActionUp(
    listener: ReadingFragment.PositionSliderTouchListener,
    view: View
) {
    launch {
        delay(50) // short wait before reading the slider's state

        // Both casts assume view is a Slider; any other view throws ClassCastException inside the
        // coroutine.
        Timber.d("OnTouchListener#onActionUp ...inside deferred lambda value:$view isPressed:${(view as Slider).isPressed}")
        listener.fragment
            .viewModel
            .requestNavigation((view as Slider).value.toInt())
    }
}
