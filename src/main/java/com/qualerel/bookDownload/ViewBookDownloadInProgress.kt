/*
 * Shows a running download under the shared cover and title as a horizontal bar and a percent
 * text, with the cancel button last. applyModel writes the same integer to both, and the bar's max
 * of 100 makes that integer a share of the whole.
 */
package com.qualerel.bookDownload

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * Panel of a running download: its progress in percent and a button that cancels it.
 */
class ViewBookDownloadInProgress : ViewBookDownloadPanel {

    data class Model(
        val cover: Drawable,
        val title: String,
        val progress: Int
    )

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also {
        it.max = 100
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    private val progressText = addText()

    private val buttonCancel = addButton(android.R.string.cancel)

    fun setButtonCancelListener(listener: () -> Unit) {
        buttonCancel.setOnClickListener { listener() }
    }

    fun applyModel(model: Model) {
        applyHeader(model.cover, model.title)
        progressBar.progress = model.progress
        // For progress 42 the text reads "42 %".
        progressText.text = "${model.progress} %"
    }
}
