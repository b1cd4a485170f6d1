/*
 * Hides the PDFView behind an overlay while a page jump scrolls, showing a centred spinner on a
 * solid white background, and reveals the PDF again when the scroll ends or a timeout passes.
 * onPreJumpToPage sets doingManualHiding and calls refreshHidingOfPdf, which builds a new masking
 * drawable, makes the PDFView invisible and starts a 666 ms fallback coroutine.
 * onPostScrollAnimation, reached from hideDelayed or from that coroutine, clears the flag and
 * refreshHidingOfPdf undoes all of it. The class implements ScrollHandle only so that it receives
 * hideDelayed, and it blocks touches on the overlay while the fallback job exists.
 */
package com.qualerel.readiumreader

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.ScrollHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class JankHidingHelper(
    private val pdfView: PDFView,
    private val overlayView: View,
) : ScrollHandle {
    /**
     * A main-dispatcher scope, so the fallback reveal changes views on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Set when hiding starts and cleared on reveal; the overlay touch listener reads it, so
     * touches pass through again once it is null.
     */
    private var fallbackRevealJob: Job? = null

    // swallow touches on the overlay while the fallback reveal is pending
    private val overlayViewTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return fallbackRevealJob != null
        }
    }

    private val stylingHolder: ProgressStylingHolder
    /**
     * Holds the overlay currently in use. It must be released before it is replaced or dropped so
     * that its layout listener is removed and its spinner stops.
     */
    private var maskingDrawable: DrawableHolder? = null

    /**
     * Guards both entry points: a second onPreJumpToPage while hidden does nothing, and
     * onPostScrollAnimation reveals only once per hide.
     */
    private var doingManualHiding = false

    init {
        val resources = pdfView.context.resources

        val strokeWidth =
            resources.getDimensionPixelSize(R.dimen.reading_transition_progress_stroke_width)
        val diameter =
            resources.getDimensionPixelSize(R.dimen.reading_transition_progress_diameter)
        val color =
            ContextCompat.getColor(pdfView.context, R.color.reading_transition_progress_color)

        overlayView.setOnTouchListener(overlayViewTouchListener)
        stylingHolder = ProgressStylingHolder(
            strokeWidthPx = strokeWidth,
            diameterPx = diameter,
            color = color,
            backgroundColor = Color.WHITE,
        )
    }

    data class ProgressStylingHolder(
        val strokeWidthPx: Int,
        val diameterPx: Int,
        @ColorInt val color: Int,
        @ColorInt val backgroundColor: Int,
    )

    data class DrawableHolder(
        val overlayDrawable: LayerDrawable,
        val progressDrawable: CircularProgressDrawable,
        val release: () -> Unit,
    )

    override fun setupLayout(pdfView: PDFView?) {}
    override fun destroyLayout() {}
    override fun setScroll(position: Float) {
        if (IS_DEBUG) {
            Timber.d("#######setScroll position:${position}")
        }
    }
    override fun show() {}
    override fun hide() {}
    /**
     * Treated as the end of a scroll animation, so it ends manual hiding if any is active.
     */
    override fun hideDelayed() {
        if (IS_DEBUG) {
            Timber.d("#######hideDelayed")
        }
        onPostScrollAnimation()
    }
    override fun setPageNum(pageNum: Int) {}
    /**
     * Returns false so the handle always reports itself as not shown.
     */
    override fun shown(): Boolean = false

    fun onPreJumpToPage() {
        if (doingManualHiding) return
        doingManualHiding = true
        refreshHidingOfPdf()
    }

    fun onPostScrollAnimation() {
        if (!doingManualHiding) return
        doingManualHiding = false
        refreshHidingOfPdf()
    }

    fun refreshHidingOfPdf() {
        if (doingManualHiding) {
            // Releases any earlier overlay, so its layout listener and spinner do not outlive it.
            maskingDrawable?.release?.invoke()
            val holder = createMaskingDrawable(
                stylingHolder,
                overlayView
            )

            // The start is posted, so the spinner begins on a later main-thread pass, after the
            // drawable has become the overlay's background below.
            overlayView.post {
                holder.progressDrawable.start()
            }

            maskingDrawable = holder
            overlayView.background = holder.overlayDrawable

            // INVISIBLE rather than GONE keeps the PDFView in the layout, so it can still lay out
            // and scroll behind the overlay.
            pdfView.visibility = View.INVISIBLE

            // reveal the pdf anyway if no scroll animation finishes in time
            fallbackRevealJob = scope.launch {
                delay(666)
                // Stops here if the reveal path cancelled this job during the delay.
                if (!isActive) return@launch

                Timber.d("executing the fallback reveal")

                // This runs the else branch below, which also cancels this job and sets it to
                // null.
                onPostScrollAnimation()
            }
        } else {
            // reveal the real pdf view
            pdfView.visibility = View.VISIBLE
            // Cancelling stops a pending fallback from running the reveal a second time, and the
            // null lets overlay touches through.
            fallbackRevealJob?.cancel()
            fallbackRevealJob = null

            // hide the fake overlay view
            overlayView.background = null
            maskingDrawable?.release?.invoke()
            maskingDrawable = null

            // request a redraw
            overlayView.post { overlayView.invalidate() }
        }
    }

    companion object {
        private const val IS_DEBUG = false

        private fun createMaskingDrawable(
            stylingHolder: ProgressStylingHolder,
            overlayView: View,
        ): DrawableHolder {
            val progress = CircularProgressDrawable(overlayView.context)
            val color = stylingHolder.color
            progress.setArrowEnabled(false)
            progress.setColorSchemeColors(color)
            progress.setStrokeWidth(stylingHolder.strokeWidthPx.toFloat())

            // LayerDrawable wraps two Drawables, and these can be given in an array in order from
            // bottom to top
            val combo = LayerDrawable(
                arrayOf<Drawable>(
                    // solid background behind the progress spinner
                    ColorDrawable(stylingHolder.backgroundColor),
                    progress,
                )
            )
            // Centres the spinner by insetting the progress layer from the overlay's size. For
            // example, with a 1080×1920 view and a 120 px diameter, the left and right insets are
            // (1080−120)/2 = 480 and the top and bottom insets are (1920−120)/2 = 900.
            val listener = object : View.OnLayoutChangeListener {
                var lastAppliedWidth: Int? = null
                var lastAppliedHeight: Int? = null

                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    val newWidth = right - left
                    val newHeight = bottom - top
                    // The stored sizes start as null, so the first layout pass always applies the
                    // insets.
                    if (lastAppliedWidth == newWidth && lastAppliedHeight == newHeight) {
                        // don't re-apply the layout changes if the width and the height
                        // haven't changed
                        return
                    }
                    lastAppliedWidth = newWidth
                    lastAppliedHeight = newHeight
                    // keep the progress drawable centred
                    val swipeVerticalInset =
                        (newWidth - stylingHolder.diameterPx) / 2
                    val swipeHorizontalInset =
                        (newHeight - stylingHolder.diameterPx) / 2

                    // Index 1 is the progress layer, which sits above the background at index 0.
                    combo.setLayerInset(
                        1,
                        swipeVerticalInset,
                        swipeHorizontalInset,
                        swipeVerticalInset,
                        swipeHorizontalInset,
                    )
                }
            }
            // release removes the listener at once but posts stop(), so the animation is stopped
            // on the main thread.
            return DrawableHolder(
                overlayDrawable = combo,
                progressDrawable = progress,
                release = {
                    // stop the animation on the main thread
                    overlayView.post {
                        progress.stop()
                    }
                    overlayView.removeOnLayoutChangeListener(listener)
                }
            ).also {
                // The listener is registered only after the holder is built, so its release lambda
                // can remove that same listener.
                overlayView.addOnLayoutChangeListener(listener)
            }
        }
    }
}
