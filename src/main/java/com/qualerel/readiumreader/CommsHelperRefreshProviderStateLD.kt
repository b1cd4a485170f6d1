/*
 * Describes the fragment's publicationIdentifier as a bound, mutable, zero-argument property
 * reference. Get and set go straight to the given fragment, and name, signature and owner identify
 * the property for reflection.
 */
package com.qualerel.readiumreader

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class CommsHelperRefreshProviderStateLD(fragment: ReadiumEpubFragment) : MutablePropertyReference0(fragment) {
    override val name: String get() = "publicationIdentifier"
    override fun getSignature(): String = "getPublicationIdentifier()Ljava/lang/String;"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ReadiumEpubFragment::class.java)
    override fun get(): Any? = (this.receiver as ReadiumEpubFragment).publicationIdentifier
    /**
     * Any value that is not a String, including null, fails this cast.
     */
    override fun set(value: Any?) { (this.receiver as ReadiumEpubFragment).publicationIdentifier = value as String  }
}
