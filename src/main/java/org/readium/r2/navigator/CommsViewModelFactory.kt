/*
 * Builds CommsViewModel instances bound to a SavedStateHandle from the given registry owner, with
 * no default arguments, passing in the Context held by Provider.
 */
package org.readium.r2.navigator

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

@Suppress("UNCHECKED_CAST")
class CommsViewModelFactory(
    savedStateRegistryOwner: SavedStateRegistryOwner,
    private val provider: Provider
) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, null) {

    class Provider(val context: Context)

    override fun <T : ViewModel?> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        if(modelClass.isAssignableFrom(CommsViewModel::class.java)) {
            return CommsViewModel(provider.context, handle) as T

        } else {
            // Any other requested ViewModel class is rejected here rather than constructed.
            throw IllegalArgumentException("Unknown class name")
        }
    }
}
