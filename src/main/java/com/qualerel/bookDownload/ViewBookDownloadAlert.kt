package com.qualerel.bookDownload

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

/**
 * Panel that tells why a download or an opening stopped. Its one button retries or dismisses, as
 * the dialog that holds it decides.
 */
class ViewBookDownloadAlert : ViewBookDownloadPanel {

    data class Model(
        val cover: Drawable,
        val title: String,
        val message: String,
        val progressText: String,
        val btnOkayText: String
    )

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val message = addText()

    private val progressText = addText()

    private val buttonOkay = addButton(android.R.string.ok)

    fun setButtonOkayListener(listener: () -> Unit) {
        buttonOkay.setOnClickListener { listener() }
    }

    fun applyModel(model: Model) {
        applyHeader(model.cover, model.title)
        message.text = model.message
        progressText.text = model.progressText
        buttonOkay.text = model.btnOkayText
    }
}
