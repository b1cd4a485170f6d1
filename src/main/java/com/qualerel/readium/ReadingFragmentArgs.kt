/*
 * Carries the single bookPath navigation argument for the reading screen, stored in a Bundle under
 * the key "bookPath". fromBundle reverses toBundle and throws IllegalArgumentException when that
 * key is absent or maps to null.
 */
package com.qualerel.readium

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReadingFragmentArgs(
    val bookPath: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("bookPath", this.bookPath)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReadingFragmentArgs {
            // Reads from the Bundle resolve any stored classes through this loader.
            bundle.classLoader = ReadingFragmentArgs::class.java.classLoader
            val __bookPath : String?
            if (bundle.containsKey("bookPath")) {
                __bookPath = bundle.getString("bookPath")
                if (__bookPath == null) {
                    throw IllegalArgumentException("Argument \"bookPath\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookPath\" is missing and does not have an android:defaultValue")
            }
            return ReadingFragmentArgs(__bookPath)
        }
    }
}
