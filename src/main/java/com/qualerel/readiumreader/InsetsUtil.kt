package com.qualerel.readiumreader

import android.view.View
import android.view.WindowInsets

/**
 * Calls [f] with the view, each window insets it receives and the padding the view had when this
 * was called, so the padding can be recomputed from its original value every time.
 */
fun doOnApplyWindowInsets(view: View, f: (View, WindowInsets, InitialPadding) -> Unit) {
    val initialPadding = InitialPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
    view.setOnApplyWindowInsetsListener { v, insets ->
        f(v, insets, initialPadding)
        insets
    }
    if (view.isAttachedToWindow) view.requestApplyInsets()
}
