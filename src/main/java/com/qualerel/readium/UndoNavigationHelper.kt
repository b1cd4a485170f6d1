/*
 * Keeps a last-in-first-out history of reading locations and publishes how many undo steps remain
 * after each push or pop.
 */
package com.qualerel.readium

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Stack
import org.readium.r2.shared.publication.Locator

class UndoNavigationHelper {
    private val locationStack = Stack<Locator>()

    private val _possibleUndoStepsLD = MutableLiveData<Int>()
    init {
        // Set directly so observers read 0 before any push; later updates use postValue, which
        // delivers asynchronously on the main thread.
        _possibleUndoStepsLD.value = 0
    }
    val possibleUndoStepsLD: LiveData<Int> = _possibleUndoStepsLD

    fun pushLocation(locator: Locator) {
        locationStack.add(locator)
        _possibleUndoStepsLD.postValue(locationStack.size)
    }

    fun popLocation(): Locator? {
        if (locationStack.isEmpty()) {
            return null
        }
        val loc = locationStack.pop()
        _possibleUndoStepsLD.postValue(locationStack.size)
        return loc
    }

}
