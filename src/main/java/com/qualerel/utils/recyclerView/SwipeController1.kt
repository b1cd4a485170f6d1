/*
 * An ItemTouchHelper callback that allows swipes but no drag and hands a horizontal offset to a
 * caller-supplied hook instead of moving the item itself. Callers set behaviour through init,
 * whose lambdas replace defaults that allow no swipe at all. During a swipe, onChildDraw compares
 * the offset with an action width. Once that width is reached it latches hasSwipedEnough and
 * clamps every later offset to lastActionWidth. onSwiped and clearView reset the latch so the next
 * gesture starts unclamped.
 */
package com.qualerel.utils.recyclerView

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class SwipeController1 : ItemTouchHelper.Callback() {

    /**
     * Both direction hooks default to false, so until init supplies them no item can be swiped.
     */
    private var allowDragLeftHook: (holder: RecyclerView.ViewHolder) -> Boolean =
        { holder: RecyclerView.ViewHolder -> false }
    private var allowDragRightHook: (holder: RecyclerView.ViewHolder) -> Boolean =
        { holder: RecyclerView.ViewHolder -> false }
    private var onSwipedCallback: (holder: RecyclerView.ViewHolder, dir: Int) -> Unit =
        { holder: RecyclerView.ViewHolder, dir: Int -> Unit }
    private var getActionLeftWidthHook: (holder: RecyclerView.ViewHolder) -> Int =
        { holder: RecyclerView.ViewHolder -> WIDTH_MAX }
    private var getActionRightWidthHook: (holder: RecyclerView.ViewHolder) -> Int =
        { holder: RecyclerView.ViewHolder -> WIDTH_MAX }
    /**
     * Nullable, so when unset the offset computed in onChildDraw goes nowhere.
     */
    private var onSwipedAmountHook: ((holder: RecyclerView.ViewHolder, dX: Float, dY: Float) -> Unit)?
            = null

    /**
     * A single flag for the whole callback, not one per holder, so it relies on one swipe being
     * active at a time.
     */
    var hasSwipedEnough: Boolean = false
    var lastActionWidth: Int = WIDTH_MAX

    /**
     * Only non-null arguments replace a hook, so repeated calls keep hooks set earlier.
     */
    fun init(
        allowDragLeft: ((holder: RecyclerView.ViewHolder) -> Boolean)? = null,
        allowDragRight: ((holder: RecyclerView.ViewHolder) -> Boolean)? = null,
        onSwiped: ((holder: RecyclerView.ViewHolder, dir: Int) -> Unit)? = null,
        actionLeftWidth: ((holder: RecyclerView.ViewHolder) -> Int)? = null,
        actionRightWidth: ((holder: RecyclerView.ViewHolder) -> Int)? = null,
        onSwipedAmount: ((holder: RecyclerView.ViewHolder, dX: Float, dY: Float) -> Unit)? = null
    ) {
        if (allowDragLeft != null) {
            allowDragLeftHook = allowDragLeft
        }
        if (allowDragRight != null) {
            allowDragRightHook = allowDragRight
        }
        if (onSwiped != null) {
            onSwipedCallback = onSwiped
        }
        if (actionLeftWidth != null) {
            getActionLeftWidthHook = actionLeftWidth
            TODO("this is not yet finished")
        }
        if (actionRightWidth != null) {
            getActionRightWidthHook = actionRightWidth
        }
        if (onSwipedAmount != null) {
            onSwipedAmountHook = onSwipedAmount
        }
    }

    /**
     * Drag flags are always 0. Swipe flags follow the two hooks: both true gives LEFT or RIGHT,
     * one true gives that side, neither gives 0.
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val dragLeft = allowDragLeftHook.invoke(viewHolder)
        val dragRight = allowDragRightHook.invoke(viewHolder)

        val swipeFlags = if (dragLeft && dragRight) {
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else if (dragLeft) {
            ItemTouchHelper.LEFT
        } else if (dragRight) {
            ItemTouchHelper.RIGHT
        } else {
            0
        }

        return makeMovementFlags(0, swipeFlags)
    }

    /**
     * Drag is never enabled in getMovementFlags, so no move is ever accepted.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        Timber.d("###onSwiped holder:$viewHolder")
        // The latch is cleared only after the caller's callback has run.
        onSwipedCallback.invoke(viewHolder, direction)
        hasSwipedEnough = false
    }

    override fun clearView(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ) {
        Timber.d("###clearView holder:$viewHolder")
        // Called when the gesture ends or is cancelled, so an aborted swipe also starts the next
        // one unclamped.
        hasSwipedEnough = false
    }

    /**
     * Super is not called, so ItemTouchHelper's default translation of the item view is never
     * applied; any visible movement comes from onSwipedAmountHook.
     */
    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (hasSwipedEnough) {
                var finalDx = dX
                if (dX < 0) {
                    // With lastActionWidth 200, dX -350 becomes -200 and dX -120 stays -120.
                    finalDx = max(dX, -lastActionWidth.toFloat())
                }
                if (dX > 0) {
                    finalDx = min(dX, lastActionWidth.toFloat())
                }

                Timber.d("###onChildDraw in branch where hasSwipedEnough==TRUE dX:$dX dY:$dY finalDx:$finalDx")
                onSwipedAmountHook?.invoke(viewHolder, finalDx, dY)
            } else {
                // The width is re-read from the right-width hook on every frame until the latch is
                // set, then frozen in lastActionWidth.
                lastActionWidth = getActionRightWidthHook(viewHolder)
                // disallow outswiping this width
                if (abs(dX) >= lastActionWidth) {
                    // With width 200, dX 150 leaves the flag false and passes 150 through. dX -260
                    // sets it and the offset passed on is -200.
                    hasSwipedEnough = true
                }

                var finalDx = if (hasSwipedEnough) {
                    var finalDx1 = dX
                    if (dX < 0) {
                        finalDx1 = max(dX, -lastActionWidth.toFloat())
                    }
                    if (dX > 0) {
                        finalDx1 = min(dX, lastActionWidth.toFloat())
                    }
                    finalDx1
                } else {
                    dX
                }
                Timber.d("###onChildDraw in branch where hasSwipedEnough==FALSE width:$lastActionWidth  dX:$dX dY:$dY finalDx:$finalDx")
                onSwipedAmountHook?.invoke(viewHolder, finalDx, dY)
            }
        }
    }

    companion object {
        /**
         * Default value returned by both width hooks and the initial lastActionWidth. Unless a
         * width hook returns less, |dX| must reach it before the latch sets.
         */
        const val WIDTH_MAX = 99999
    }
}
