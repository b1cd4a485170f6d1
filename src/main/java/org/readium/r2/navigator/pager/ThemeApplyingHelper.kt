/*
 * Covers a content view with an opaque overlay, painted in a new background colour with a centred
 * spinner, while a theme is applied, then cross-fades the overlay out and the work view in. init
 * must run first: it adds a full-size overlay view to the ConstraintLayout and stores the views,
 * styling and log tag. considerTransitionToTheme masks only on a colour change;
 * onThemeInitialized, or an 11111 ms fallback coroutine, later starts the fade. The started flag,
 * current masking drawable, fallback job and animator are shared across calls, so a new transition
 * can cancel the previous one and release its drawable.
 */
package org.readium.r2.navigator.pager

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class ThemeApplyingHelper {
    /**
     * Main dispatcher, so the fallback job and the visual-state posting touch views on the UI
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * True while the mask waits for a reveal, or while the fade animator is started, including its
     * start delay.
     */
    fun isActive() = transitionHasBeenStarted || hidingAnimator?.isStarted ?: false

    /**
     * Starts transparent, so a first request for Color.TRANSPARENT is ignored and no mask appears.
     */
    var lastAppliedBackgroundColor: Int = Color.TRANSPARENT

    private lateinit var progressStylingHolder: ProgressStylingHolder
    private lateinit var overlayView: View
    private lateinit var workView: View
    private lateinit var tag: String

    fun init(
        constraintLayout: ConstraintLayout,
        workView: View,
        progressStylingHolder: ProgressStylingHolder,
        tag: String
    ) {
        val context = constraintLayout.context
        val constraintSet = ConstraintSet()

        val overlayView = View(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            id = View.generateViewId()
        }
        // Added as the last child, so it draws above the layout's existing children.
        constraintLayout.addView(overlayView)

        constraintSet.clone(constraintLayout)
        constraintSet.connect(overlayView.id, ConstraintSet.TOP, constraintLayout.id, ConstraintSet.TOP)
        constraintSet.connect(overlayView.id, ConstraintSet.START, constraintLayout.id, ConstraintSet.START)
        constraintSet.applyTo(constraintLayout)

        this.progressStylingHolder = progressStylingHolder
        this.overlayView = overlayView
        this.workView = workView
        this.tag = tag
    }

    fun considerTransitionToTheme(backgroundColor: Int) {
        // Repeated requests for the same colour neither restart the mask nor reschedule the
        // fallback.
        if (backgroundColor == lastAppliedBackgroundColor) {
            return
        }

        lastAppliedBackgroundColor = backgroundColor
        transitionToTheme(backgroundColor)
    }

    /**
     * Set when masking begins and cleared by either reveal runnable; onThemeInitialized ignores
     * calls while it is false.
     */
    private var transitionHasBeenStarted: Boolean = false

    private val runnableStartRevealingContent = Runnable {
        animateContentReveal(withStartDelay = true)
        transitionHasBeenStarted = false
    }

    private val runnableStartRevealingContentNow = Runnable {
        animateContentReveal(withStartDelay = false)
        transitionHasBeenStarted = false
    }

    private var maskingDrawable: DrawableHolder? = null
    private var scheduleFallbackRevealJob: Job? = null

    private fun transitionToTheme(backgroundColor: Int) {
        if (transitionHasBeenStarted) {
            // Stops the previous fallback so it cannot reveal the new mask early.
            scheduleFallbackRevealJob?.cancel()
        }
        transitionHasBeenStarted = true

        // On Android, cancelling a started animator also delivers onAnimationEnd, which releases
        // that drawable and nulls maskingDrawable.
        hidingAnimator?.cancel()
        maskingDrawable?.release?.invoke()

        val drawableHolder = createMaskingDrawable(backgroundColor)
        overlayView.post {
            drawableHolder.progressDrawable.start()
        }

        maskingDrawable = drawableHolder
        overlayView.background = drawableHolder.overlayDrawable
        // A previous reveal leaves the overlay at alpha 0, so it must be made opaque again.
        overlayView.alpha = 1f

        // Reveals the content anyway if the theme-initialized callback never arrives.
        scheduleFallbackRevealJob = scope.launch {
            delay(11111)
            // This is the coroutine's isActive, not the class method; it is false once the job has
            // been cancelled.
            if (!isActive) { return@launch }

            Timber.d("executing the fallback reveal; tag:$tag")
            runnableStartRevealingContent.run()
        }
    }

    /**
     * With visual-state callbacks, the reveal waits until the WebView has drawn the state current
     * at posting time, then fades without delay; otherwise the 280 ms start delay gives the page
     * time to render.
     */
    fun onThemeInitialized(webView: WebView) {
        scope.launch {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.VISUAL_STATE_CALLBACK)) {
                WebViewCompat.postVisualStateCallback(
                    webView,
                    System.currentTimeMillis(),
                    WebViewCompat.VisualStateCallback { onThemeInitialized(immediate = true) }
                )
            } else {
                onThemeInitialized(immediate = false)
            }
        }
    }

    private fun onThemeInitialized(immediate: Boolean) {
        Timber.d("onThemeInitialized")

        // Drops late or duplicate callbacks, for example one arriving after the fallback already
        // revealed the content.
        if (!transitionHasBeenStarted) {
            Timber.d("onThemeInitialized was dropped because transitionHasBeenStarted == FALSE")
            return
        }
        scheduleFallbackRevealJob?.cancel()

        if (immediate) {
            runnableStartRevealingContentNow.run()
        } else {
            runnableStartRevealingContent.run()
        }
    }

    data class DrawableHolder(
        val overlayDrawable: LayerDrawable,
        val progressDrawable: CircularProgressDrawable,
        val release: () -> Unit,
    )

    private fun createMaskingDrawable(backgroundColor: Int): DrawableHolder {
        val context = overlayView.context
        val progressDrawable = CircularProgressDrawable(context)

        /**
         * Light backgrounds get the light-background colour: white has luminance 1.0, above 0.7,
         * so colorOnLight; black at 0 gets colorOnDark.
         */
        val spinnerColor: Int = if (ColorUtils.calculateLuminance(backgroundColor) > 0.7f) {
            progressStylingHolder.colorOnLight
        } else {
            progressStylingHolder.colorOnDark
        }
        progressDrawable.setArrowEnabled(false)
        progressDrawable.setColorSchemeColors(spinnerColor)
        progressDrawable.setStrokeWidth(progressStylingHolder.strokeWidthPx.toFloat())

        /**
         * Layer 0 fills the view with the colour; layer 1, the spinner, is inset by the listener
         * below to sit centred.
         */
        val overlayDrawable = LayerDrawable(
            arrayOf(ColorDrawable(backgroundColor), progressDrawable)
        )

        val layoutChangeListener = object : View.OnLayoutChangeListener {
            private var lastAppliedHeight: Int? = null
            private var lastAppliedWidth: Int? = null

            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                val width = right - left
                val height = bottom - top

                // Insets are recomputed only when the size changes, not on every layout pass.
                if (lastAppliedWidth == width && lastAppliedHeight == height) {
                    return
                }
                lastAppliedWidth = width
                lastAppliedHeight = height

                // For width 1080 and diameter 120, the inset is 480 on each side, leaving a 120 px
                // box in the middle.
                val horizontalInset = (width - progressStylingHolder.diameterPx) / 2
                val verticalInset = (height - progressStylingHolder.diameterPx) / 2
                overlayDrawable.setLayerInset(
                    1,
                    horizontalInset,
                    verticalInset,
                    horizontalInset,
                    verticalInset
                )
            }
        }
        overlayView.addOnLayoutChangeListener(layoutChangeListener)

        /**
         * The listener is removed at once; stopping the spinner is posted to the UI thread.
         */
        val release = {
            overlayView.post {
                progressDrawable.stop()
            }
            overlayView.removeOnLayoutChangeListener(layoutChangeListener)
        }

        return DrawableHolder(overlayDrawable, progressDrawable, release)
    }

    private var hidingAnimator: ValueAnimator? = null

    private fun animateContentReveal(withStartDelay: Boolean) {
        // Requires the mask set by transitionToTheme; reveals are only reached after it was
        // created.
        val drawableHolder = maskingDrawable!!

        // The value drives the overlay alpha, and the work view gets its complement, so the two
        // always sum to 1.
        val valueAnimator = ValueAnimator.ofFloat(1f, 0f)
        valueAnimator.addUpdateListener { animation: ValueAnimator? ->
            val progress = animation?.animatedValue as Float?
            if (progress != null) {
                overlayView.alpha = progress
                workView.alpha = (1 - progress)
            }
        }

        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                workView.alpha = 0f
            }

            override fun onAnimationEnd(animation: Animator?) {
                workView.alpha = 1f

                // Clearing the background and both fields makes isActive false and keeps the next
                // transition from releasing this drawable again.
                overlayView.background = null
                drawableHolder.release.invoke()
                maskingDrawable = null
                hidingAnimator = null
                // Posted redraw so the overlay repaints without its background.
                overlayView.post {
                    overlayView.invalidate()
                }

                Timber.d("#onAnimationEnd chapter-content has been revealed tag:$tag")
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })

        // 300 ms fade, optionally after 280 ms; the accelerating curve keeps the overlay mostly
        // opaque early on.
        valueAnimator.duration = 300
        if (withStartDelay) {
            valueAnimator.startDelay = 280
        }
        valueAnimator.interpolator = AccelerateInterpolator(1.3f)
        hidingAnimator = valueAnimator

        valueAnimator.start()
    }

    /**
     * Sizes in pixels and colours as packed ints for the spinner; diameterPx also sets the
     * centring insets.
     */
    data class ProgressStylingHolder(
        val strokeWidthPx: Int,
        val diameterPx: Int,
        val colorOnLight: Int,
        val colorOnDark: Int
    )
}
