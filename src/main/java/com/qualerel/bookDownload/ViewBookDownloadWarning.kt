/*
 * Shows a message and two buttons, okay above cancel, below the shared header, each button running
 * the listener set for it. applyModel fills only the header and the message; the button labels
 * stay the platform's okay and cancel strings.
 */
package com.qualerel.bookDownload

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

/**
 * Panel that asks before a download starts (a metered network): okay downloads, cancel leaves.
 */
class ViewBookDownloadWarning : ViewBookDownloadPanel {

    data class Model(
        val cover: Drawable,
        val title: String,
        val message: String
    )

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val message = addText()

    private val buttonOkay = addButton(android.R.string.ok)

    private val buttonCancel = addButton(android.R.string.cancel)

    /**
     * A later call replaces the earlier listener.
     */
    fun setButtonOkayListener(listener: () -> Unit) {
        buttonOkay.setOnClickListener { listener() }
    }

    fun setButtonCancelListener(listener: () -> Unit) {
        buttonCancel.setOnClickListener { listener() }
    }

    fun applyModel(model: Model) {
        applyHeader(model.cover, model.title)
        message.text = model.message
    }
}
