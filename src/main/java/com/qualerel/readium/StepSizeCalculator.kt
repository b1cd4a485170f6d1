/*
 * Returns the step 1/(diff+x) for the first x in 0..19 where res/step divides to a whole float; it
 * returns 0 for a non-positive range or when no x qualifies.
 */
package com.qualerel.readium

import timber.log.Timber

object StepSizeCalculator : (Int, Int) -> Float {
    override fun invoke(valueTo: Int, valueFrom: Int): Float {
        val diff = valueTo - valueFrom

        if (diff <= 0f) return 0f
        for (x in 0..19) {
            val res = (diff + x).toFloat()
            val step = 1f / res
            val r = (res / step) % 1f
            if (r == 0f)
                return step
        }
        Timber.e(RuntimeException("failed to find a good step size; valueTo:$valueTo valueFrom:$valueFrom"))
        return 0f
    }
}
