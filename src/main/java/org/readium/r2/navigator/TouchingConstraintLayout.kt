/*
 * Forwards touches that land above or below workView to workView itself, shifting their vertical
 * position. onInterceptTouchEvent claims a gesture on ACTION_DOWN when its y falls outside
 * workView's vertical span, so the rest of that gesture arrives at onTouchEvent. onTouchEvent
 * copies each event, moves its y and dispatches the copy to workView. workView must be assigned
 * before any touch arrives.
 */
package org.readium.r2.navigator

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import timber.log.Timber

class TouchingConstraintLayout : ConstraintLayout {

    constructor (context: Context) : super(context)
    constructor (context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs,
        defStyleAttr)

    private var isDEBUG = false

    /**
     * Extra distance pulled upward for touches below workView. For example, with top 100, height
     * 1000 and y 1150, the offset is 1100 − 1150 − 400 = −450, so the copy lands at y 700.
     */
    private val extraBottomOffset = 400
    /**
     * Must be set before the first touch, because both touch methods read it without a check.
     */
    lateinit var workView: View

    override fun onInterceptTouchEvent(
        ev: MotionEvent
    ): Boolean {

        /* when user begins touch event, check position */
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // A touch exactly at top + height counts as below workView.
            if (ev.y < workView.top) {
                if (isDEBUG) {
                    Timber.d("#######onTouch must offset DOWN")
                }
                return true
            } else if (ev.y >= workView.top + workView.height) {
                if (isDEBUG) {
                    Timber.d("#######onTouch must offset UP")
                }
                return true
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The shift is applied to a copy, so the event passed in is left unchanged; the copy is
        // recycled after dispatch.
        val finalTouch = MotionEvent.obtain(event)

        when {
            event.y < workView.top -> {
                if (isDEBUG) {
                    Timber.d("#######onTouch offsetting by ${workView.top}")
                }
                finalTouch.offsetLocation(0F, workView.top.toFloat())
            }
            event.y >= workView.top + workView.height -> {
                val finalOffset =
                    (workView.top + workView.height - event.y - extraBottomOffset)
                if (isDEBUG) {
                    Timber.d("#######onTouch offsetting by $finalOffset")
                }
                finalTouch.offsetLocation(0F, finalOffset)
            }
            else -> {
                //do Nothing
            }
        }

        if (isDEBUG) {
            Timber.d(
                """
                    #######onTouch 
                    event.y:${event.y}
                    workView.top:${workView.top}
                    workView.bottom:${workView.bottom}
                    height:${height}
                    final Y: ${finalTouch.y}
                    """.trimIndent()
            )
        }

        workView.dispatchTouchEvent(finalTouch)
        finalTouch.recycle()

        // Returning true on the down keeps the gesture's later events coming here, and disallowing
        // intercept stops ancestors from taking them over.
        if (event.action == MotionEvent.ACTION_DOWN){
            requestDisallowInterceptTouchEvent(true)
            return true
        }

        // Other actions return false after being forwarded.
        return false
    }
}
