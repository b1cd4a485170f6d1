package org.readium.r2.navigator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import timber.log.Timber

/**
 *  This view protects consumers from screen pixelation that would
 *  otherwise cause the target image to be slightly out of focus every so often.
 *  At a high density, a single logical pixel may take up more than
 *  one physical pixel on screen, and this may cause blurry scaling.
 *  This view widens its single child to the nearest width that maps to a whole
 *  number of density-independent pixels, and centers it horizontally.
 */
class EvenScalingLayout : ViewGroup {

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * The view needs bounded width and height and exactly one child set to MATCH_PARENT both ways.
     * Anything else throws.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val myWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED)
            throw RuntimeException("unsupported use of the view")
        val myHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED)
            throw RuntimeException("unsupported use of the view")

        var safeWidth = myWidth
        if (childCount != 1)
            throw RuntimeException("unsupported use of the view")
        val child = getChildAt(0)
        val childLayoutParams = child.layoutParams
        if (childLayoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT ||
                childLayoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT)
            throw RuntimeException("the child of this view must be set to completely MATCH_PARENT")
        val density = resources.displayMetrics.density
        var foundWidth = -1
        // how many extra pixels the child may be widened by at most
        val likelyMaximumDisplayDensity = 200
        // Picks the first width at or above the parent's that divides evenly by density. With
        // density 2.625 and width 1080 px, only multiples of 21 px qualify, so the result is 1092
        // px, which is 416 dp.
        for (possibleFitWidth in myWidth until myWidth + likelyMaximumDisplayDensity) {
            val ratioDPPX = possibleFitWidth.toFloat() / density
            if (ratioDPPX == ratioDPPX.toInt().toFloat()) {
                // the width is a whole number of density-independent pixels,
                // so the content scales evenly
                foundWidth = possibleFitWidth
                break
            }
        }
        // If no width within 200 px fits, this logs and keeps the parent width.
        if (foundWidth == -1) {
            Timber.e(RuntimeException("a working width for even-scaling was not found; parentWidth:" + myWidth + " foundWidth:" + foundWidth + " density:" + density))
        } else {
            safeWidth = foundWidth
        }
        measureChild(child, View.MeasureSpec.makeMeasureSpec(safeWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(myHeight, View.MeasureSpec.EXACTLY))
        // The child may be measured wider than this view, but this view keeps the parent's size.
        setMeasuredDimension(myWidth, myHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val child = getChildAt(0)
        // The child is shifted left by half its extra width so it stays centered. For 13 extra
        // pixels, 6 go left and 7 go right.
        val pullin = (child.measuredWidth - measuredWidth) / 2

        child.layout(-pullin, 0,
                (r - l) + ((child.measuredWidth - measuredWidth) - pullin), child.measuredHeight)
    }
}
