/*
 * Exposes the observer's lastDisplayState as a bound, mutable property reference. Get and set read
 * and write that field on the given observer, and name, signature and owner identify it for
 * reflection.
 */
package com.qualerel.readiumreader

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class CommsHelperSourceOfTruthObserverLastDisplayState(o: CommsHelperSourceOfTruthObserver) : MutablePropertyReference0(o) {
    override val name: String get() = "lastDisplayState"
    override fun getSignature(): String = "getLastDisplayState()Lcom/qualerel/readiumreader/DisplayState;"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(CommsHelperSourceOfTruthObserver::class.java)
    /**
     * Reading before the observer has stored any state throws, because the field is lateinit.
     */
    override fun get(): Any? = (this.receiver as CommsHelperSourceOfTruthObserver).lastDisplayState
    override fun set(value: Any?) {
        (this.receiver as CommsHelperSourceOfTruthObserver).lastDisplayState = value as DisplayState
    }
}
