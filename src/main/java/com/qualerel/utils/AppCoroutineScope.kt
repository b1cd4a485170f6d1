/*
 * Wraps a background coroutine scope whose supervisor job stops one failing child cancelling
 * others.
 */
package com.qualerel.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AppCoroutineScope {
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
}
