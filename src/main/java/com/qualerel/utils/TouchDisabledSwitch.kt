/*
 * A SwitchMaterial that ignores touch, so it shows its checked state but the user can't toggle it.
 * The three constructors pass straight through to SwitchMaterial.
 */
package com.qualerel.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.switchmaterial.SwitchMaterial

//Switch which doesn't react to touches
class TouchDisabledSwitch : SwitchMaterial {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Returning false without calling super keeps the event from the switch and marks it
     * unconsumed.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

}
