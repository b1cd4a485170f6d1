/*
 * Carries the store layout screen's two navigation arguments. toBundle writes them into a Bundle
 * under the keys book_type and layout_title, and fromBundle reads them back. fromBundle rejects a
 * missing book_type, a null book_type or a missing layout_title key.
 */
package com.qualerel.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class StoreLayoutFragmentArgs(
    val bookType: String,
    val layoutTitle: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("book_type", this.bookType)
        result.putString("layout_title", this.layoutTitle)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoreLayoutFragmentArgs {
            bundle.classLoader = StoreLayoutFragmentArgs::class.java.classLoader
            val _bookType : String?
            if (bundle.containsKey("book_type")) {
                _bookType = bundle.getString("book_type")
                if (_bookType == null) {
                    throw IllegalArgumentException("Argument \"book_type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"book_type\" is missing and does not have an android:defaultValue")
            }
            // layout_title may hold null, but its key must be present; a bundle built by toBundle
            // has it, since putString stores the null value too.
            return if (bundle.containsKey("layout_title")) {
                StoreLayoutFragmentArgs(_bookType, bundle.getString("layout_title"))
            } else {
                throw IllegalArgumentException("Required argument \"layout_title\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
