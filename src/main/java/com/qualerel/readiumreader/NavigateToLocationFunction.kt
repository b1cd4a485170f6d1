/*
 * A function of no arguments that does nothing when invoked.
 */
package com.qualerel.readiumreader

internal object NavigateToLocationFunction : Function0<Unit> {
    override fun invoke() {}
}
