/*
 * Carries the list screen's three navigation arguments between a Bundle and typed fields. toBundle
 * writes each value under its key. fromBundle reads them back, throwing IllegalArgumentException
 * if any of the three keys is missing or if filter_slug holds null.
 */
package com.qualerel.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class BookFilteringListFragmentArgs(
    val filterSlug: String,
    val layoutTitle: String?,
    val productType: String?
) : NavArgs {
    /**
     * Null title or product type is still written as a key with a null value, so a bundle made
     * here always passes fromBundle.
     */
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putString("filter_slug", this.filterSlug)
        __outBundle.putString("layout_title", this.layoutTitle)
        __outBundle.putString("product_type", this.productType)
        return __outBundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): BookFilteringListFragmentArgs {
            __bundle.setClassLoader(BookFilteringListFragmentArgs::class.java.classLoader)
            val __filterSlug : String?
            if (__bundle.containsKey("filter_slug")) {
                __filterSlug = __bundle.getString("filter_slug")
                if (__filterSlug == null) {
                    throw IllegalArgumentException("Argument \"filter_slug\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"filter_slug\" is missing and does not have an android:defaultValue")
            }
            // Unlike filter_slug, a null value is accepted here; only a missing key is rejected.
            val __layoutTitle : String?
            if (__bundle.containsKey("layout_title")) {
                __layoutTitle = __bundle.getString("layout_title")
            } else {
                throw IllegalArgumentException("Required argument \"layout_title\" is missing and does not have an android:defaultValue")
            }
            val __productType : String?
            if (__bundle.containsKey("product_type")) {
                __productType = __bundle.getString("product_type")
            } else {
                throw IllegalArgumentException("Required argument \"product_type\" is missing and does not have an android:defaultValue")
            }
            return BookFilteringListFragmentArgs(__filterSlug, __layoutTitle, __productType)
        }
    }
}
